// Stand-in for the maid mod's bauble registry: which item acts as which bauble.
package com.github.tartaricacid.touhoulittlemaid.item.bauble;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BaubleManager {
    private static final Map<Item, IMaidBauble> BAUBLES = new HashMap<>();

    public void bind(Supplier<? extends Item> item, IMaidBauble bauble) {
        BAUBLES.put(item.get(), bauble);
    }

    /** The bauble bound to the stack's item, or null. */
    public static IMaidBauble getBauble(ItemStack stack) {
        return BAUBLES.get(stack.getItem());
    }
}
