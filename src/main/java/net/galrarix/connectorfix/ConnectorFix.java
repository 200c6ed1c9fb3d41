/*
 * Registers the mod with Forge under MOD_ID; the constructor does nothing.
 */
package net.galrarix.connectorfix;

import net.minecraftforge.fml.common.Mod;

@Mod(ConnectorFix.MOD_ID)
public class ConnectorFix {

    public static final String MOD_ID = "connectorfix";

    public ConnectorFix() {
    }
}
