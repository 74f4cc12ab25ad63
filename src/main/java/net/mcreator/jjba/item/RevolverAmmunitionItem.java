package net.mcreator.jjba.item;

import net.minecraft.world.item.Item;

public final class RevolverAmmunitionItem extends Item {
    public RevolverAmmunitionItem(Properties properties) {
        super(properties.stacksTo(64));
    }
}
