/*
 * Tests the chain rules on their own, without loading the mod: WorkChain's add, get and moves,
 * ChainDriver's pick, advance and prune against a grantable predicate, and ChainStore's edits on a
 * stack's custom data. Stacks here use a plain new Item rather than the registered planner.
 */
package com.minevex.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class ChainRulesTest {
    private static WorkChain chain(String... uids) {
        return WorkChain.of(List.of(uids));
    }

    private static ItemStack stack(String... uids) {
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        ChainStore.set(stack, chain(uids));
        return stack;
    }

    @Test
    void workChainRefusesBadUidsAndMovesPastEitherEnd() {
        // Starting from [a, b], add refuses null, empty and duplicate uids, and WorkChain.of drops
        // the same ones. get returns an empty string outside the range, and a move past either end
        // returns false, so only moveDown(0) swaps the two.
        WorkChain chain = chain("a", "b");
        assertFalse(chain.add(null));
        assertFalse(chain.add(""));
        assertFalse(chain.add("a"));
        assertEquals(chain.tasks(), WorkChain.of(Arrays.asList("a", null, "", "a", "b")).tasks());
        assertEquals("", chain.get(2));
        assertEquals("", chain.get(-1));
        assertFalse(chain.moveUp(0));
        assertFalse(chain.moveDown(1));
        assertTrue(chain.moveDown(0));
        assertEquals(List.of("b", "a"), chain.tasks());
    }

    @Test
    void driverPicksAdvancesAndPrunes() {
        // With [a, b, c, d] and only b and d grantable, pick returns the first grantable task, b,
        // and returns NONE for a null chain.
        WorkChain chain = chain("a", "b", "c", "d");
        Set<String> grantable = Set.of("b", "d");
        assertEquals("b", ChainDriver.pick(chain, grantable::contains));
        assertEquals(ChainDriver.NONE, ChainDriver.pick(null, uid -> true));
        // An unfinished grantable head stays; a finished one walks on and wraps past the end.
        assertEquals("d", ChainDriver.advance(chain, grantable::contains, "d", false));
        assertEquals("b", ChainDriver.advance(chain, grantable::contains, "d", true));
        assertEquals("d", ChainDriver.advance(chain, grantable::contains, "b", true));
        // A head no longer grantable, or not in the chain, starts from the first task.
        assertEquals("b", ChainDriver.advance(chain, grantable::contains, "c", false));
        assertEquals("b", ChainDriver.advance(chain, grantable::contains, "z", true));
        assertEquals(ChainDriver.NONE, ChainDriver.advance(chain(), uid -> true, "a", true));
        assertEquals(ChainDriver.NONE, ChainDriver.advance(null, uid -> true, "a", true));

        // prune drops every task that is not grantable, giving [b, d], and returns the first task
        // left; when nothing is grantable it empties the chain and returns NONE.
        assertEquals("b", ChainDriver.prune(chain, grantable::contains));
        assertEquals(List.of("b", "d"), chain.tasks());
        assertEquals(ChainDriver.NONE, ChainDriver.prune(chain, uid -> false));
        assertTrue(chain.isEmpty());
    }

    @Test
    void storeAppliesEachEditAndLeavesTheStackAloneWhenNothingChanges() {
        // Traced: ADD appends whatever the index, giving [a:x, a:y, a:z]; UP at 2 gives [a:x, a:z,
        // a:y]; DOWN at 0 gives [a:z, a:x, a:y]; REMOVE at 2 leaves [a:z, a:x].
        ItemStack stack = stack("a:x", "a:y");
        assertTrue(ChainStore.edit(stack, ChainAction.ADD, ResourceLocation.parse("a:z"), 0));
        assertTrue(ChainStore.edit(stack, ChainAction.UP, null, 2));
        assertTrue(ChainStore.edit(stack, ChainAction.DOWN, null, 0));
        assertTrue(ChainStore.edit(stack, ChainAction.REMOVE, null, 2));
        assertEquals(List.of("a:z", "a:x"), ChainStore.get(stack).tasks());

        // Every failed edit returns false and leaves the stack's CUSTOM_DATA as the very same
        // object: a duplicate or null add, an index out of range, or a move past an end.
        CustomData before = stack.get(DataComponents.CUSTOM_DATA);
        assertFalse(ChainStore.edit(stack, ChainAction.ADD, ResourceLocation.parse("a:x"), 0));
        assertFalse(ChainStore.edit(stack, ChainAction.ADD, null, 0));
        assertFalse(ChainStore.edit(stack, ChainAction.REMOVE, null, 5));
        assertFalse(ChainStore.edit(stack, ChainAction.UP, null, 0));
        assertFalse(ChainStore.edit(stack, ChainAction.DOWN, null, -1));
        assertSame(before, stack.get(DataComponents.CUSTOM_DATA));

        ItemStack empty = new ItemStack(new Item(new Item.Properties()));
        assertTrue(ChainStore.get(empty).isEmpty());
        // CLEAR on a stack that has no chain still returns true and writes the tag as an NBT list,
        // type 9.
        assertTrue(ChainStore.edit(empty, ChainAction.CLEAR, null, 0));
        assertTrue(empty.get(DataComponents.CUSTOM_DATA).copyTag().contains(ChainStore.TAG, 9));

        // A tag stored under the chain's key with the wrong type, here a string, reads as an empty
        // chain.
        CompoundTag other = new CompoundTag();
        other.putString(ChainStore.TAG, "a:x");
        CustomData.set(DataComponents.CUSTOM_DATA, empty, other);
        assertTrue(ChainStore.get(empty).isEmpty());
    }
}
