// Stand-in for Minecraft 1.21.1's path navigation: whether a move is in progress.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private boolean inProgress;

    public boolean moveTo(double x, double y, double z, double speed) {
        inProgress = true;
        return true;
    }

    public void stop() {
        inProgress = false;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
