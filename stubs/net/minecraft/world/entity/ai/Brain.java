// Stand-in for Minecraft 1.21.1's mob brain: the behaviours that are running now.
package net.minecraft.world.entity.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public class Brain<E> {
    private final List<BehaviorControl<? super E>> running = new ArrayList<>();

    public List<BehaviorControl<? super E>> getRunningBehaviors() {
        return List.copyOf(running);
    }

    public void startBehavior(BehaviorControl<? super E> behavior) {
        running.add(behavior);
    }

    public void stopAll() {
        running.clear();
    }
}
