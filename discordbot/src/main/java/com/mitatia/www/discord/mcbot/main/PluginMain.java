/*
 * Connects a Minecraft server to a Discord bot. onEnable opens four YAML files in plugins/Discord
 * Bot and fills with defaults each one whose ConfigCreate callback fired. It then builds the list
 * of linked users, stores an invite URL and logs the bot in, adding a reset command and, when
 * enabled, one reply command per Custom Commands entry. onCommand handles register, which links a
 * player to a Discord member by giving that member a new role, and GiveRole, which gives a
 * configured Discord role to a linked player's member. onDisable writes the links back to Player
 * List.yml and logs the bot out.
 */
package com.mitatia.www.discord.mcbot.main;

import com.mitatia.www.api.config.Config;
import com.mitatia.www.api.config.ConfigCreate;
import com.mitatia.www.discord.mcbot.objects.User;
import com.mitatia.www.discord.mcbot.objects.UserList;
import com.mitatia.www.discord.object.Bot;
import com.mitatia.www.discord.object.CommandMessage;
import com.mitatia.www.discord.object.CommandMethod;
import com.mitatia.www.discord.object.Method;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import sx.blah.discord.handle.obj.IChannel;
import sx.blah.discord.handle.obj.IGuild;
import sx.blah.discord.handle.obj.IRole;
import sx.blah.discord.handle.obj.IUser;
import sx.blah.discord.handle.obj.Permissions;

public class PluginMain extends JavaPlugin
{

    private static Logger logger;

    private Config config;
    private Config playerList;
    public Config roles;
    private Config customCommands;

    /**
     * Each of these four flags starts true, and only the ConfigCreate callback of the matching
     * Config clears it; a cleared flag makes onEnable write that file's defaults.
     */
    private boolean playerListCreated = true;
    private boolean configCreated = true;
    private boolean rolesCreated = true;
    private boolean customCommandsCreated = true;

    /**
     * Holds the Minecraft-to-Discord links: loaded from Player List.yml on enable, extended by
     * register, and written back only on disable.
     */
    public UserList users;

    /**
     * Static so other code can reach the logged-in bot; the tests check that APILink hands out
     * this same object.
     */
    public static Bot discordBot;

