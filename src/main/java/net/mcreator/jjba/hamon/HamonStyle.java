/*
 * Enumerates the Hamon fighting styles by id and label, with NONE standing for no chosen style.
 */
package net.mcreator.jjba.hamon;

import net.minecraft.network.chat.Component;

public enum HamonStyle {
    NONE("none", "No style"),
    LISA_LISA_SCARF("lisa_lisa_scarf", "Lisa Lisa's Scarf Technique"),
    CAESAR_BUBBLES("caesar_bubbles", "Caesar's Bubble Technique"),
    RAW_FORCE("raw_force", "Raw Force");

    private final String id;
    private final String displayName;

    HamonStyle(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * Builds an unlocalized literal chat component from the English label.
     */
    public Component component() {
        return Component.literal(displayName);
    }

    /**
     * The lookup ignores case, and a null or unrecognised id yields NONE instead of null.
     */
    public static HamonStyle byId(String id) {
        for (HamonStyle value : values()) {
            if (value.id.equalsIgnoreCase(id)) {
                return value;
            }
        }
        return NONE;
    }
}
