// Stand-in for the maid mod's plugin interface: the hooks the maid mod calls at start-up.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;

public interface ILittleMaid {
    default void addMaidTask(TaskManager manager) {
    }

    default void bindMaidBauble(BaubleManager manager) {
    }

    default void registerTaskData(TaskDataRegister register) {
    }
}
