/*
 * Item for a story book tied to one player. bind stamps a new stack with a marker flag, this
 * item's story type, the owner's UUID and a random per-book UUID. isBoundTo later checks the item,
 * the flag, the type and both UUIDs against a given owner. The tooltip is fixed text.
 */
package net.mcreator.jjba.item;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;

public final class BohemianStoryBookItem extends Item {
    /**
     * Fixed when the item is constructed; it is written into each bound stack and must match on
     * every check.
     */
    private final String storyType;

    public BohemianStoryBookItem(Properties properties, String storyType) {
        super(properties);
        this.storyType = storyType;
    }

    public String storyType() {
        return storyType;
    }

    /**
     * Each call gives a one-item stack with its own fresh bookUUID, so two books bound to the same
     * owner still carry different ids.
     */
    public ItemStack bind(UUID owner) {
        ItemStack stack = new ItemStack(this);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putBoolean("jjbaStoryBook", true);
            tag.putString("storyType", storyType);
            tag.putString("ownerUUID", owner.toString());
            tag.putString("bookUUID", UUID.randomUUID().toString());
        });
        return stack;
    }

    public boolean isBoundTo(ItemStack stack, UUID owner) {
        if (!stack.is(this)) return false;
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.getBooleanOr("jjbaStoryBook", false) || !storyType.equals(tag.getStringOr("storyType", ""))) return false;
        // The bookUUID parse only validates its format. A missing or malformed value throws and
        // rejects the stack, and so does a bad ownerUUID.
        try {
            UUID.fromString(tag.getStringOr("bookUUID", ""));
            return owner.equals(UUID.fromString(tag.getStringOr("ownerUUID", "")));
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.literal("A story bound to its Bohemian Rhapsody user.").withStyle(ChatFormatting.GOLD));
        tooltip.accept(Component.literal("Drop it, then press Y to activate the story.").withStyle(ChatFormatting.GRAY));
    }
}
