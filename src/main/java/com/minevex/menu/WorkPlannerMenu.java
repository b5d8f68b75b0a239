package com.minevex.menu;

import com.minevex.chain.ChainStore;
import com.minevex.chain.WorkChain;
import com.minevex.registry.ModItems;
import com.minevex.registry.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Backing menu for the Work Planner screen. The planner stack itself is resolved
 * from the player's hands on both sides.
 */
public class WorkPlannerMenu extends AbstractContainerMenu {

    private final Player player;

    /**
     * The menu has no slots and holds no stack; every call re-reads the player's hands.
     */
    public WorkPlannerMenu(int id, Inventory inv) {
        super(ModMenus.WORK_PLANNER.get(), id);
        this.player = inv.player;
    }

    /** The planner stack, preferring the main hand and falling back to the offhand. */
    public ItemStack planner() {
        ItemStack main = player.getMainHandItem();
        if (main.is(ModItems.WORK_PLANNER.get())) {
            return main;
        }
        ItemStack off = player.getOffhandItem();
        if (off.is(ModItems.WORK_PLANNER.get())) {
            return off;
        }
        return ItemStack.EMPTY;
    }

    public WorkChain chain() {
        return ChainStore.get(planner());
    }

    /**
     * With no slots, shift-click never moves anything.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    /**
     * The screen closes as soon as neither hand holds a planner.
     */
    @Override
    public boolean stillValid(Player player) {
        return planner().is(ModItems.WORK_PLANNER.get());
    }
}
