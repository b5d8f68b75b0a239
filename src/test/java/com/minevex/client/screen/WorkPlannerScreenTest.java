/*
 * Each test puts a planner holding the given task ids in a new player's hand, opens its screen,
 * and checks what clicks and wheel scrolls return, along with the text the host records while
 * rendering. A false return is read as the control having done nothing.
 */
package com.minevex.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minevex.TestGame;
import com.minevex.chain.ChainStore;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Controls that must send nothing, and paging (config: 3 rows a page; the palette holds 4 tasks). */
class WorkPlannerScreenTest {
    /**
     * Renders the screen through the host and lists the text of everything it recorded drawing, so
     * assertions can search what the screen shows.
     */
    private static List<String> texts(AbstractContainerScreen<?> screen) {
        return Host.render(screen).drawn.stream().map(GuiGraphics.Drawn::text).toList();
    }

    @Test
    void movesPastTheEndsAndClearingAnEmptyChainSendNothing() {
        ServerPlayer player = TestGame.holding(new ServerLevel(),
                TestGame.planner("touhou_little_maid:farm", "touhou_little_maid:feed_animal"));
        AbstractContainerScreen<?> screen = TestGame.openScreen(player);
        // With two entries, the first row's up button and the second, last, row's down button
        // would both move an entry past an end of the chain.
        assertFalse(Host.click(screen, "^", 0));
        assertFalse(Host.click(screen, "v", 1));
        // Clearing a chain that has entries reports true and empties the chain stored on the held
        // item, so the second Clear below has nothing to change.
        assertTrue(Host.click(screen, "Clear", 0));
        assertTrue(ChainStore.get(player.getMainHandItem()).isEmpty());
        assertFalse(Host.click(screen, "Clear", 0));
    }

    @Test
    void pagingByClickAndWheelStaysWithinThePages() {
        AbstractContainerScreen<?> screen = TestGame.openScreen(TestGame.holding(new ServerLevel(), TestGame.planner(
                "a:a", "a:b", "a:c", "a:d")));
        // Four entries at three rows a page give the chain two pages, and the palette's four tasks
        // also give two, so both indicators start at 1/2.
        assertEquals(List.of("1/2", "1/2"), texts(screen).stream().filter(t -> t.contains("/")).toList());
        // Going back from the first page does nothing.
        assertFalse(Host.click(screen, "<", 0));
        // Each of the two '>' buttons turns its own list to page 2 once; pressing either again
        // would go past the last page.
        assertTrue(Host.click(screen, ">", 0));
        assertTrue(Host.click(screen, ">", 1));
        assertFalse(Host.click(screen, ">", 0));
        assertFalse(Host.click(screen, ">", 1));
        // Page 2 shows the chain's fourth entry and a palette task named Shear sheep.
        assertTrue(texts(screen).containsAll(List.of("a:d", "Shear sheep", "2/2")));

        // The positions of the first two recorded draws serve as pointer positions over each list
        // for the scrolls below.
        GuiGraphics.Drawn palette = Host.render(screen).drawn.get(1);
        GuiGraphics.Drawn chain = Host.render(screen).drawn.get(0);
        assertTrue(screen.mouseScrolled(palette.x(), palette.y(), 0, -1));
        assertTrue(screen.mouseScrolled(chain.x(), chain.y(), 0, 1));
        assertTrue(screen.mouseScrolled(chain.x(), chain.y(), 0, 1));
        // After the scrolls, one list is on page 1 and the other on page 2; neither left the range
        // 1 to 2.
        assertEquals(List.of("1/2", "2/2"), texts(screen).stream().filter(t -> t.contains("/")).toList());
        // A scroll with no vertical amount reports false.
        assertFalse(screen.mouseScrolled(chain.x(), chain.y(), 0, 0));
    }
}
