// Stand-in for the host (Forge, Connector, Minecraft) and its Mixin service.
package standin;

import java.io.*;
import java.util.*;

import com.google.gson.*;
import net.galrarix.connectorfix.ConnectorFix;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.*;
import net.minecraftforge.fml.common.Mod;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

import static java.lang.invoke.MethodHandles.*;

/**
 * Serves both as the Mixin service and as its bytecode provider, so Mixin reads configs and class
 * bytes straight from the system class path.
 */
public class Launcher extends MixinServiceAbstract implements IClassBytecodeProvider {
    record Recipe(ResourceLocation id, CraftingBookCategory category) implements CraftingRecipe {
    }

    static class Bridged implements SimpleCraftingRecipeSerializer.Factory<CraftingRecipe> {
        public CraftingRecipe m_247316_(ResourceLocation id, CraftingBookCategory category) {
            return new Recipe(id, category);
        }
    }

    public static void main(String... recipeFiles) throws Exception {
        // Must be set before MixinBootstrap.init, which looks up the service class named by this
        // property.
        System.setProperty("mixin.service", Launcher.class.getName());
        MixinBootstrap.init();
        Mixins.addConfiguration("connectorfix.mixins.json");
        String serializer = "net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer";
        // The transformer factory is an internal that Mixin registers with the service during
        // bootstrap; the cast holds because this class is that service.
        var transformer = ((Launcher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        // Defines the transformed serializer in its package before anything loads the plain stub;
        // defining it after the stub had loaded would fail as a duplicate class.
        privateLookupIn(CraftingRecipe.class, lookup()).defineClass(transformer.transformClassBytes(serializer, serializer, new ClassReader(serializer).b));
        // ISO-8859-1 maps each byte to one char and back, so only one constant-pool UTF8 entry
        // changes: tag 1, length 9, m_247316_ becomes tag 1, length 6, create.
        var bridged = new String(new ClassReader("standin.Launcher$Bridged").b, "ISO-8859-1").replace("\1\0\tm_247316_", "\1\0\6create");
        // Defined under the same name before Bridged is first referenced, so the cast below
        // resolves to this renamed class.
        var factory = lookup().defineClass(bridged.getBytes("ISO-8859-1"));
        System.out.println(new ConnectorFix().getClass().getAnnotation(Mod.class).value());
        for (String file : recipeFiles) {
            var json = new JsonParser().parse(new FileReader(file)).getAsJsonObject();
            // For examples/dye.json the id becomes minecraft:dye.
            var id = new ResourceLocation("minecraft:" + new File(file).getName().replace(".json", ""));
            // A type of bridged selects the renamed class; any other type, or none, uses the
            // Recipe constructor, whose parameters match m_247316_.
            var recipes = new SimpleCraftingRecipeSerializer<>(json.has("type") && json.get("type").getAsString().equals("bridged")
                    ? (Bridged) factory.newInstance() : Recipe::new);
            Recipe recipe = (Recipe) recipes.fromJson(id, json);
            // The category travels as its ordinal in one byte, e.g. REDSTONE is 1, and fromNetwork
            // maps it back, so both printed recipes should match.
            System.out.println(recipe + " " + recipes.fromNetwork(id, new byte[] {(byte) recipe.category().ordinal()}));
        }
    }

    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }

    public String getName() { return "standin"; }

    public boolean isValid() { return true; }

    public IClassProvider getClassProvider() { return null; }

    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    public ITransformerProvider getTransformerProvider() { return null; }

    public IClassTracker getClassTracker() { return null; }

    public IMixinAuditTrail getAuditTrail() { return null; }

    public Collection<String> getPlatformAgents() { return List.of(); }

    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }

    /**
     * runTransformers has no effect: the three-argument form always reads the untransformed bytes
     * from the system class path.
     */
    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, true, 0); }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, readerFlags);
        return node;
    }
}
