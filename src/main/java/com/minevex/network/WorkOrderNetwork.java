/*
 * Registers the chain-edit payload on the mod bus and applies each received edit on the server's
 * main thread. The handler acts only while the sender has a WorkPlannerMenu open. It edits the
 * planner found in that player's hands and syncs menus only when ChainStore.edit returns true.
 */
package com.minevex.network;

import com.minevex.chain.ChainStore;
import com.minevex.menu.WorkPlannerMenu;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "workorder", bus = EventBusSubscriber.Bus.MOD)
public final class WorkOrderNetwork {

    private WorkOrderNetwork() {
    }

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar is versioned "1", and this channel handles only client-to-server play
        // packets.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(ChainEditPayload.TYPE, ChainEditPayload.STREAM_CODEC, WorkOrderNetwork::handle);
    }

    private static void handle(ChainEditPayload payload, IPayloadContext context) {
        // The edit is deferred to the main thread because it changes the player's container state
        // and item stacks.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer sp)) {
                return;
            }
            if (!(sp.containerMenu instanceof WorkPlannerMenu menu)) {
                return;
            }
            ItemStack stack = menu.planner();
            // Both an empty id and an id that fails to parse reach ChainStore.edit as null.
            ResourceLocation taskId = payload.taskId().isEmpty() ? null : ResourceLocation.tryParse(payload.taskId());
            if (ChainStore.edit(stack, payload.action(), taskId, payload.index())) {
                // Both the open planner menu and the player's inventory menu are synced, because
                // the edited stack sits in the player's inventory.
                menu.broadcastChanges();
                sp.inventoryMenu.broadcastChanges();
            }
        });
    }
}
