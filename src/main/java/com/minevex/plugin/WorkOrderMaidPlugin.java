/*
 * Hooks the mod into the Touhou Little Maid API; the LittleMaidExtension annotation marks this
 * class as an extension. Through its callbacks it adds the sequential work task, binds the Work
 * Planner item to its bauble behaviour, and registers five task-data keys.
 */
package com.minevex.plugin;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.minevex.bauble.WorkPlannerBauble;
import com.minevex.chain.ActiveKey;
import com.minevex.chain.CurrentHeadKey;
import com.minevex.chain.DrivenKey;
import com.minevex.chain.RecheckKey;
import com.minevex.chain.WorkChainKey;
import com.minevex.registry.ModItems;
import com.minevex.task.SequentialWorkTask;

@LittleMaidExtension
public class WorkOrderMaidPlugin implements ILittleMaid {

    @Override
    public void addMaidTask(TaskManager manager) {
        manager.add(SequentialWorkTask.INSTANCE);
    }

    @Override
    public void bindMaidBauble(BaubleManager manager) {
        // Pairs the planner item with WorkPlannerBauble.INSTANCE, so the stack a player edits is
        // the same item a maid carries.
        manager.bind(ModItems.WORK_PLANNER, WorkPlannerBauble.INSTANCE);
    }

    @Override
    public void registerTaskData(TaskDataRegister register) {
        // Each key is a shared singleton instance, registered with a single call.
        register.register(WorkChainKey.INSTANCE);
        register.register(CurrentHeadKey.INSTANCE);
        register.register(ActiveKey.INSTANCE);
        register.register(DrivenKey.INSTANCE);
        register.register(RecheckKey.INSTANCE);
    }
}
