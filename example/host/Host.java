// The host's part, for this example only: stands in for Minecraft with NeoForge and the maid mod loading the
// Work Order mod and playing both sides. Run with the game directory (the folder that holds config/).
package host;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.data.TaskDataRegister;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.item.bauble.BaubleManager;
import com.minevex.config.WorkOrderConfig;
import com.minevex.registry.ModItems;
import com.minevex.runtime.MaidChainRuntime;
import com.minevex.task.SequentialWorkTask;
import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Runs the loaded mod end to end from main: it loads the mod, posts mod bus events, starts the
 * maid side, has a player use a planner, clicks through the planner screen, then ticks a maid
 * wearing it. The tests call the public static helpers too: loadMod, loadMaidMod, openScreen,
 * tooltip, render and click.
 */
public final class Host {
    /** The host's own maid tasks, standing in for the maid mod's built-in ones. */
    public static final IMaidTask FARM = new HostTask("farm", "Farm", Farm::new);
    public static final IMaidTask FEED = new HostTask("feed_animal", "Feed animals", Feed::new);
    public static final IMaidTask SHEAR = new HostTask("shears", "Shear sheep", Shear::new);

    /**
     * Game ticks that script the maid run in main: the Farm behaviour is restarted only before
     * FARM_WORK_ENDS, the task is set to Idle by hand at HAND_SET_AT, and the loop ends once the
     * time reaches LAST_TICK.
     */
    private static final long FARM_WORK_ENDS = 200;
    private static final long HAND_SET_AT = 500;
    private static final long LAST_TICK = 600;

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        // The first argument is the game directory and defaults to run, relative to the working
        // directory. The steps must run in this order: the tab events need the bus loadMod
        // returns, and finding the Sequential Work task needs loadMaidMod to have run.
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        System.out.println("== 1. Load the mod, game directory " + gameDir.toAbsolutePath());
        IEventBus modBus = loadMod(gameDir);
        System.out.println("work planner registered, stacks to " + ModItems.WORK_PLANNER.get().getDefaultMaxStackSize());
        // These are read after loadMod because constructing the mod with a ModContainer over
        // gameDir is what loads config/workorder-common.toml into WorkOrderConfig.
        System.out.println("config: evalIntervalTicks=" + WorkOrderConfig.evalIntervalTicks()
                + " sequentialStallTicks=" + WorkOrderConfig.sequentialStallTicks()
                + " recheckTicks=" + WorkOrderConfig.recheckTicks()
                + " pageSize=" + WorkOrderConfig.pageSize() + " defaultChain=" + WorkOrderConfig.defaultChain());

        System.out.println("== 2. Mod bus events");
        for (String tab : List.of("tools_and_utilities", "combat")) {
            // Each tab key is built in the minecraft namespace. Every stack the mod's listeners
            // add is mapped back to the id of the registered item it holds, and orElseThrow fails
            // the run if a stack matches none.
            BuildCreativeModeTabContentsEvent event = modBus.post(new BuildCreativeModeTabContentsEvent(new ResourceKey<>(
                    ResourceLocation.withDefaultNamespace("creative_mode_tab"), ResourceLocation.withDefaultNamespace(tab))));
            System.out.println("creative tab " + tab + " was given " + event.getParentEntries().stream()
                    .map(stack -> ModItems.ITEMS.getEntries().stream().filter(entry -> stack.is(entry.get()))
                            .findFirst().orElseThrow().getId()).toList());
        }
        // Both events were already posted at the end of loadMod; this only reports it.
        System.out.println("[host] posted RegisterPayloadHandlersEvent and RegisterMenuScreensEvent");

        System.out.println("== 3. Maid mod extensions");
        loadMaidMod();
        // Lists what TaskManager indexes after loadMaidMod: the host's tasks and whatever the
        // extensions added.
        for (IMaidTask task : TaskManager.getTaskIndex()) {
            System.out.println("task " + task.getUid() + " \"" + task.getName().getString() + "\"");
        }
        ModItems.ITEMS.getEntries().forEach(entry -> System.out.println("bauble " + entry.getId() + " -> "
                + BaubleManager.getBauble(new ItemStack(entry.get())).getClass().getSimpleName()));

        System.out.println("== 4. A player uses a new Work Planner");
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // connect links this player the way TestGame.holding describes, as the client's player, so
        // the planner's payloads are sent as this player.
        PacketDistributor.connect(player);
        // A blank planner: using it fills in the default chain from config and opens the planner
        // menu, which the tooltip and menu output then show.
        ItemStack planner = new ItemStack(ModItems.WORK_PLANNER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, planner);
        System.out.println("use: " + planner.getItem().use(level, player, InteractionHand.MAIN_HAND).result());
        tooltip(planner).forEach(line -> System.out.println("  " + line));
        System.out.println("open menu: " + player.containerMenu.getClass().getSimpleName()
                + " \"" + player.openedTitle.getString() + "\"");

