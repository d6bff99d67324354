/*
 * Runs the plug-in's commands and block placements through a server that loads it, and checks the
 * printed output, the blocks left in the world and the saved config. JUnit builds a new instance
 * for each test, so each test starts a fresh ServerRun. Each run call takes script lines: commands
 * from the console or from a player given after "as", block setting and placing, and ops or
 * permissions handed out. It returns the output. Text colours are written as section-sign codes,
 * the form ListManager produces from the & codes in the config.
 */
package com.welvinia.dontputithere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvinia.dontputithere.support.LogConfig;

import org.bukkit.Material;
import org.junit.Test;

/**
 * The plug-in's jobs, each run from the stand-in server as it loads the plug-in.
 */
public class PluginJobsTest {

    private final ServerRun server;

    public PluginJobsTest() throws Exception {
        server = new ServerRun();
    }

    @Test
    public void startWritesTheConfigAndBothCommandNamesReachTheHandler() throws Exception {
        // The dpih alias and "dontputithere help" each print the header once, so it shows up
        // twice.
        String out = server.run("dpih", "dontputithere help");
        assertTrue(server.config().exists());
        assertEquals(2, count(out, "[console] \u00a7aDontPutItHere \u00a7ev1.0"));
    }

    @Test
    public void placingWithinRadiusOfANamedBlockIsCancelled() throws Exception {
        // FIRE is at x=3. TNT at x=0 is 3 blocks away and is refused, while TNT at x=7 is 4 away
        // and stays.
        String out = server.run("dpih add TNT FIRE", "set 3 64 0 FIRE",
                "place Alex 0 64 0 TNT", "place Alex 7 64 0 TNT", "place Alex 0 64 2 STONE");
        assertTrue(out.contains("[Alex] \u00a7cYou may not place that block this close to FIRE."));
        assertEquals(Material.AIR, server.block(0, 64, 0).getType());
        // One block past the radius, and a block that no rule names
        assertEquals(Material.TNT, server.block(7, 64, 0).getType());
        assertEquals(Material.STONE, server.block(0, 64, 2).getType());
        assertEquals(1, count(out, "cancelled"));
    }

    @Test
    public void aDataValueInARuleMatchesOnlyThatData() throws Exception {
        // Of the three placements, only WOOL:14 next to WOOL:1 matches the rule. WOOL:14 next to
        // WOOL:2 has the wrong neighbour data, and WOOL:3 is not the rule's block, so one
        // placement is cancelled.
        String out = server.run("dpih add WOOL_14 WOOL_1", "set 1 64 0 WOOL:1", "set 1 64 10 WOOL:2",
                "place Alex 0 64 0 WOOL:14", "place Alex 0 64 10 WOOL:14", "place Alex 2 64 0 WOOL:3");
        assertEquals(1, count(out, "cancelled"));
        assertEquals(Material.AIR, server.block(0, 64, 0).getType());
        // A data value is saved as the material name with an underscore and the data.
        assertTrue(server.configText().contains("- WOOL_14 WOOL_1"));
    }

    @Test
    public void doorsOnTheListNeedOpenSpaceOnTwoOppositeSides() throws Exception {
        // Neither door type is added with add_na here, so these checks rely on the default config
        // listing them.
        String out = server.run(
                // a 1-wide gap between stones along x, open along z on both levels
                "set -1 64 0 STONE", "set 1 64 0 STONE", "set -1 65 0 STONE", "set 1 65 0 STONE",
                "place Alex 0 64 0 WOODEN_DOOR",
                // a corner: one side of each axis closed
                "set 9 64 10 STONE", "set 10 64 9 STONE", "place Alex 10 64 10 IRON_DOOR_BLOCK",
                // open on this level along x, but the level above is closed on one side
                "set 20 65 21 STONE", "set 21 65 20 STONE", "place Alex 20 64 20 WOODEN_DOOR",
                // not a door, though listed
                "dpih add_na CHEST", "set 29 64 30 STONE", "set 30 64 29 STONE", "place Alex 30 64 30 CHEST",
                // a listed door without a data value stands for doors facing any way
                "set 39 64 40 STONE", "set 40 64 39 STONE", "place Alex 40 64 40 WOODEN_DOOR:2");
        // A cancelled placement leaves AIR; only the first door and the chest keep their blocks.
        assertEquals(Material.WOODEN_DOOR, server.block(0, 64, 0).getType());
        assertTrue(out.contains("[Alex] \u00a7cIRON_DOOR_BLOCK needs open space on two opposite sides."));
        assertEquals(Material.AIR, server.block(10, 64, 10).getType());
        assertEquals(Material.AIR, server.block(20, 64, 20).getType());
        assertEquals(Material.CHEST, server.block(30, 64, 30).getType());
        assertEquals(Material.AIR, server.block(40, 64, 40).getType());
    }