    @Override
    public void onEnable()
    {
        // Set logger up
        logger = Bukkit.getLogger();

        // Creates/Loads config
        config = new Config("plugins/Discord Bot", "Config.yml", new ConfigCreate() {
            @Override
            public void configCreate()
            {
                configCreated = false;
            }
        } , this);

        // Loads the player list
        playerList = new Config("plugins/Discord Bot", "Player List.yml", new ConfigCreate() {
            @Override
            public void configCreate()
            {
                playerListCreated = false;
            }
        } , this);

        roles = new Config("plugins/Discord Bot", "Roles.yml", new ConfigCreate() {
            @Override
            public void configCreate()
            {
                rolesCreated = false;
            }
        } , this);

        customCommands = new Config("plugins/Discord Bot", "Custom Commands.yml", new ConfigCreate() {
            @Override
            public void configCreate()
            {
                customCommandsCreated = false;
            }
        } , this);

        // Checks if the config needs to be setup
        if (configCreated)
            logger.info("Loeading the config file.");
        else
        {
            // Defaults are written and saved before the bot is built, so the token and prefix read
            // later in onEnable always come from the file.
            logger.info("Creating a new config. Make sure to edit the details and restart the server.");

            // Setup the default settings
            config.getConfig().set("Bot.Name", "TestBot");
            config.getConfig().set("Bot.ClientID", "A long number goes here.");
            config.getConfig().set("Bot.Token", "A long number goes here.");
            // The prefix that Bot.onMessage requires at the start of a message; with "!", the
            // message "!hi" runs the command labelled hi.
            config.getConfig().set("Bot.Prefix", "!");
            config.getConfig().set("Bot.Commands.Help", true);
            config.getConfig().set("Bot.Commands.Mute", true);
            config.getConfig().set("Bot.Commands.Unmute", true);
            config.getConfig().set("Bot.Commands.Clear", true);
            // When true, each line of Custom Commands.yml becomes a reply command once the bot
            // exists.
            config.getConfig().set("Bot.Commands.Custom", true);
            // GiveRole compares this with each guild's string ID and gives roles only in the guild
            // that matches.
            config.getConfig().set("DiscordServer.ID", "Another long number goes here.");
            config.getConfig().set("DiscordServer.Name", "The Best Server Ever.");
            // The Register and Role.Give nodes are read from the config at each use and checked
            // with hasPermission in onCommand.
            config.getConfig().set("MinecraftPermission.Register", "Discord.Register");
            config.getConfig().set("MinecraftPermission.Role.Give", "Discord.Role.Give");
            config.getConfig().set("MinecraftPermission.Role.Remove", "Discord.Role.Remove");
            config.getConfig().set("Minecraft.SendMessage.Register", true);
            config.saveConfig();

        }

        // Grabs the players from the list
        if (playerListCreated)
            users = new UserList(playerList.getConfig().getStringList("Users"));
        else
            users = new UserList();

        // Setup the roles
        if (rolesCreated)
            logger.info("Loading in discord roles.");
        else
        {
            // These default entries are bare names, and GiveRole only uses entries in the form
            // name : roleId, so none of them matches until an ID is added.
            logger.info("Creating some fake roles.");
            List<String> roleNames = new ArrayList<String>();

            roleNames.add("Scrub");
            roleNames.add("King");
            roleNames.add("Donor");

            // Saved at once, so on the next start the file exists, rolesCreated stays true, and
            // GiveRole reads these entries.
            this.roles.getConfig().set("Roles", roleNames);
            this.roles.saveConfig();
        }

        // Loads custom commands.
        if (customCommandsCreated)
            logger.info("Loading custom commands.");
        else
        {
            logger.info("Creating some custom commands.");
            List<String> commands = new ArrayList<>();

            // Each entry is label : reply. CommandMessage replaces <user> with the sender's
            // mention and <argN> with the Nth word; the \n is a real line break stored in the
            // YAML.
            commands.add("hi : Hello <user>!");
            commands.add("cookies : <user> found cookies\nThank <user> for sharing them!");
            commands.add("count : I will count to <arg1> for <user>.\nI did it! (*All in my head*)");

            customCommands.getConfig().set("Commands", commands);
            customCommands.saveConfig();

        }

        // Load the bot in
        config.getConfig().set("Bot.Invite", "https://discordapp.com/oauth2/authorize?permissions=2146958579&scope=bot&client_id=" + config.getConfig().getString("Bot.ClientID"));
        // The invite URL is rebuilt from Bot.ClientID and saved on every start, so a hand edit to
        // Bot.Invite is overwritten.
        config.saveConfig();

        // Create the bot object and put in the commands
        discordBot = new Bot(config.getConfig().getString("Bot.Token"), config.getConfig().getString("Bot.Prefix"));
        
        // Added before the custom commands, and Bot keys commands by lower-cased name in a map, so
        // a custom entry labelled reset would replace this one. The permission is the
        // SEND_MESSAGES constant name, which CommandMethod turns back with Permissions.valueOf.
        discordBot.addCommand(new CommandMethod("reset", Permissions.SEND_MESSAGES.toString(), new Method() {
            @Override
            public void method(IUser sender, IChannel channel, IGuild server, String command, List<String> args)
            {
                channel.sendMessage("Sorry, we're still working on that command " + sender.mention() + ".");
            }
        }));

        // Custom commands
        if (config.getConfig().getBoolean("Bot.Commands.Custom"))
        {
            List<String> commands = customCommands.getConfig().getStringList("Commands");

            for (String commandString : commands)
            {
                String[] parts = commandString.split(" : ");
                String label = parts[0];
                String returnMessage = parts[1];

                // CommandMessage passes a null permission, so everyone in the channel can run
                // custom commands.
                CommandMessage command = new CommandMessage(label, returnMessage);

                discordBot.addCommand(command);
            }
        }

    }

