/*
 * Replaces each call to the Factory's create method inside the serializer's fromJson and
 * fromNetwork with a call to RecipeFactories.create, so recipes read from JSON and recipes read
 * from the network are both built through one helper.
 */
package net.galrarix.connectorfix.mixin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.galrarix.connectorfix.util.RecipeFactories;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SimpleCraftingRecipeSerializer.class)
public class SimpleCraftingRecipeSerializerMixin {

    /**
     * Under Redirect, the handler gets the factory that was the call's target, then the original
     * arguments, and must return the CraftingRecipe type that the replaced call returned.
     */
    @Redirect(
            method = {"fromJson", "fromNetwork"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/SimpleCraftingRecipeSerializer$Factory;create(Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/world/item/crafting/CraftingBookCategory;)Lnet/minecraft/world/item/crafting/CraftingRecipe;"
            )
    )
    private CraftingRecipe createRecipe(SimpleCraftingRecipeSerializer.Factory<?> factory, ResourceLocation id, CraftingBookCategory category) {
        return RecipeFactories.create(factory, id, category);
    }
}
