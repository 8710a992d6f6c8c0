// Stand-in for Forge's NetworkEvent: a packet handler's context.
package net.minecraftforge.network;

public final class NetworkEvent {
    public static final class Context {
        public boolean packetHandled;

        /** Runs the work on the client thread, which is the host's one thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
