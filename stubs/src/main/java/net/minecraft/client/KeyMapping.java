// Stand-in for Minecraft 1.21.1's net.minecraft.client.KeyMapping: a named key that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class KeyMapping {
    private final InputConstants.Type type;
    private final int keyCode;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.type = type;
        this.keyCode = keyCode;
    }

    /** One press of the key, queued until consumeClick takes it. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    /** The bound key's name: its character for letters and digits, else a generic label. */
    public Component getTranslatedKeyMessage() {
        if (type == InputConstants.Type.MOUSE) {
            return Component.literal("Button " + (keyCode + 1));
        }
        if ((keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z)
                || (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9)) {
            return Component.literal(String.valueOf((char) keyCode));
        }
        return Component.literal("Key " + keyCode);
    }
}
