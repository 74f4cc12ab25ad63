/*
 * Stores a player's vampire state as boolean flags in one compound inside the player's persistent
 * data, and reads every flag as false when it is absent. The red-stone and blood-mode flags only
 * count while the vampire flag is set, both when they are written and when they are read. A
 * respawned player gets a deep copy of the whole compound.
 */
package net.mcreator.jjba.system;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class VampireData {
    private static final String ROOT="jjba_vampire";
    private static final String VAMPIRE="is_vampire";
    private static final String RED_STONE="red_stone_upgrade";
    private static final String BLOOD_MODE="blood_mode";

    private VampireData(){}

    public static CompoundTag tag(Player player){
        CompoundTag source=player.getPersistentData();
        CompoundTag data=source.getCompoundOrEmpty(ROOT);
        // When the root compound is missing or empty, the returned compound is put under the root
        // key, so values later written to it end up in the player's persistent data.
        if(source.getCompound(ROOT).isEmpty()) source.put(ROOT,data);
        return data;
    }

    public static boolean isVampire(Player player){
        return tag(player).getBooleanOr(VAMPIRE,false);
    }

    public static boolean hasRedStone(Player player){
        return isVampire(player) && tag(player).getBooleanOr(RED_STONE,false);
    }

    public static boolean bloodMode(Player player){
        return isVampire(player) && tag(player).getBooleanOr(BLOOD_MODE,false);
    }

    static void setBloodMode(Player player,boolean value){
        tag(player).putBoolean(BLOOD_MODE,value && isVampire(player));
    }

    static void setRawVampire(Player player,boolean value){
        tag(player).putBoolean(VAMPIRE,value);
        // Losing vampirism also clears red stone. Blood mode is left stored, but bloodMode still
        // reports false.
        if(!value) tag(player).putBoolean(RED_STONE,false);
    }

    static void setRawRedStone(Player player,boolean value){
        tag(player).putBoolean(RED_STONE,value && isVampire(player));
    }

    public static void copyForRespawn(Player oldPlayer,Player newPlayer){
        newPlayer.getPersistentData().put(ROOT,oldPlayer.getPersistentData().getCompoundOrEmpty(ROOT).copy());
    }
}
