// Stand-in for the CraftBukkit 1.12 server (not the real one): a named command.
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
