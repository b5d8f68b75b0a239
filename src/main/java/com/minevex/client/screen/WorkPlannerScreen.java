/*
 * Draws a two-column planner over the menu's chain and the maid task registry. Left clicks and
 * scrolls become either local page changes or ChainEditPayload messages sent to the server.
 * Rendering and click handling rebuild the same layout from the same helpers and re-clamp both
 * page indexes each time, so a click maps to the row drawn under it. The chain is read through
 * menu.chain() on every frame and is changed here only by sending payloads.
 */
package com.minevex.client.screen;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.minevex.chain.ChainAction;
import com.minevex.chain.WorkChain;
import com.minevex.config.WorkOrderConfig;
import com.minevex.menu.WorkPlannerMenu;
import com.minevex.network.ChainEditPayload;
import com.minevex.task.SequentialWorkTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The work planner: the held chain on the left, with move-up / move-down / remove controls per row and a
 * clear button, and the available maid tasks on the right, each added to the chain by clicking it. Both
 * columns page through {@link WorkOrderConfig#pageSize()} rows; edits are sent to the server.
 */
public class WorkPlannerScreen extends AbstractContainerScreen<WorkPlannerMenu> {

    /**
     * Layout sizes in GUI pixels; every position below derives from these and the configured page
     * size, so changing one moves drawing and hit boxes together.
     */
    private static final int COLUMN_WIDTH = 158;
    private static final int PAD = 8;
    private static final int HEADER_HEIGHT = 26;
    private static final int FOOTER_HEIGHT = 22;
    private static final int ROW_HEIGHT = 18;
    /** Width of a row control (^, v, x) and of a page arrow. */
    private static final int CELL = 11;
    private static final int ICON = 18;

    /**
     * Colours in the ARGB form that GuiGraphics.fill and drawString take.
     */
    private static final int BG = 0xE0101010;
    private static final int PANEL = 0xFF232323;
    private static final int HOVER = 0xFF3A4658;
    private static final int ACCENT = 0xFF6FA8DC;
    private static final int TEXT = 0xFFE0E0E0;
    private static final int MUTED = 0xFF8A8A8A;
    private static final int BAD = 0xFFCF6679;

    /**
     * Zero-based page indexes, local to this screen and never sent anywhere; render and
     * mouseClicked clamp them before use.
     */
    private int chainPage;
    private int palettePage;

    public WorkPlannerScreen(WorkPlannerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Three paddings around two columns: 8 * 3 + 158 * 2 = 340 pixels.
        this.imageWidth = PAD * 3 + COLUMN_WIDTH * 2;
        // Height follows the page size read at construction; with 8 rows it is 26 + 144 + 22 =
        // 192.
        this.imageHeight = HEADER_HEIGHT + rowsHeight() + FOOTER_HEIGHT;
    }

    private static int pageSize() {
        return WorkOrderConfig.pageSize();
    }

    private static int rowsHeight() {
        return pageSize() * ROW_HEIGHT;
    }

    /** Every registered maid task except the sequential task itself. */
    private List<IMaidTask> palette() {
        // Rebuilt from TaskManager's index on every call and skips the sequential task, so the
        // palette never offers it.
        List<IMaidTask> tasks = new ArrayList<>();
        for (IMaidTask task : TaskManager.getTaskIndex()) {
            if (!SequentialWorkTask.UID.equals(task.getUid())) tasks.add(task);
        }
        return tasks;
    }

    private WorkChain chain() {
        return menu.chain();
    }

    private int leftX() {
        return leftPos + PAD;
    }

    private int rightX() {
        return leftPos + PAD * 2 + COLUMN_WIDTH;
    }

    private int rowsTop() {
        return topPos + HEADER_HEIGHT;
    }

    private int footerY() {
        return rowsTop() + rowsHeight() + 5;
    }

    private int rowY(int row) {
        return rowsTop() + row * ROW_HEIGHT;
    }

    private int upX() {
        // Row controls pack against the column's right edge: up at leftX + 121, down at + 134,
        // remove at + 147, ending at + 158, the column width.
        return leftX() + COLUMN_WIDTH - CELL * 3 - 4;
    }

    private int downX() {
        return upX() + CELL + 2;
    }

    private int removeX() {
        return downX() + CELL + 2;
    }

    private static int pages(int count) {
        // Ceiling division with a floor of one page, so an empty list still shows 1/1; with a page
        // size of 8, 17 entries give (17 + 7) / 8 = 3 pages.
        return Math.max(1, (count + pageSize() - 1) / pageSize());
    }

    private static int clampPage(int page, int pages) {
        // Pins the page to 0 .. pages - 1, pulling the view back when a list shrinks, for example
        // after removing the only entry on the last page.
        return Math.max(0, Math.min(page, pages - 1));
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        // Half-open box: the left and top edges hit, the right and bottom edges do not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** {@code text} cut to {@code maxWidth} pixels, ending in "..." when shortened. */
    private static String trim(Font font, String text, int maxWidth) {
        // Greedy prefix: characters are added while the prefix plus the next one fits in maxWidth
        // minus the ellipsis width. If not even one fits, the result is just "...".
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "...";
        int room = maxWidth - font.width(ellipsis);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length() && font.width(builder.toString() + text.charAt(i)) <= room; i++) {
            builder.append(text.charAt(i));
        }
        return builder + ellipsis;
    }

    private static Optional<IMaidTask> taskOf(String uid) {
        // tryParse gives null for a malformed uid and findTask is empty for an unregistered one;
        // render shows both as the raw uid in the error colour.
        ResourceLocation location = ResourceLocation.tryParse(uid);
        return location == null ? Optional.empty() : TaskManager.findTask(location);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, BG);
        g.fill(leftX() - 4, rowsTop() - 5, leftX() + COLUMN_WIDTH + 4, rowsTop() + rowsHeight() + 3, PANEL);
        g.fill(rightX() - 4, rowsTop() - 5, rightX() + COLUMN_WIDTH + 4, rowsTop() + rowsHeight() + 3, PANEL);
    }

    /**
     * Left empty to suppress the default title and inventory labels; render draws the column
     * headings instead.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // super.render paints the backdrop through renderBg, so everything drawn after this sits
        // on top of the panels.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawString(font, Component.translatable("gui.workorder.chain"), leftX(), topPos + 9, ACCENT, false);
        g.drawString(font, Component.translatable("gui.workorder.palette"), rightX(), topPos + 9, ACCENT, false);

        WorkChain chain = chain();
        int size = chain.size();
        int chainPages = pages(size);
        // Clamped each frame so that a chain which got shorter still shows a valid page.
        chainPage = clampPage(chainPage, chainPages);
        // Rows on this page: with page size 8, a 17-task chain on page 2 shows min(8, 17 - 16) = 1
        // row.
        int chainRows = Math.min(pageSize(), Math.max(0, size - chainPage * pageSize()));
        String hoveredChain = null;
        int hoveredChainY = 0;
        for (int row = 0; row < chainRows; row++) {
            // Absolute chain index, e.g. page 1, row 2 at page size 8 is index 10; this is the
            // index sent with edits.
            int index = chainPage * pageSize() + row;
            String uid = chain.get(index);
            int y = rowY(row);
            // Hover covers the full padded row and records the uid for the tooltip drawn after
            // both columns.
            if (hit(mouseX, mouseY, leftX() - 4, y, COLUMN_WIDTH + 8, ROW_HEIGHT)) {
                g.fill(leftX() - 4, y, leftX() + COLUMN_WIDTH + 4, y + ROW_HEIGHT - 1, HOVER);
                hoveredChain = uid;
                hoveredChainY = y;
            }
            Optional<IMaidTask> task = taskOf(uid);
            if (task.isPresent()) {
                g.renderItem(task.get().getIcon(), leftX(), y + 1);
                // The name is cut to the gap between icon and up control: 121 - 18 - 4 = 99
                // pixels.
                g.drawString(font, trim(font, task.get().getName().getString(), upX() - leftX() - ICON - 4),
                        leftX() + ICON, y + 5, TEXT, false);
            } else {
                // Unknown uid: shown raw, in the error colour.
                g.drawString(font, trim(font, uid, upX() - leftX() - 4), leftX(), y + 5, BAD, false);
            }
            // Up is greyed on the first entry and down on the last, the same bounds mouseClicked
            // checks before sending a move.
            g.drawString(font, "^", upX(), y + 5, index == 0 ? MUTED : ACCENT, false);
            g.drawString(font, "v", downX(), y + 5, index == size - 1 ? MUTED : ACCENT, false);
            g.drawString(font, "x", removeX(), y + 5, ACCENT, false);
        }
        if (size == 0) {
            g.drawString(font, Component.translatable("gui.workorder.empty"), leftX(), rowsTop() + 5, MUTED, false);
        }

        int half = leftX() + COLUMN_WIDTH / 2;
        // Chain footer: page arrows and counter in the left half, clear button from half + 2 to
        // the column edge.
        g.drawString(font, "<", leftX() + 1, footerY(), chainPages > 1 ? ACCENT : MUTED, false);
        g.drawCenteredString(font, Component.literal(chainPage + 1 + "/" + chainPages), leftX() + COLUMN_WIDTH / 4,
                footerY(), TEXT);
        g.drawString(font, ">", half - CELL - 1, footerY(), chainPages > 1 ? ACCENT : MUTED, false);
        int clearX = half + 2;
        int clearWidth = COLUMN_WIDTH / 2 - 2;
        // The clear box is 13 pixels tall, starting two above the footer text; mouseClicked tests
        // the same rectangle.
        boolean clearHovered = hit(mouseX, mouseY, clearX, footerY() - 2, clearWidth, 13);
        g.fill(clearX, footerY() - 2, clearX + clearWidth, footerY() + 11, clearHovered ? HOVER : PANEL);
        g.drawCenteredString(font, Component.translatable("gui.workorder.clear"), clearX + clearWidth / 2,
                footerY(), size == 0 ? MUTED : TEXT);

        List<IMaidTask> palette = palette();
        int palettePages = pages(palette.size());
        palettePage = clampPage(palettePage, palettePages);
        int paletteRows = Math.min(pageSize(), Math.max(0, palette.size() - palettePage * pageSize()));
        String hoveredPalette = null;
        for (int row = 0; row < paletteRows; row++) {
            IMaidTask task = palette.get(palettePage * pageSize() + row);
            int y = rowY(row);
            if (hit(mouseX, mouseY, rightX() - 4, y, COLUMN_WIDTH + 8, ROW_HEIGHT)) {
                g.fill(rightX() - 4, y, rightX() + COLUMN_WIDTH + 4, y + ROW_HEIGHT - 1, HOVER);
                hoveredPalette = task.getUid().toString();
            }
            g.renderItem(task.getIcon(), rightX(), y + 1);
            g.drawString(font, trim(font, task.getName().getString(), COLUMN_WIDTH - ICON - PAD), rightX() + ICON,
                    y + 5, TEXT, false);
        }
        if (palette.isEmpty()) {
            g.drawString(font, Component.translatable("gui.workorder.no_tasks"), rightX(), rowsTop() + 5, MUTED,
                    false);
        }
        g.drawString(font, "<", rightX() + 1, footerY(), palettePages > 1 ? ACCENT : MUTED, false);
        g.drawCenteredString(font, Component.literal(palettePage + 1 + "/" + palettePages),
                rightX() + COLUMN_WIDTH / 2, footerY(), TEXT);
        g.drawString(font, ">", rightX() + COLUMN_WIDTH - CELL - 1, footerY(), palettePages > 1 ? ACCENT : MUTED,
                false);

        // At most one tooltip is drawn, the chain one taking precedence; it is anchored under the
        // hovered row, not at the pointer.
        if (hoveredChain != null) {
            g.renderComponentTooltip(font, List.of(Component.translatable("gui.workorder.tip.remove"),
                    Component.literal(hoveredChain)), mouseX, hoveredChainY + ROW_HEIGHT);
        } else if (hoveredPalette != null) {
            g.renderComponentTooltip(font, List.of(Component.translatable("gui.workorder.tip.add"),
                    Component.literal(hoveredPalette)), mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the default handling.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);

        int size = chain().size();
        int chainPages = pages(size);
        // Re-clamped with the same formulas as render, so the row under the pointer maps to the
        // index drawn there.
        chainPage = clampPage(chainPage, chainPages);
        int chainRows = Math.min(pageSize(), Math.max(0, size - chainPage * pageSize()));
        for (int row = 0; row < chainRows; row++) {
            int index = chainPage * pageSize() + row;
            int y = rowY(row);
            // These index guards mirror the greyed arrows; a click that fails them falls through
            // to the remaining checks.
            if (hit(mouseX, mouseY, upX(), y, CELL, ROW_HEIGHT) && index > 0) {
                return send(ChainEditPayload.at(ChainAction.UP, index));
            }
            if (hit(mouseX, mouseY, downX(), y, CELL, ROW_HEIGHT) && index < size - 1) {
                return send(ChainEditPayload.at(ChainAction.DOWN, index));
            }
            if (hit(mouseX, mouseY, removeX(), y, CELL, ROW_HEIGHT)) {
                return send(ChainEditPayload.at(ChainAction.REMOVE, index));
            }
        }
        int half = leftX() + COLUMN_WIDTH / 2;
        if (hit(mouseX, mouseY, half + 2, footerY() - 2, COLUMN_WIDTH / 2 - 2, 13)) {
            // On an empty chain the click returns false without sending and without trying the
            // other controls.
            return size > 0 && send(ChainEditPayload.at(ChainAction.CLEAR, 0));
        }
        // The previous-page box spans 15 pixels from the column's left edge; on the first page the
        // click falls through.
        if (hit(mouseX, mouseY, leftX(), footerY() - 2, 15, 13) && chainPage > 0) {
            chainPage--;
            return true;
        }
        // The next-page box runs from half - 15 to the column midpoint, covering the drawn '>'.
        if (hit(mouseX, mouseY, half - CELL - 4, footerY() - 2, 15, 13) && chainPage < chainPages - 1) {
            chainPage++;
            return true;
        }

        List<IMaidTask> palette = palette();
        int palettePages = pages(palette.size());
        palettePage = clampPage(palettePage, palettePages);
        int paletteRows = Math.min(pageSize(), Math.max(0, palette.size() - palettePage * pageSize()));
        for (int row = 0; row < paletteRows; row++) {
            int y = rowY(row);
            // A click anywhere on a palette row sends an add for that task's uid; duplicates are
            // not filtered here.
            if (hit(mouseX, mouseY, rightX() - 4, y, COLUMN_WIDTH + 8, ROW_HEIGHT)) {
                return send(ChainEditPayload.add(palette.get(palettePage * pageSize() + row).getUid().toString()));
            }
        }
        if (hit(mouseX, mouseY, rightX(), footerY() - 2, 15, 13) && palettePage > 0) {
            palettePage--;
            return true;
        }
        if (hit(mouseX, mouseY, rightX() + COLUMN_WIDTH - CELL - 4, footerY() - 2, 15, 13)
                && palettePage < palettePages - 1) {
            palettePage++;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only vertical scroll pages: wheel up (positive) goes to the previous page, wheel down to
        // the next.
        if (scrollY == 0.0) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        int step = scrollY > 0.0 ? -1 : 1;
        // The column is chosen by x alone, at any height: from the palette panel's left edge
        // rightwards pages the palette, and the strip between the two panel edges pages the chain.
        if (mouseX >= rightX() - 4) {
            palettePage = clampPage(palettePage + step, pages(palette().size()));
            return true;
        }
        if (mouseX >= leftX() - 4) {
            chainPage = clampPage(chainPage + step, pages(chain().size()));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    private boolean send(ChainEditPayload payload) {
        // No reply is awaited here, and the click counts as handled whatever the server does with
        // the payload.
        PacketDistributor.sendToServer(payload);
        return true;
    }
}
