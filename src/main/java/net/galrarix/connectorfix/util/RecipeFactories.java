/*
 * Builds a crafting recipe from a serializer factory by calling m_247316_ first, and falls back to
 * a create method declared on the factory's own class if that call throws AbstractMethodError.
 * Fallback method handles are cached per factory class.
 */
package net.galrarix.connectorfix.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;

public class RecipeFactories {
    /**
     * If find throws, computeIfAbsent stores nothing, so the next recipe from that class tries the
     * lookup again.
     */
    private static final Map<Class<?>, MethodHandle> HANDLES = new ConcurrentHashMap<>();

    public static CraftingRecipe create(SimpleCraftingRecipeSerializer.Factory<?> factory, ResourceLocation id, CraftingBookCategory category) {
        try {
            // Only AbstractMethodError triggers the fallback; any other exception from the factory
            // propagates unchanged.
            return factory.m_247316_(id, category);
        } catch (AbstractMethodError e) {
            // On appelle create directement via une MethodHandle en cache.
            return createDirectly(factory, id, category);
        }
    }

    private static CraftingRecipe createDirectly(Object factory, ResourceLocation id, CraftingBookCategory category) {
        try {
            MethodHandle handle = HANDLES.computeIfAbsent(factory.getClass(), RecipeFactories::find);
            return (CraftingRecipe) handle.invoke(factory, id, category);
        } catch (Throwable t) {
            throw new IllegalStateException("Could not create recipe " + id, t);
        }
    }

    private static MethodHandle find(Class<?> type) {
        try {
            // getDeclaredMethod checks only this exact class, so a create method inherited from a
            // superclass is not found.
            Method method = type.getDeclaredMethod("create", ResourceLocation.class, CraftingBookCategory.class);
            // Lets unreflect build a handle even for a private method.
            method.setAccessible(true);
            return MethodHandles.lookup().unreflect(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No create method on " + type.getName(), e);
        }
    }
}
