// Stand-in for NeoForge 21.1's packet sender. One process plays both sides here: a payload sent to the server
// is encoded with its codec, decoded, and handled as coming from the server player the client is connected as.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private static ServerPlayer connected;

    private PacketDistributor() {
    }

    /** The host connects the client as this server player. */
    public static void connect(ServerPlayer player) {
        connected = player;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(payload);
        for (CustomPacketPayload other : payloads) {
            deliver(other);
        }
    }

    private static <T> void deliver(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.toServer(payload.type());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        @SuppressWarnings("unchecked")
        T sent = (T) payload;
        registration.codec().encode(buffer, sent);
        registration.handler().handle(registration.codec().decode(buffer), new Context(connected));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs at once on the calling thread here; NeoForge runs it on the main thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
