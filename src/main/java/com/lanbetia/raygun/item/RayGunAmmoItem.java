package com.lanbetia.raygun.item;

import net.minecraft.world.item.Item;

public class RayGunAmmoItem extends Item {

    public RayGunAmmoItem(Item.Properties properties) {
        // Ammo stacks to 16, not the default 64; ModItems sets that in the properties, the name
        // comes from the registry id and ModTabs lists it.
        super(properties);
    }
}
