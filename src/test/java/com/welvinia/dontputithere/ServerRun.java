package com.welvinia.dontputithere;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.function.UnaryOperator;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/**
 * Runs the stand-in server with the built plug-in (target/classes) on the given input lines,
 * in a data folder of its own, and returns what it printed. An input line "edit" applies
 * configEdit to config.yml at that point.
 */
class ServerRun {

    final File pluginsDir;
    UnaryOperator<String> configEdit = UnaryOperator.identity();

    ServerRun() throws Exception {
        pluginsDir = Files.createTempDirectory("plugins").toFile();
    }

    String run(String... lines) throws Exception {
        return capture(() -> Main.run(new File("target/classes"), pluginsDir, new BufferedReader(new StringReader(String.join("\n", lines))) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("edit".equals(line)) {
                    writeConfig(configEdit.apply(configText()));
                    return "";
                }
                return line;
            }
        }));
    }

    interface Action {
        void run() throws Exception;
    }

    // What the action prints, the server's log included
    static String capture(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        String output = buffer.toString("UTF-8");
        console.print(output);
        return output;
    }

    File config() {
        return new File(pluginsDir, "DontPutItHere/config.yml");
    }

    String configText() throws IOException {
        return new String(Files.readAllBytes(config().toPath()), "UTF-8");
    }

    void writeConfig(String text) throws IOException {
        Files.write(config().toPath(), text.getBytes("UTF-8"));
    }

    Block block(int x, int y, int z) {
        return ((CraftServer) Bukkit.getServer()).getWorld().getBlockAt(x, y, z);
    }
}
