/*
 * Tests each mod job through the host's own loading: the config file, the creative tabs, using a
 * planner, its tooltip, clicks on the planner screen, edit payloads, the maid extension hooks, the
 * runtime ticking a maid, and task data save and read. Every test shares the game TestGame loads
 * once, so all of them see one set of registries and one config. The config test swaps in a bad
 * file and restores TestGame.CONFIG in finally, so later tests still read the usual values. Chains
 * are always checked by reading them back from the stack with ChainStore.get.
 */
package com.minevex;

import static com.minevex.TestGame.holding;
import static com.minevex.TestGame.maidWearing;
import static com.minevex.TestGame.planner;
import static com.minevex.TestGame.tickTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.minevex.bauble.WorkPlannerBauble;
import com.minevex.chain.ActiveKey;
import com.minevex.chain.ChainAction;
import com.minevex.chain.ChainStore;
import com.minevex.chain.CurrentHeadKey;
import com.minevex.chain.DrivenKey;
import com.minevex.chain.RecheckKey;
import com.minevex.chain.WorkChain;
import com.minevex.chain.WorkChainKey;
import com.minevex.client.screen.WorkPlannerScreen;
import com.minevex.config.WorkOrderConfig;
import com.minevex.menu.WorkPlannerMenu;
import com.minevex.network.ChainEditPayload;
import com.minevex.registry.ModItems;
import com.minevex.registry.ModMenus;
import com.minevex.runtime.MaidChainRuntime;
import com.minevex.task.SequentialWorkTask;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One test a job of ../shared/JOBS.md, through the mod as the host joins it. */
class JobsTest {
    private static final String FARM = "touhou_little_maid:farm";
    private static final String FEED = "touhou_little_maid:feed_animal";

    /**
     * Calling TestGame.load makes the JVM initialise TestGame, whose static block loads the mod
     * and the maid mod before any test runs.
     */
    @BeforeAll
    static void load() {
        TestGame.load();
    }

    @Test
    void loadingRegistersPlannerMenuAndConfig() {
        // The planner stacks to 1; a menu built from the registered menu type is a
        // WorkPlannerMenu; and 5 is the evalIntervalTicks written in TestGame.CONFIG.
        assertEquals(1, ModItems.WORK_PLANNER.get().getDefaultMaxStackSize());
        assertInstanceOf(WorkPlannerMenu.class, ModMenus.WORK_PLANNER.get().create(1, holding(new ServerLevel(),
                planner()).getInventory()));
        assertEquals(5, WorkOrderConfig.evalIntervalTicks());
    }

    @Test
    void configIsReadFromItsFileAndBadValuesReadAsDefaults() throws Exception {
        // 10, 40 and 3 come from TestGame.CONFIG, and mymod:gone stays in the default chain even
        // though no registered task has that uid.
        assertEquals(List.of(10, 40, 3), List.of(WorkOrderConfig.sequentialStallTicks(), WorkOrderConfig.recheckTicks(),
                WorkOrderConfig.pageSize()));
        assertEquals(List.of(FARM, "mymod:gone"), WorkOrderConfig.defaultChain());
        try {
            // Constructing WorkOrder with a new ModContainer rereads the config from this file.
            // Zero, a string, pageSize 17 and a list holding a number all read as defaults, giving
            // 20, 60 and 7, recheckTicks (absent here) reads as 600, and the whole default chain
            // is dropped, not just the bad entry.
            new WorkOrder(BusBuilder.builder().build(), new ModContainer(TestGame.gameDir("""
                    [planning]
                    evalIntervalTicks = 0
                    sequentialStallTicks = "ten"
                    [defaults]
                    defaultChain = ["a:b", 3]
                    [ui]
                    pageSize = 17
                    """)));
            assertEquals(List.of(20, 60, 600, 7), List.of(WorkOrderConfig.evalIntervalTicks(),
                    WorkOrderConfig.sequentialStallTicks(), WorkOrderConfig.recheckTicks(), WorkOrderConfig.pageSize()));
            assertEquals(List.of(), WorkOrderConfig.defaultChain());
        } finally {
            // Reloads the usual config even when an assertion fails, so the other tests, which
            // share the static config, still see 5, 10, 40 and 3.
            new WorkOrder(BusBuilder.builder().build(), new ModContainer(TestGame.gameDir(TestGame.CONFIG)));
        }
    }

    @Test
    void plannerIsOfferedInToolsTabOnly() {
        // The tools tab receives exactly one stack, the planner, and the combat tab receives none.
        for (String tab : List.of("tools_and_utilities", "combat")) {
            BuildCreativeModeTabContentsEvent event = TestGame.MOD_BUS.post(new BuildCreativeModeTabContentsEvent(
                    new ResourceKey<>(ResourceLocation.withDefaultNamespace("creative_mode_tab"),
                            ResourceLocation.withDefaultNamespace(tab))));
            assertEquals(tab.equals("combat") ? 0 : 1, event.getParentEntries().size());
            event.getParentEntries().forEach(stack -> assertTrue(stack.is(ModItems.WORK_PLANNER.get())));
        }
    }