    @Test
    public void opsAndBypassHoldersPlaceAnything() throws Exception {
        // An op and a holder of the bypass permission both skip the near-block rule and the
        // open-space check.
        String out = server.run("dpih add TNT FIRE", "set 1 64 0 FIRE", "set 9 64 10 STONE", "set 10 64 9 STONE",
                "op Olga", "perm Bert dontputithere.bypass",
                "place Olga 0 64 0 TNT", "place Bert 10 64 10 IRON_DOOR_BLOCK");
        assertFalse(out.contains("cancelled"));
        assertEquals(Material.TNT, server.block(0, 64, 0).getType());
        assertEquals(Material.IRON_DOOR_BLOCK, server.block(10, 64, 10).getType());
    }

    @Test
    public void infoShowsEachLineOnlyToItsPermissionAndFallsBackToTheBuiltInLine() throws Exception {
        // The console sees every help line. Alex has no permission and gets only the header, while
        // Nora with the na permission sees the add_na line but not reload.
        String out = server.run("dpih help", "as Alex dpih", "perm Nora dontputithere.na", "as Nora dpih");
        assertTrue(out.contains("[console] \u00a7e/dpih reload"));
        assertTrue(out.contains("[Alex] \u00a7aDontPutItHere \u00a7ev1.0"));
        assertFalse(out.contains("[Alex] \u00a7e/dpih"));
        assertTrue(out.contains("[Nora] \u00a7e/dpih add_na"));
        assertFalse(out.contains("[Nora] \u00a7e/dpih reload"));

        // The (?s) flag lets the dot cross line ends, so everything from the info key to the end
        // of the file is removed. That leaves only the built-in line.
        server.writeConfig(server.configText().replaceAll("(?s)\ninfo:.*", "\n"));
        out = server.run("as Alex dpih");
        assertTrue(out.contains("[Alex] Running \u00a7e\u00a7aDontPutItHere v1.0\u00a7e - \u00a7rstops blocks"));
    }

    @Test
    public void debugIsSwitchedByConsoleAndOpsOnly() throws Exception {
        // Alex is not an op, so his "debug false" is ignored. Op Olga's later call turns debug
        // off.
        String out = server.run("dpih debug true", "as Alex dpih debug false");
        // debugEnabled is a static field, so it shows the state left by the commands.
        assertTrue(LogConfig.debugEnabled);
        assertTrue(out.contains("[INFO] [DontPutItHere] Set DontPutItHere debug mode to: true"));
        assertFalse(out.contains("mode to: false"));
        server.run("op Olga", "as Olga dpih debug false");
        assertFalse(LogConfig.debugEnabled);
    }

    @Test
    public void reloadRereadsTheEditedConfig() throws Exception {
        // The edit step rewrites the config with this function, adding a rule that keeps TORCH
        // from being placed near WATER.
        server.configEdit = text -> text.replace("blocks: []", "blocks:\n- TORCH WATER");
        String out = server.run("set 1 64 0 WATER", "edit", "as Alex dpih reload", "place Alex 0 64 0 TORCH",
                "perm Rita dontputithere.reload", "as Rita dpih reload", "place Alex 0 64 1 TORCH");
        // Alex's reload is refused, so the first torch is placed under the old rules. Only Rita's
        // reload takes effect, and the second torch is cancelled.
        assertEquals(1, count(out, "Reloaded the DontPutItHere configuration."));
        assertTrue(out.contains("[Rita] \u00a7bReloaded"));
        assertEquals(Material.TORCH, server.block(0, 64, 0).getType());
        assertEquals(Material.AIR, server.block(0, 64, 1).getType());
    }