        System.out.println("== 5. The planner screen");
        AbstractContainerScreen<?> screen = openScreen(player);
        for (GuiGraphics.Drawn d : render(screen).drawn) {
            // %-7s pads the kind to seven columns and %08x prints the colour as eight hex digits.
            System.out.printf("  %-7s (%d, %d) #%08x %s%n", d.kind(), d.x(), d.y(), d.color(), d.text());
        }
        // Each pair is a text and the index of its drawn place; -1 takes the last place, which the
        // tests show is the palette entry that adds a task. ^ and x count rows, so with every name
        // drawn, [Farm, Feed animals, Shear sheep] becomes [Feed animals, Farm, Shear sheep] after
        // ^ on row 1, then [Feed animals, Farm] after x on row 2, then empty after Clear, and
        // finally [Farm, Feed animals]. A text that is not drawn, such as a name on another
        // palette page, is skipped.
        String[][] clicks = {{"Farm", "-1"}, {"Feed animals", "-1"}, {"Shear sheep", "-1"}, {"^", "1"}, {"x", "2"},
                {"Clear", "0"}, {"Farm", "-1"}, {"Feed animals", "-1"}};
        for (String[] click : clicks) {
            click(screen, click[0], Integer.parseInt(click[1]));
            GuiGraphics g = render(screen);
            int paletteX = g.drawn.get(1).x(); // the palette's heading, drawn second
            // Keeps only text more than 4 pixels left of the palette heading, so each output shows
            // the chain column after the click.
            System.out.println("click \"" + click[0] + "\": " + String.join(" ", g.drawn.stream()
                    .filter(d -> d.kind().equals("text") && d.x() < paletteX - 4).map(GuiGraphics.Drawn::text).toList()));
        }