    @Test
    void usingBlankPlannerSeedsDefaultChainAndOpensMenu() {
        // A planner with no chain, once used, takes the configured default chain and opens the
        // planner menu for the player who used it.
        ItemStack blank = new ItemStack(ModItems.WORK_PLANNER.get());
        ServerPlayer player = holding(new ServerLevel(), blank);
        blank.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(List.of(FARM, "mymod:gone"), ChainStore.get(blank).tasks());
        assertInstanceOf(WorkPlannerMenu.class, player.containerMenu);

        // player still holds the blank planner, so a new player holds this one; a planner that
        // already has a chain keeps it when used.
        ItemStack planned = planner(FEED);
        planned.getItem().use(player.level(), holding(new ServerLevel(), planned), InteractionHand.MAIN_HAND);
        assertEquals(List.of(FEED), ChainStore.get(planned).tasks());
    }

    @Test
    void tooltipNamesTheChainThroughTheLanguageFile() {
        // The first tooltip entry counts the tasks, and each numbered entry shows a known uid by
        // its language-file name and an unknown or malformed uid, such as mymod:gone or Bad Id,
        // exactly as stored.
        String bauble = "Put it on a maid as a bauble and set her to Sequential Work";
        assertEquals(List.of("Chain of 3 tasks:", "1. Farm", "2. mymod:gone", "3. Bad Id", bauble, "Use to edit the chain"),
                Host.tooltip(planner(FARM, "mymod:gone", "Bad Id")));
        assertEquals(List.of("No tasks planned", bauble, "Use to edit the chain"), Host.tooltip(planner()));
    }

    @Test
    void screenDrawsChainAndPaletteAndSendsEdits() {
        // Traced from [farm]: adding Feed and Idle from the palette gives [farm, feed, idle], then
        // ^ on row 1 gives [feed, farm, idle], v on row 0 gives [farm, feed, idle], x on row 2
        // gives [farm, feed], and Clear empties the chain. With pageSize 3, the palette's second
        // page holds only Shear sheep in the upper right.
        ServerPlayer player = holding(new ServerLevel(), planner(FARM));
        AbstractContainerScreen<?> screen = TestGame.openScreen(player);
        assertInstanceOf(WorkPlannerScreen.class, screen);
        List<String> texts = Host.render(screen).drawn.stream().map(GuiGraphics.Drawn::text).toList();
        assertTrue(texts.containsAll(List.of("Chain", "Farm", "^", "Maid tasks", "Idle", "Feed animals", "1/2")));

        assertTrue(Host.click(screen, "Feed animals", -1));
        assertTrue(Host.click(screen, "Idle", -1));
        assertTrue(Host.click(screen, "^", 1));
        assertEquals(List.of(FEED, FARM, "touhou_little_maid:idle"), ChainStore.get(player.getMainHandItem()).tasks());
        assertTrue(Host.click(screen, "v", 0));
        assertTrue(Host.click(screen, "x", 2));
        assertEquals(List.of(FARM, FEED), ChainStore.get(player.getMainHandItem()).tasks());
        assertTrue(Host.click(screen, "Clear", 0));
        assertTrue(ChainStore.get(player.getMainHandItem()).isEmpty());
        assertTrue(Host.click(screen, ">", 1));
        assertEquals(List.of("Shear sheep"), Host.render(screen).drawn.stream().filter(d -> d.x() > 220 && d.y() < 150)
                .map(GuiGraphics.Drawn::text).toList());
    }

    @Test
    void chainEditsReachOnlyAPlayerWithThePlannerMenuOpen() {
        // Using the planner opens the menu, so both payloads apply in order: add gives [farm,
        // feed], then UP at 1 gives [feed, farm].
        ItemStack stack = planner(FARM);
        ServerPlayer player = holding(new ServerLevel(), stack);
        stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        PacketDistributor.sendToServer(ChainEditPayload.add(FEED), ChainEditPayload.at(ChainAction.UP, 1));
        assertEquals(List.of(FEED, FARM), ChainStore.get(stack).tasks());

        // holding connects this second player, which only holds the planner and never opens its
        // menu, so the CLEAR it sends leaves [farm] as it was.
        ItemStack closed = planner(FARM);
        holding(new ServerLevel(), closed);
        PacketDistributor.sendToServer(ChainEditPayload.at(ChainAction.CLEAR, 0));
        assertEquals(List.of(FARM), ChainStore.get(closed).tasks());
    }

    @Test
    void pluginAddsTaskBaubleAndDataKeys() {
        // All three hooks ran during loadMaidMod: the Sequential Work task, the planner's bauble
        // and the five task data keys are all registered.
        assertSame(SequentialWorkTask.INSTANCE, TaskManager.findTask(SequentialWorkTask.UID).orElseThrow());
        assertSame(WorkPlannerBauble.INSTANCE, BaubleManager.getBauble(planner()));
        assertTrue(TaskDataRegister.getKeys().containsAll(List.of(WorkChainKey.INSTANCE, CurrentHeadKey.INSTANCE,
                ActiveKey.INSTANCE, DrivenKey.INSTANCE, RecheckKey.INSTANCE)));
    }

