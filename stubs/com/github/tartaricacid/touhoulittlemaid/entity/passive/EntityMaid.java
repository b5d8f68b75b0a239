// Stand-in for the maid mod's maid: her task, her task data (kept in its saved form), bauble slots, brain,
// navigation, target and sleep.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaskDataKey;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.inventory.handler.BaubleItemHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class EntityMaid extends Entity {
    private final Map<ResourceLocation, CompoundTag> taskData = new HashMap<>();
    private final BaubleItemHandler bauble = new BaubleItemHandler(this, 9);
    private final Brain<EntityMaid> brain = new Brain<>();
    private final PathNavigation navigation = new PathNavigation();
    private IMaidTask task = TaskManager.getIdleTask();
    private Entity target;
    private boolean sleeping;

    public EntityMaid(Level level) {
        super(level);
    }

    public IMaidTask getTask() {
        return task;
    }

    /** Sets her task; the brain drops the old task's behaviours. */
    public void setTask(IMaidTask task) {
        this.task = task;
        brain.stopAll();
    }

    /** The value saved under the key, or null when none is. */
    public <T> T getData(TaskDataKey<T> key) {
        CompoundTag saved = taskData.get(key.getKey());
        return saved == null ? null : key.readSaveData(saved);
    }

    public <T> void setData(TaskDataKey<T> key, T value) {
        taskData.put(key.getKey(), key.writeSaveData(value));
    }

    public BaubleItemHandler getMaidBauble() {
        return bauble;
    }

    public Brain<EntityMaid> getBrain() {
        return brain;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Entity getTarget() {
        return target;
    }

    public void setTarget(Entity target) {
        this.target = target;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }
}
