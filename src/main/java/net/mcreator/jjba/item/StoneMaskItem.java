package net.mcreator.jjba.item;

import net.minecraft.world.item.Item;

/**
 * Worn in the head slot (its properties make it equippable there); VampireManager.tick checks the
 * worn mask, so the item carries no behaviour of its own.
 */
public class StoneMaskItem extends Item {

    /**
     * Where the mask can be worn is set by the properties given at registration.
     */
    public StoneMaskItem(Properties properties) {
        super(properties);
    }
}
