/*
 * Carries one chain edit from client to server: an action, a target index and a task id string.
 * They are written as two var-ints and a UTF string, in that order. The two factories fill in the
 * field they don't use: add sets index 0, and at sets an empty task id.
 */
package com.minevex.network;

import com.minevex.chain.ChainAction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client -> server request to change the planner chain.
 */
public record ChainEditPayload(ChainAction action, int index, String taskId) implements CustomPacketPayload {

    public static final Type<ChainEditPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("workorder", "chain_edit"));

    public static final StreamCodec<FriendlyByteBuf, ChainEditPayload> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                // The action travels as its enum ordinal, so both sides need the same ChainAction
                // constant order.
                buf.writeVarInt(p.action().ordinal());
                buf.writeVarInt(p.index());
                buf.writeUtf(p.taskId());
            },
            buf -> {
                // Fields are read back in exactly the order the encoder wrote them.
                ChainAction action = ChainAction.values()[buf.readVarInt()];
                int index = buf.readVarInt();
                String taskId = buf.readUtf();
                return new ChainEditPayload(action, index, taskId);
            });

    public static ChainEditPayload add(String taskId) {
        return new ChainEditPayload(ChainAction.ADD, 0, taskId);
    }

    public static ChainEditPayload at(ChainAction action, int index) {
        // An empty task id means "no task"; the server handler turns it into null.
        return new ChainEditPayload(action, index, "");
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
