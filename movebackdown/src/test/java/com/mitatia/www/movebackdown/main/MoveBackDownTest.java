/*
 * Runs the height-clamping plugin in a fresh Host with Steve placed at 5 100 7, then moves him and
 * checks where he ends up and what the per-world level file holds.
 */
package com.mitatia.www.movebackdown.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.nio.file.Files;

import host.Host;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoveBackDownTest {

    @TempDir
    File dir;
    Host host;

    @BeforeEach
    void start() throws Exception {
        host = new Host(dir);
        host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
        host.console("move Steve 5 100 7");
    }

    /**
     * Destinations use X and Z of 9, so a teleport, which keeps the current X and Z, shows up as 5
     * and 7.
     */
    private Location moveTo(double y) {
        host.console("move Steve 9 " + y + " 9");
        return host.player("Steve").getLocation();
    }

    @Test
    void firstStartWritesLevelsForEachWorld() {
        YamlConfiguration levels = YamlConfiguration.loadConfiguration(new File(dir, "plugins/MoveBackDown/plugin.yml"));
        assertEquals(256, levels.getInt("world.Y-Level.Down"));
        assertEquals(0, levels.getInt("world.Y-Level.Up"));
        assertEquals(256, levels.getInt("world_nether.Y-Level.Down"));
        assertEquals(0, levels.getInt("world_nether.Y-Level.Up"));
    }

    @Test
    void aboveDownIsTeleportedToDownWhereThePlayerStood() {
        Location at = moveTo(300);
        assertEquals(5, at.getX());
        assertEquals(256, at.getY());
        assertEquals(7, at.getZ());
        assertTrue(host.out.contains("[teleport] Steve world 5.0 256.0 7.0"));
    }

    @Test
    void belowUpIsLiftedToUp() {
        assertEquals(0, moveTo(-20).getY());
    }

    @Test
    void aWorldTheFileLacksGetsTheDefaults() throws Exception {
        host.stop();
        // The file then holds only world, so on restart world_nether is missing and gets Down 256
        // and Up 0, which leaves a move to Y 100 alone.
        Files.write(new File(dir, "plugins/MoveBackDown/plugin.yml").toPath(), "world: {Y-Level: {Down: 256, Up: 0}}".getBytes());
        start();
        host.console("move Steve world_nether 9 100 9");
        assertEquals(100, moveTo(100).getY());
    }

    @Test
    void betweenStays() {
        // Y 70 lies between Up 0 and Down 256, so no teleport happens and X stays at the
        // destination's 9.
        Location at = moveTo(70);
        assertEquals(70, at.getY());
        assertEquals(9, at.getX());
    }

}