        System.out.println("== 6. A maid wears the planner and is set to Sequential Work");
        EntityMaid maid = new EntityMaid(level);
        level.addFreshEntity(maid);
        // The same planner stack object moves to the maid, so the hand is emptied before she gets
        // it.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Putting a planner in bauble slot 0 clears her recheck cooldowns and sets her active time
        // to the current tick, as the tests check.
        maid.getMaidBauble().setStackInSlot(0, planner);
        System.out.println("put on at tick " + level.getGameTime() + "; her chain: " + MaidChainRuntime.chainOf(maid));
        maid.setTask(TaskManager.findTask(SequentialWorkTask.UID).orElseThrow());
        System.out.println("[host] the Farm behaviour has work until tick " + FARM_WORK_ENDS);
        String shown = "";
        // A state is printed only when the task name or the driven flag changes, so steady ticks
        // print nothing.
        while (level.getGameTime() < LAST_TICK) {
            level.tick();
            if (level.getGameTime() == HAND_SET_AT) {
                maid.setTask(TaskManager.getIdleTask());
                System.out.println("[host] a player sets her task to Idle by hand");
            }
            String state = maid.getTask().getName().getString() + ", driven " + MaidChainRuntime.driven(maid);
            if (!state.equals(shown)) {
                shown = state;
                System.out.println("tick " + level.getGameTime() + ": " + state + ", cooldowns " + cooldowns(maid));
            }
            // Farm's behaviour is started when Farm is her task, the time is before FARM_WORK_ENDS
            // and nothing runs; in every other case all behaviours stop. In the tests' config, a
            // Farm whose behaviour stopped at tick 35 gives way at 45, after the 10 stall ticks.
            boolean farming = maid.getTask() == FARM && level.getGameTime() < FARM_WORK_ENDS;
            if (farming && maid.getBrain().getRunningBehaviors().isEmpty()) {
                maid.getBrain().startBehavior(FARM.createBrainTasks(maid).get(0).getSecond());
            } else if (!farming) {
                maid.getBrain().stopAll();
            }
        }
        // Taking the planner off clears her cooldowns just as putting it on does.
        maid.getMaidBauble().setStackInSlot(0, ItemStack.EMPTY);
        System.out.println("taken off; cooldowns " + cooldowns(maid));
    }

    /** Loads the mod as NeoForge does and runs its start-up events; returns the mod bus. */
    public static IEventBus loadMod(Path gameDir) throws IOException, ReflectiveOperationException, URISyntaxException {
        // Subscriber classes are registered before any @Mod class is built: mod-bus ones on
        // modBus, the rest on NeoForge.EVENT_BUS. The three registration events are posted after
        // construction, so listeners the constructor adds to modBus receive them too, registries
        // first, then payload handlers, then menu screens.
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = modClasses();
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                // Each @Mod class needs a public constructor taking (IEventBus, ModContainer), or
                // getConstructor throws NoSuchMethodException.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(gameDir));
            }
        }
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        return modBus;
    }

    /** The maid mod's start-up: its own tasks, then every extension's tasks, baubles and task data. */
    public static void loadMaidMod() throws IOException, ReflectiveOperationException, URISyntaxException {
        TaskManager tasks = new TaskManager();
        // The host's three tasks are added before any extension runs. Each @LittleMaidExtension
        // class needs a public no-argument constructor, and its hooks run in this order, each
        // given a newly made manager or register.
        List.of(FARM, FEED, SHEAR).forEach(tasks::add);
        for (Class<?> type : modClasses()) {
            if (type.isAnnotationPresent(LittleMaidExtension.class)) {
                ILittleMaid extension = (ILittleMaid) type.getConstructor().newInstance();
                extension.addMaidTask(tasks);
                extension.bindMaidBauble(new BaubleManager());
                extension.registerTaskData(new TaskDataRegister());
            }
        }
    }

    private static List<String> cooldowns(EntityMaid maid) {
        CompoundTag rechecks = MaidChainRuntime.rechecks(maid);
        // Sorted by uid so the output order is stable; a cooldown of 99 for farm prints as
        // touhou_little_maid:farm until 99.
        return rechecks.getAllKeys().stream().sorted().map(uid -> uid + " until " + rechecks.getLong(uid)).toList();
    }

    /** The client opens the screen registered for the player's open menu, as the open-screen packet asks. */
    public static AbstractContainerScreen<?> openScreen(ServerPlayer player) {
        // Built from the open menu's type and id and the title stored when it opened. The fixed
        // 427 by 240 size sets the layout whose drawn positions render and click work from.
        AbstractContainerScreen<?> screen = MenuScreens.create(player.containerMenu.getType(),
                player.containerMenu.containerId, player.getInventory(), player.openedTitle);
        screen.init(427, 240);
        return screen;
    }

    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // The empty context and TooltipFlag.NORMAL ask for the plain tooltip; each Component is
        // flattened to its text so callers compare strings.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    public static GuiGraphics render(AbstractContainerScreen<?> screen) {
        GuiGraphics g = new GuiGraphics();
        // The mouse is placed at (-1, -1), outside the 427 by 240 area, and each draw call is
        // recorded in g.drawn in drawing order.
        screen.render(g, -1, -1, 0);
        return g;
    }

    /**
     * Clicks where the screen drew the text; a negative index counts from the last place it was drawn. Text
     * that is not drawn is not clicked.
     */
    public static boolean click(AbstractContainerScreen<?> screen, String text, int index) {
        List<GuiGraphics.Drawn> places = render(screen).drawn.stream().filter(d -> d.text().equals(text)).toList();
        // With three places, -1 gives at = 2, the last one. An index of 3 or more, or below -3,
        // fails the range check and returns false without clicking. A click lands one pixel right
        // of and below the text's drawn position, with button 0.
        int at = index < 0 ? places.size() + index : index;
        return at >= 0 && at < places.size() && screen.mouseClicked(places.get(at).x() + 1, places.get(at).y() + 1, 0);
    }

    private static List<Class<?>> modClasses() throws IOException, ClassNotFoundException, URISyntaxException {
        // The mod file is the one that holds the mod's metadata.
        Path root = Path.of(Host.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI())
                .getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve("com/minevex"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // The relative path has its separators turned into dots and .class dropped, so
                // com/minevex/WorkOrder.class becomes com.minevex.WorkOrder; nested classes, with
                // a $ in their names, are listed as well. Passing false to forName loads a class
                // without running its static initialisers.
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        Host.class.getClassLoader()));
            }
        }
        return classes;
    }

    /**
     * A maid task built from a uid path, a display name and a behaviour factory. createBrainTasks
     * makes a new behaviour on each call, paired with 5, so main gets a fresh Farm behaviour each
     * time it restarts it.
     */
    private record HostTask(String path, String name, Supplier<BehaviorControl<? super EntityMaid>> behavior)
            implements IMaidTask {
        @Override
        public ResourceLocation getUid() {
            return ResourceLocation.fromNamespaceAndPath("touhou_little_maid", path);
        }

        @Override
        public ItemStack getIcon() {
            return ItemStack.EMPTY;
        }

        @Override
        public MutableComponent getName() {
            return Component.literal(name);
        }

        @Override
        public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid) {
            return List.of(Pair.of(5, behavior.get()));
        }
    }

    /**
     * Farm, Feed and Shear add no members of their own; each gives its task a distinct behaviour
     * object to start and stop.
     */
    private static final class Farm implements BehaviorControl<EntityMaid> {
    }

    private static final class Feed implements BehaviorControl<EntityMaid> {
    }

    private static final class Shear implements BehaviorControl<EntityMaid> {
    }
}
