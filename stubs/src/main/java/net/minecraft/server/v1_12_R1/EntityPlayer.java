// Stand-in for the Minecraft 1.12 server classes (not the real ones): the server's entity of a player.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {

    private final String name;

    public EntityPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
