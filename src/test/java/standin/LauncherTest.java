package standin;

import java.io.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import org.junit.Test;

import static org.junit.Assert.*;

public class LauncherTest {
    @Test
    public void startMakesModAndRecipes() throws Exception {
        var out = new ByteArrayOutputStream();
        // System.out is redirected before main runs, so the mod id and recipe lines can be
        // compared; it is not restored afterwards.
        System.setOut(new PrintStream(out));
        Launcher.main("examples/dye.json", "examples/modded.json");
        String dye = "Recipe[id=minecraft:dye, category=EQUIPMENT]", modded = "Recipe[id=minecraft:modded, category=REDSTONE]";
        // Each file gives one line: the fromJson result, then the fromNetwork result rebuilt from
        // its category byte, and the two must be equal.
        assertEquals("connectorfix\n" + dye + " " + dye + "\n" + modded + " " + modded + "\n", out.toString());
        try {
            // Byte 0 selects BUILDING; the expected message and cause show the lambda's class has
            // no create method.
            new SimpleCraftingRecipeSerializer<>((id, category) -> { throw new AbstractMethodError(); }).fromNetwork(new ResourceLocation("x"), new byte[1]);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Could not create recipe x", e.getMessage());
            assertTrue(e.getCause().getMessage().startsWith("No create method on standin.LauncherTest"));
        }
    }
}
