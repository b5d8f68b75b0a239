// Stand-in for NeoForge 21.1's event that fills a creative tab; it keeps the stacks it is given.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<?> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<?> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<?> getTabKey() {
        return tabKey;
    }

    public void accept(Item item) {
        entries.add(new ItemStack(item));
    }

    /**
     * This stub gives the accepted stacks, not the tab's own parent entries as NeoForge does.
     */
    public List<ItemStack> getParentEntries() {
        return List.copyOf(entries);
    }
}
