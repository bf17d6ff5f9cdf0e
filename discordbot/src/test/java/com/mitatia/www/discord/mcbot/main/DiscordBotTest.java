/*
 * Runs the Discord bot plugin in a Host on a temporary folder, with Discord messages and members
 * driven through Host console lines. Tests check the YAML files written, the lines recorded in
 * host.out and the links seen through APILink. Bot replies arrive asynchronously, so tests wait
 * for an expected line with awaitLine instead of asserting at once. Each test starts a fresh load
 * and stops the host afterwards, and registerAndRestart stops and starts again partway through a
 * test.
 */
package com.mitatia.www.discord.mcbot.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitatia.www.api.config.Config;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import host.Host;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscordBotTest
{

    @TempDir
    File dir;
    Host host;

    @BeforeEach
    void start() throws Exception
    {
        host = new Host(dir);
        host.load(Host.classesOf(Config.class), Host.classesOf(PluginMain.class));
        // Login is asynchronous; waiting until the client is ready and sees at least one guild
        // keeps commands from running before any guild is known.
        await(() -> PluginMain.discordBot.getBot().isReady() && !PluginMain.discordBot.getBot().getGuilds().isEmpty());
    }

    @AfterEach
    void stop()
    {
        host.stop();
    }

    private void await(BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 20 ms and fails the test once 20 seconds pass without the condition holding.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20))
            assertTrue(System.currentTimeMillis() < end, "timed out");
    }

    private void awaitLine(String line) throws InterruptedException
    {
        await(() -> host.out.contains(line));
    }

    private YamlConfiguration file(String name)
    {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/Discord Bot/" + name));
    }

    // Steve registers as Alice; then a restart with the stand-in guild and its VIP role configured.
    private void registerAndRestart() throws Exception
    {
        // Steve is made operator before he registers; Alex, who is not an operator, is refused
        // elsewhere.
        host.console("op Steve");
        host.console("as Steve register discord <@!201>");
        // Waiting for the role grant ensures the link exists in memory before stop writes Player
        // List.yml.
        awaitLine("[discord] role Steve Registered given to Alice");
        host.stop();
        YamlConfiguration config = file("Config.yml");
        // GiveRole acts only in the guild whose string ID equals DiscordServer.ID.
        config.set("DiscordServer.ID", "100");
        config.save(new File(dir, "plugins/Discord Bot/Config.yml"));
        YamlConfiguration roles = new YamlConfiguration();
        // VIP : 302 carries a role ID and can be given; the bare Scrub has no ID, so it never
        // matches.
        roles.set("Roles", Arrays.asList("VIP : 302", "Scrub"));
        roles.save(new File(dir, "plugins/Discord Bot/Roles.yml"));
        start();
    }

    @Test
    void firstStartWritesDefaultsAndLogsIn()
    {
        // The invite URL is built from whatever Bot.ClientID holds, here the default text.
        assertTrue(file("Config.yml").getString("Bot.Invite").endsWith("client_id=A long number goes here."));
        assertEquals(Arrays.asList("Scrub", "King", "Donor"), file("Roles.yml").getStringList("Roles"));
        assertEquals(3, file("Custom Commands.yml").getStringList("Commands").size());
        assertTrue(new File(dir, "plugins/Discord Bot/Player List.yml").exists());
    }

    @Test
    void resetAnswersNotYet() throws Exception
    {
        host.console("discord Alice !reset");
        awaitLine("[discord] #general TestBot: Sorry, we're still working on that command <@!201>.");
    }

    @Test
    void customCommandsAnswerWithMentionAndArgument() throws Exception
    {
        host.console("discord Bob !HI");
        host.console("discord Alice !count 5");
        awaitLine("[discord] #general TestBot: Hello <@!202>!");
        awaitLine("[discord] #general TestBot: I will count to 5 for <@!201>.\nI did it! (*All in my head*)");
    }

    @Test
    void registerCreatesAndGivesTheRoleAndLinks() throws Exception
    {
        host.console("as Alex register discord <@!201>");
        host.console("op Steve");
        // In order: an unopped player is refused, an ID with a letter is rejected, an ID no guild
        // holds gets no reply, and a valid ID links.
        host.console("as Steve register discord <@!2o1>");
        host.console("as Steve register discord <@!999>");
        host.console("as Steve register discord <@!201>");
        awaitLine("[discord] role Steve Registered given to Alice");
        awaitLine("[discord] DM to Alice TestBot: **--------------**You're Minecraft Account has been verified.Minecraft Name :Steve**--------------**");
        assertTrue(host.out.contains("[to Alex] Sorry you don't have permission §4DiscordBot.user.register§r to do this."));
        assertTrue(host.out.contains("[to Steve] §7Sorry, try the command like §6/register discord <@user>"));
        // Only the valid register linked a user and created a role, so each count is one.
        assertEquals(1, new APILink().getUsers().getUsers().size());
        assertEquals(1, host.out.stream().filter(line -> line.endsWith(" created")).count());
    }

    @Test
    void giveRoleToTheLinkedMember() throws Exception
    {
        registerAndRestart();
        // Steve, who is linked, is offline for the first lines.
        host.console("as Alex giverole VIP Alex");
        host.console("giverole VIP Alex");
        host.console("giverole VIP Nobody");
        // The one-argument form gives VIP to the sender's own linked member.
        host.console("as Steve giverole VIP");
        awaitLine("[discord] role VIP given to Alice");
        host.console("giverole VIP Steve");
        // Scrub has no ID in Roles.yml, so no "Gave" line appears for it, which the last assertion
        // checks.
        host.console("giverole Scrub Steve");
        assertTrue(host.out.contains("[to Alex] Sorry you don't have permission §4DiscordBot.role.give§r to do this."));
        assertTrue(host.out.contains("[to CONSOLE] Sorry but §cAlex§r has not synced there Discord."));
        assertTrue(host.out.contains("[to CONSOLE] Sorry, §cNobody§r couldn't be found."));
        assertTrue(host.out.contains("[to CONSOLE] Gave §6VIP§r to §6Alice§r."));
        assertFalse(host.out.contains("[to CONSOLE] Gave §6Scrub§r to §6Alice§r."));
    }

    @Test
    void stopSavesTheLinksAndTheNextStartLoadsThem() throws Exception
    {
        registerAndRestart();
        // The stop inside registerAndRestart saved one link, and the start after it read that link
        // back.
        assertEquals(1, file("Player List.yml").getStringList("Users").size());
        APILink link = new APILink();
        assertSame(PluginMain.discordBot, link.getBot());
        assertEquals(host.player("Steve").getUniqueId(), link.getUsers().getUsers().get(0).getMinecraftUserUUID());
        assertEquals("VIP : 302", link.getRoles().getConfig().getStringList("Roles").get(0));
    }

}
