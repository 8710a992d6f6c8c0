// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
    String getString();

    /**
     * Minecraft's Component has no such method; its colour sits in the component's Style.
     */
    ChatFormatting getColor();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
