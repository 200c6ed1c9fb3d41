// Stand-in for Minecraft's SimpleCraftingRecipeSerializer.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public record SimpleCraftingRecipeSerializer<T extends CraftingRecipe>(Factory<T> factory) {
    public T fromJson(ResourceLocation id, JsonObject json) {
        // An unknown category name throws here; Minecraft falls back to MISC instead.
        return factory.m_247316_(id, CraftingBookCategory.valueOf(json.has("category") ? json.get("category").getAsString().toUpperCase() : "MISC"));
    }

    public T fromNetwork(ResourceLocation id, byte[] buffer) {
        return factory.m_247316_(id, CraftingBookCategory.values()[buffer[0]]);
    }

    public interface Factory<T extends CraftingRecipe> {
        T m_247316_(ResourceLocation id, CraftingBookCategory category);
    }
}