    @Override
    public void onDisable()
    {
        // Saves the users list
        playerList.getConfig().set("Users", users.getFormattedList());
        // Links are saved only here; register changes only the in-memory list.
        playerList.saveConfig();

        // Logs the bot out, so no client is left connected
        discordBot.getBot().logout();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {

        // Only players reach register and the player form of GiveRole; any other sender, such as
        // the console, gets only the two-argument GiveRole below.
        if (sender instanceof Player)
        {
            Player player = (Player) sender;

            if (label.equalsIgnoreCase("register"))
            {
                // The node is read from MinecraftPermission.Register each time the command runs.
                if (player.hasPermission(config.getConfig().getString("MinecraftPermission.Register")))
                {
                    // Register the discord account
                    if (args.length == 2)
                        if (args[0].equalsIgnoreCase("discord"))
                        {
                            String userName = args[1];

                            // Strips mention characters, so <@!201> becomes 201.
                            userName = userName.replaceAll("[<>@!]", "");

                            // Valadates the user ID
                            for (char alphabet = 'A'; alphabet <= 'Z'; alphabet++)
                                if (userName.toUpperCase().indexOf(alphabet) >= 0)
                                {
                                    // Reached when any letter A to Z remains after stripping; for
                                    // example, <@!2o1> keeps the o.
                                    player.sendMessage(ChatColor.GRAY + "Sorry, try the command like " + ChatColor.GOLD + "/register discord <@user>");
                                    return true;
                                }

                            // Gets the user from the discord servers
                            for (IGuild guild : discordBot.getBot().getGuilds())
                            {
                                // Every guild the bot is in is searched by the parsed ID, and the
                                // steps below run once in each guild where that member is found.
                                IUser user = guild.getUserByID(Long.parseLong(userName));

                                // Only a guild that has this member gets the role
                                if (user == null)
                                    continue;

                                // Creates the registered role
                                IRole role = guild.createRole();
                                // Named after the player, for example "Steve Registered"; a new
                                // role is created in each guild where the member is found, every
                                // time the command succeeds.
                                role.changeName(player.getName() + " " + "Registered");
                                role.changeColor(Color.GRAY);
                                role.changeMentionable(false);
                                role.changeHoist(false);

                                // Adds that role
                                user.addRole(role);

                                // Adds them to the players list, once
                                if (users.getUser(player) == null)
                                    users.addUser(player, user);

                                // Sent once per matching guild, so a member found in two guilds
                                // gets two messages.
                                user.getOrCreatePMChannel().sendMessage("**--------------**" + "You're Minecraft Account has been verified." + "Minecraft Name :" + player.getName() + "**--------------**");
                            }
                            // Returns true even when no guild held the member, in which case the
                            // player gets no reply.
                            return true;

                        } else
                        {
                            player.sendMessage(ChatColor.GRAY + "Sorry, try the command like " + ChatColor.GOLD + "/register discord <@user>");
                            return true;
                        }
                    else
                    {
                        player.sendMessage(ChatColor.GRAY + "Sorry, try the command like " + ChatColor.GOLD + "/register discord <@user>");
                        return true;
                    }
                } else
                    player.sendMessage("Sorry you don't have permission " + ChatColor.DARK_RED + "DiscordBot.user.register" + ChatColor.RESET + " to do this.");
            } else if (label.equalsIgnoreCase("GiveRole"))
                if (player.hasPermission(config.getConfig().getString("MinecraftPermission.Role.Give")))
                {
                    // With one argument, the named role goes to the sender's own linked member;
                    // with two, it goes to the linked member of the online player named second.
                    if (args.length == 1)
                    {
                        User user = users.getUser(player);
                        if (user != null)
                        {
                            for (IGuild guild : discordBot.getBot().getGuilds())
                                if (guild.getUsers().contains(user.getDiscordUser()) && guild.getStringID().equals(config.getConfig().getString("DiscordServer.ID")))
                                    for (String role : roles.getConfig().getStringList("Roles"))
                                    {
                                        // Entries read name : roleId, for example VIP : 302. The
                                        // name is matched ignoring case, and the ID is parsed to
                                        // look up the guild's role; an entry without an ID never
                                        // matches.
                                        String[] nameAndId = role.split(" : ");

                                        if (nameAndId.length > 1 && nameAndId[0].equalsIgnoreCase(args[0]))
                                            user.getDiscordUser().addRole(guild.getRoleByID(Long.parseLong(nameAndId[1])));
                                    }
                        } else
                            player.sendMessage("You haven't registered your discord! Please do that first.");
                    } else if (args.length == 2)
                        if (Bukkit.getPlayer(args[1]) != null)
                        {
                            // Bukkit.getPlayer finds only online players, so a linked player who
                            // is offline gets the "couldn't be found" reply.
                            Player receiver = Bukkit.getPlayer(args[1]);

                            User user = users.getUser(receiver);

                            if (user != null)
                            {
                                for (IGuild guild : discordBot.getBot().getGuilds())
                                    if (guild.getUsers().contains(user.getDiscordUser()) && guild.getStringID().equals(config.getConfig().getString("DiscordServer.ID")))
                                        for (String role : roles.getConfig().getStringList("Roles"))
                                        {
                                            String[] nameAndId = role.split(" : ");

                                            if (nameAndId.length > 1 && nameAndId[0].equalsIgnoreCase(args[0]))
                                            {
                                                // The "Gave" message is sent before the role is
                                                // added, once for each matching entry in each
                                                // matching guild.
                                                player.sendMessage(
                                                    "Gave " + ChatColor.GOLD + args[0] + ChatColor.RESET + " to " + ChatColor.GOLD + user.getDiscordUser().getName() + ChatColor.RESET + ".");
                                                user.getDiscordUser().addRole(guild.getRoleByID(Long.parseLong(nameAndId[1])));
                                            }
                                        }
                            } else
                                player.sendMessage("Sorry but " + ChatColor.RED + receiver.getName() + ChatColor.RESET + " has not synced there Discord.");
                        } else
                        {
                            player.sendMessage("Sorry, " + ChatColor.RED + args[1] + ChatColor.RESET + " couldn't be found.");
                        }
                }
                else
                    player.sendMessage("Sorry you don't have permission " + ChatColor.DARK_RED + "DiscordBot.role.give" + ChatColor.RESET + " to do this.");
        } else
        
        if (label.equalsIgnoreCase("GiveRole"))
            if (args.length == 2)
                if (Bukkit.getPlayer(args[1]) != null)
                {
                    // Same steps as the player's two-argument form, but every reply goes to the
                    // sender, here the console.
                    Player receiver = Bukkit.getPlayer(args[1]);

                    User user = users.getUser(receiver);

                    if (user != null)
                    {
                        for (IGuild guild : discordBot.getBot().getGuilds())
                            if (guild.getUsers().contains(user.getDiscordUser()) && guild.getStringID().equals(config.getConfig().getString("DiscordServer.ID")))
                                for (String role : roles.getConfig().getStringList("Roles"))
                                {
                                    String[] nameAndId = role.split(" : ");

                                    if (nameAndId.length > 1 && nameAndId[0].equalsIgnoreCase(args[0]))
                                    {
                                        sender.sendMessage(
                                            "Gave " + ChatColor.GOLD + args[0] + ChatColor.RESET + " to " + ChatColor.GOLD + user.getDiscordUser().getName() + ChatColor.RESET + ".");
                                        user.getDiscordUser().addRole(guild.getRoleByID(Long.parseLong(nameAndId[1])));
                                    }
                                }
                    } else
                        sender.sendMessage("Sorry but " + ChatColor.RED + receiver.getName() + ChatColor.RESET + " has not synced there Discord.");
                } else
                {
                    sender.sendMessage("Sorry, " + ChatColor.RED + args[1] + ChatColor.RESET + " couldn't be found.");
                }

        // Bukkit treats a false return as a usage error and sends the command's usage text, if one
        // is set.
        return false;
    }

}
