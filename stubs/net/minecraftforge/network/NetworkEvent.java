// Stand-in for Forge's NetworkEvent: the context a packet handler gets on the client.
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {
    }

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
