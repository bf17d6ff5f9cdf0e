/*
 * Logs in when constructed and registers itself with the client's dispatcher, so onMessage
 * receives each message event. Commands added through addCommand go into a map keyed by
 * lower-cased name. onMessage looks a command up there after removing the prefix and splitting the
 * rest on spaces.
 */
package com.mitatia.www.discord.object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.blah.discord.api.ClientBuilder;
import sx.blah.discord.api.IDiscordClient;
import sx.blah.discord.api.events.EventSubscriber;
import sx.blah.discord.handle.impl.events.guild.channel.message.MessageReceivedEvent;

/**
 * A Discord bot logged in with its token. A message that starts with the prefix names a command,
 * ignoring case, and the words after it are the command's arguments.
 */
public class Bot
{

    private final IDiscordClient bot;
    private final String prefix;
    /**
     * Because keys are lower-cased, adding a command whose name differs only in case replaces the
     * earlier one.
     */
    private final Map<String, CommandMethod> commands = new HashMap<>();

    public Bot(String token, String prefix)
    {
        this.prefix = prefix;
        bot = new ClientBuilder().withToken(token).login();
        bot.getDispatcher().registerListener(this);
    }

    public IDiscordClient getBot()
    {
        return bot;
    }

    public void addCommand(CommandMethod command)
    {
        commands.put(command.getName().toLowerCase(), command);
    }

    @EventSubscriber
    public void onMessage(MessageReceivedEvent event)
    {
        String content = event.getMessage().getContent();
        if (!content.startsWith(prefix))
            return;
        // With prefix "!" and the message "!count  5", the list is [count, 5]: a run of spaces
        // splits as one, and the first word is then removed as the command name.
        List<String> words = new ArrayList<>(Arrays.asList(content.substring(prefix.length()).trim().split(" +")));
        CommandMethod command = commands.get(words.remove(0).toLowerCase());
        if (command != null)
            command.run(event.getAuthor(), event.getChannel(), event.getGuild(), words);
    }

}
