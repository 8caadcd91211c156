/*
 * Declares the reload key mapping, bound to the R key by default and listed under the shared
 * raygun key category translation key.
 */
package com.lanbetia.raygun.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class KeyBinds {

    public static final String CATEGORY = "key.categories.raygun";

    public static final KeyMapping RELOAD = new KeyMapping(
            "key.raygun.reload",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY
    );

    private KeyBinds() {
    }
}
