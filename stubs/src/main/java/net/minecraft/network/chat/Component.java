// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component: a piece of (translatable) text.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, translated through the language file. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
