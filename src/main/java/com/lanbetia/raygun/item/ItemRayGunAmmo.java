package com.lanbetia.raygun.item;

import com.lanbetia.raygun.registry.ModItems;

import net.minecraft.item.Item;

public class ItemRayGunAmmo extends Item {

    public ItemRayGunAmmo() {
        // Ammo stacks to 16, not the default 64.
        this.func_77625_d(16);
        this.func_77655_b("raygun.raygun_ammo");
        this.setRegistryName("raygun", "raygun_ammo");
        this.func_77637_a(ModItems.TAB);
    }
}
