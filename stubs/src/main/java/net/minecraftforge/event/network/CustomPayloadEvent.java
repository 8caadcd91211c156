// Stand-in for Forge's CustomPayloadEvent: only its Context, which a message handler receives.
package net.minecraftforge.event.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class CustomPayloadEvent {
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        /** sender is the sending player for a message the server handles, null on the client. */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The stand-in is single-threaded: the work runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Delivery is synchronous here, so nothing waits on this flag. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
