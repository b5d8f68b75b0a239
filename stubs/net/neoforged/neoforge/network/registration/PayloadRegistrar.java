// Stand-in for NeoForge 21.1's payload registrar: keeps the codec and handler of each client-to-server payload.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();

    public record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    /**
     * The version is ignored here; NeoForge uses it to check that both sides agree.
     */
    public PayloadRegistrar(String version) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A repeated type replaces the earlier one, where NeoForge refuses a duplicate.
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    /** The registration of a client-to-server payload type; throws for an unregistered one. */
    @SuppressWarnings("unchecked")
    public static <T> Registration<T> toServer(CustomPacketPayload.Type<?> type) {
        Registration<?> registration = TO_SERVER.get(type);
        if (registration == null) {
            throw new IllegalStateException("Unregistered payload type " + type.id());
        }
        return (Registration<T>) registration;
    }
}
