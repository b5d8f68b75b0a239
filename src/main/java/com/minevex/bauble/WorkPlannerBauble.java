package com.minevex.bauble;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.minevex.runtime.MaidChainRuntime;

import net.minecraft.world.item.ItemStack;

/**
 * The work planner as a maid {@linkplain IMaidBauble bauble}. Putting it on or taking it off refreshes
 * the maid's chain runtime.
 */
public final class WorkPlannerBauble implements IMaidBauble {

    /**
     * Stateless, so one shared instance serves every maid.
     */
    public static final WorkPlannerBauble INSTANCE = new WorkPlannerBauble();

    private WorkPlannerBauble() {}

    @Override
    public void onPutOn(EntityMaid maid, ItemStack stack) {
        // Both hooks only trigger a refresh, so wearing or removing the planner never edits the
        // chain itself; the stack argument goes unused.
        MaidChainRuntime.refresh(maid);
    }

    @Override
    public void onTakeOff(EntityMaid maid, ItemStack stack) {
        MaidChainRuntime.refresh(maid);
    }
}
