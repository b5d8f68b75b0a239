/*
 * Declares the mod's NeoForge config spec once, in a static initializer, and exposes each value
 * through a static getter. The values fall under three sections: planning tick timings, the
 * default task chain, and the UI page size. Each getter reads the spec value on every call rather
 * than caching it.
 */
package com.minevex.config;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WorkOrderConfig {

    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.IntValue EVAL_INTERVAL;
    private static final ModConfigSpec.IntValue SEQUENTIAL_STALL;
    private static final ModConfigSpec.IntValue SEQUENTIAL_RECHECK;
    private static final ModConfigSpec.IntValue UI_PAGE_SIZE;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DEFAULT_CHAIN;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("planning");
            // Default 20, clamped to 1..1200; at 20 ticks per second the default is one second.
            EVAL_INTERVAL = b.defineInRange("evalIntervalTicks", 20, 1, 1200);
            SEQUENTIAL_STALL = b.defineInRange("sequentialStallTicks", 60, 5, 1200);
            // Default 600 ticks (30 seconds), allowed from 20 up to 24000.
            SEQUENTIAL_RECHECK = b.defineInRange("recheckTicks", 600, 20, 24000);
        b.pop();

        b.push("defaults");
            // The validator accepts only String elements, and the default is an empty list.
            DEFAULT_CHAIN = b.defineList("defaultChain", new ArrayList<>(), o -> o instanceof String);
        b.pop();

        b.push("ui");
            // Default 7 rows per page, limited to 3..16.
            UI_PAGE_SIZE = b.defineInRange("pageSize", 7, 3, 16);
        b.pop();

        SPEC = b.build();
    }

    private WorkOrderConfig() {
    }

    public static int evalIntervalTicks() {
        return EVAL_INTERVAL.get();
    }

    public static int sequentialStallTicks() {
        return SEQUENTIAL_STALL.get();
    }

    public static int recheckTicks() {
        return SEQUENTIAL_RECHECK.get();
    }

    public static int pageSize() {
        return UI_PAGE_SIZE.get();
    }

    public static List<String> defaultChain() {
        // Returns a fresh mutable copy, so callers can change it without touching the config's own
        // list.
        return new ArrayList<>(DEFAULT_CHAIN.get());
    }
}
