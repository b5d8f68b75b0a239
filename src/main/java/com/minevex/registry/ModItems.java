/*
 * Registers the mod's only item, a work planner limited to one per stack, under the workorder
 * namespace through a deferred item register.
 */
package com.minevex.registry;

import com.minevex.item.WorkPlannerItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("workorder");

    /**
     * The runtime finds a maid's planner by comparing bauble stacks against this holder's item.
     */
    public static final DeferredItem<Item> WORK_PLANNER = ITEMS.registerItem(
            "work_planner",
            WorkPlannerItem::new,
            new Item.Properties().stacksTo(1));

    private ModItems() {
    }
}
