/*
 * Sets up the one game the tests share and the helpers that build on it. The static block writes
 * CONFIG into a new temporary game directory, loads the mod through the host on a fresh mod bus,
 * then runs the maid mod start-up, and any failure is rethrown as ExceptionInInitializerError. The
 * helpers make planners with a chain, connected players holding a stack, opened planner screens
 * and maids wearing a planner, and they tick a level to a given time.
 */
package com.minevex;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.minevex.chain.ChainStore;
import com.minevex.chain.WorkChain;
import com.minevex.registry.ModItems;

import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;

/** The mod loaded once, by the example's host, with the config file written here. */
public final class TestGame {
    /**
     * Tests rely on these values: interval 5, stall 10, recheck 40, page size 3, and a default
     * chain whose second uid names no task.
     */
    public static final String CONFIG = """
            [planning]
            evalIntervalTicks = 5
            sequentialStallTicks = 10
            recheckTicks = 40
            [defaults]
            defaultChain = ["touhou_little_maid:farm", "mymod:gone"]
            [ui]
            pageSize = 3
            """;
    public static final Path GAME_DIR;
    public static final IEventBus MOD_BUS;

    static {
        // Runs once, when TestGame is first used; load() has an empty body, so calling it only
        // triggers this block.
        try {
            GAME_DIR = gameDir(CONFIG);
            MOD_BUS = Host.loadMod(GAME_DIR);
            Host.loadMaidMod();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {
    }

    /** Loads the game, once. */
    public static void load() {
    }

    /** A game directory whose config file holds {@code toml}. */
    public static Path gameDir(String toml) throws IOException {
        // Each call makes a new temporary directory, so every config file stands apart; the mod
        // reads config/workorder-common.toml beneath it.
        Path dir = Files.createTempDirectory("workorder");
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/workorder-common.toml"), toml);
        return dir;
    }

    public static ItemStack planner(String... chain) {
        ItemStack stack = new ItemStack(ModItems.WORK_PLANNER.get());
        // Called with no arguments, this gives a planner that holds an empty chain.
        ChainStore.set(stack, WorkChain.of(List.of(chain)));
        return stack;
    }

    /** A player holding {@code stack}, connected to the server as the client's player. */
    public static ServerPlayer holding(ServerLevel level, ItemStack stack) {
        ServerPlayer player = new ServerPlayer(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // The connected player is the one later sendToServer calls act for, so the newest holding
        // call decides who sends.
        PacketDistributor.connect(player);
        return player;
    }

    /** The player uses the held planner, and the client opens the screen registered for the menu. */
    public static AbstractContainerScreen<?> openScreen(ServerPlayer player) {
        // The player uses the held planner first, since the screen is made from whatever menu that
        // use leaves open.
        player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        return Host.openScreen(player);
    }

    public static EntityMaid maidWearing(ServerLevel level, ItemStack planner) {
        EntityMaid maid = new EntityMaid(level);
        level.addFreshEntity(maid);
        maid.getMaidBauble().setStackInSlot(0, planner);
        return maid;
    }

    public static void tickTo(ServerLevel level, long gameTime) {
        // Ticks until the game time reaches gameTime; if the time is already there or past it,
        // nothing ticks.
        while (level.getGameTime() < gameTime) {
            level.tick();
        }
    }
}
