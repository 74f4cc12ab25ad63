/*
 * Plain item whose only behavior is limiting stacks to one gun.
 */
package net.mcreator.jjba.item;

import net.minecraft.world.item.Item;

public final class FooFightersGunItem extends Item {
    public FooFightersGunItem(Properties properties) {
        super(properties.stacksTo(1));
    }
}