    @Test
    public void addAndRemoveEditPersistentRules() throws Exception {
        // With no block name, Ed's add takes the held TNT and names the rule TNT_0. For WOOL FIRE
        // NOSUCHBLOCK the message names WOOL, the rule's block, even though the unknown name is a
        // child.
        String out = server.run("perm Ed dontputithere.edit", "hold Ed TNT", "as Ed dpih add",
                "as Ed dpih add TNT", "dpih add NOSUCHBLOCK", "dpih add WOOL FIRE NOSUCHBLOCK",
                "as Alex dpih add DIRT", "dpih add CHEST HOPPER");
        assertTrue(out.contains("[Ed] \u00a7aAdded the rule for TNT_0."));
        assertTrue(out.contains("[Ed] \u00a7eTNT has a rule already."));
        assertTrue(out.contains("[console] \u00a7cCould not add NOSUCHBLOCK: is it a block?"));
        assertTrue(out.contains("[console] \u00a7cCould not add WOOL: is it a block?"));
        assertTrue(out.contains("[Alex] \u00a7cYou may not edit the block rules."));
        assertTrue(server.configText().contains("- CHEST HOPPER"));

        // The chest is refused next to the hopper until its rule is removed. After that a second
        // remove reports that no rule exists.
        out = server.run("set 1 64 0 HOPPER", "place Alex 0 64 0 CHEST", "dpih remove CHEST", "place Alex 0 64 0 CHEST",
                "dpih remove CHEST", "as Alex dpih remove TNT");
        assertTrue(out.contains("cancelled"));
        assertEquals(Material.CHEST, server.block(0, 64, 0).getType());
        assertTrue(out.contains("[console] \u00a7eCHEST has no rule."));
        assertTrue(out.contains("[Alex] \u00a7cYou may not edit the block rules."));
        assertFalse(server.configText().contains("CHEST"));

        // The console holds no item: without a block name it is shown the command's lines
        out = server.run("dpih add", "dpih remove", "dpih add_na", "dpih remove_na");
        assertFalse(out.contains("internal error"));
        // Each of the four commands falls back to the same help lines.
        assertEquals(4, count(out, "[console] \u00a7e/dpih add <block>"));
    }

    @Test
    public void addNaAndRemoveNaEditTheOpenSpaceList() throws Exception {
        // A repeat add, an unknown name and a player without permission each get their own
        // message. A second remove of TORCH reports that it is not listed.
        String out = server.run("dpih add_na TNT TORCH", "dpih add_na TNT", "dpih add_na FOO", "as Alex dpih add_na DIRT",
                "perm Nora dontputithere.na", "as Nora dpih add_na DIRT", "as Nora dpih remove_na DIRT",
                "dpih remove_na TORCH", "dpih remove_na TORCH");
        assertTrue(out.contains("[console] \u00a7aAdded TNT TORCH to the open-space list."));
        assertTrue(out.contains("[console] \u00a7eTNT is on the open-space list already."));
        assertTrue(out.contains("[console] \u00a7cCould not add FOO: is it a block?"));
        assertTrue(out.contains("[Alex] \u00a7cYou may not edit the open-space list."));
        assertTrue(out.contains("[Nora] \u00a7aAdded DIRT to the open-space list."));
        assertTrue(out.contains("[Nora] \u00a7cYou may not edit the block rules."));
        assertTrue(out.contains("[console] \u00a7aRemoved TORCH from the open-space list."));
        assertTrue(out.contains("[console] \u00a7eTORCH is not on the open-space list."));
        String config = server.configText();
        // The newline after each name keeps TNT and DIRT from matching as parts of longer names.
        assertTrue(config.contains("- TNT\n") && config.contains("- DIRT\n") && !config.contains("TORCH"));
    }

    @Test
    public void logRecordsReachLog4jAtTheirLevel() throws Exception {
        // Running no steps still loads the plug-in, which sets LogConfig.logger.
        server.run();
        String out = ServerRun.capture(() -> {
            LogConfig.logger.severe("disk full");
            LogConfig.logger.warning("slow tick");
        });
        // SEVERE comes out as ERROR and WARNING as WARN.
        assertTrue(out.contains("[ERROR] [DontPutItHere] disk full"));
        assertTrue(out.contains("[WARN] [DontPutItHere] slow tick"));
    }

    private static int count(String text, String part) {
        // The pattern is quoted, so the text is matched literally. The -1 limit keeps trailing
        // empty pieces. For example, splitting "a x a" on "a" gives three pieces, which means two
        // matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