    @Test
    void wearingThePlannerClearsCooldownsAndRestartsTheStallClock() {
        ServerLevel level = new ServerLevel();
        EntityMaid maid = maidWearing(level, ItemStack.EMPTY);
        // A farm cooldown until 99 is put back before each round. Each round ticks once, so the
        // game time differs between rounds, and then either puts a planner on or takes it off;
        // both changes clear the cooldowns and set ActiveKey to the current time.
        CompoundTag rechecks = new CompoundTag();
        rechecks.putLong(FARM, 99);
        for (ItemStack stack : List.of(planner(FARM), ItemStack.EMPTY)) {
            maid.setData(RecheckKey.INSTANCE, rechecks);
            level.tick();
            maid.getMaidBauble().setStackInSlot(0, stack);
            assertTrue(MaidChainRuntime.rechecks(maid).getAllKeys().isEmpty());
            assertEquals(level.getGameTime(), maid.getData(ActiveKey.INSTANCE));
        }
    }

    @Test
    void sequentialWorkWalksTheMaidThroughHerChain() {
        // With interval 5, stall 10 and recheck 40, the trace runs as follows: Farm is picked at
        // tick 5 and is kept while its behaviour runs, up to 35. Stopped at 35, it is still Farm
        // at 44 and gives way to Feed at 45, 10 ticks later. Feed, with nothing running, gives way
        // at 55 and the maid returns to Sequential Work. Farm is back at 85, 40 ticks after it was
        // left.
        ServerLevel level = new ServerLevel();
        EntityMaid maid = maidWearing(level, planner(FARM, FEED));
        maid.setTask(SequentialWorkTask.INSTANCE);
        tickTo(level, 5);
        assertSame(Host.FARM, maid.getTask());
        maid.getBrain().startBehavior(Host.FARM.createBrainTasks(maid).get(0).getSecond());
        tickTo(level, 35);
        assertSame(Host.FARM, maid.getTask());
        maid.getBrain().stopAll();
        tickTo(level, 44);
        assertSame(Host.FARM, maid.getTask());
        tickTo(level, 45);
        assertEquals(FEED, maid.getTask().getUid().toString());
        tickTo(level, 55);
        assertSame(SequentialWorkTask.INSTANCE, maid.getTask());
        tickTo(level, 85);
        assertSame(Host.FARM, maid.getTask());

        // Setting Idle by hand ends the runtime's driving by tick 90, and it never takes her back,
        // up to tick 200.
        maid.setTask(TaskManager.getIdleTask());
        tickTo(level, 90);
        assertFalse(MaidChainRuntime.driven(maid));
        tickTo(level, 200);
        assertSame(TaskManager.getIdleTask(), maid.getTask());
    }

    @Test
    void taskDataKeysSaveAndReadBackWithDefaults() {
        // Each key round-trips its value through writeSaveData and readSaveData.
        WorkChain chain = WorkChain.of(List.of(FARM, FEED));
        assertEquals(chain.tasks(), WorkChainKey.INSTANCE.readSaveData(WorkChainKey.INSTANCE.writeSaveData(chain)).tasks());
        assertEquals(FARM, CurrentHeadKey.INSTANCE.readSaveData(CurrentHeadKey.INSTANCE.writeSaveData(FARM)));
        assertEquals(7L, ActiveKey.INSTANCE.readSaveData(ActiveKey.INSTANCE.writeSaveData(7L)));
        assertTrue(DrivenKey.INSTANCE.readSaveData(DrivenKey.INSTANCE.writeSaveData(true)));

        // Null values and empty or null tags read back as defaults: an empty chain, an empty head,
        // 0, false and no cooldowns.
        CompoundTag empty = new CompoundTag();
        assertTrue(WorkChainKey.INSTANCE.readSaveData(WorkChainKey.INSTANCE.writeSaveData(null)).isEmpty());
        assertTrue(WorkChainKey.INSTANCE.readSaveData(null).isEmpty());
        assertEquals("", CurrentHeadKey.INSTANCE.readSaveData(CurrentHeadKey.INSTANCE.writeSaveData(null)));
        assertEquals("", CurrentHeadKey.INSTANCE.readSaveData(empty));
        assertEquals(0L, ActiveKey.INSTANCE.readSaveData(ActiveKey.INSTANCE.writeSaveData(null)));
        assertEquals(0L, ActiveKey.INSTANCE.readSaveData(null));
        assertFalse(DrivenKey.INSTANCE.readSaveData(DrivenKey.INSTANCE.writeSaveData(null)));
        assertFalse(DrivenKey.INSTANCE.readSaveData(empty));
        assertTrue(RecheckKey.INSTANCE.readSaveData(null).getAllKeys().isEmpty());

        // writeSaveData copies the cooldown tag, so changes made to rechecks after the write do
        // not reach the saved tag.
        CompoundTag rechecks = new CompoundTag();
        CompoundTag saved = RecheckKey.INSTANCE.writeSaveData(rechecks);
        rechecks.putLong(FARM, 9);
        assertNotSame(rechecks, saved);
        assertTrue(saved.getAllKeys().isEmpty());
    }
}
