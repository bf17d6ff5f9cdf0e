package com.mitatia.www.discord.object;

/**
 * A bot command that answers with its message: <user> becomes the sender's mention and <argN> the
 * N-th word after the command.
 */
public class CommandMessage extends CommandMethod
{

    public CommandMessage(String label, final String returnMessage)
    {
        super(label, null, (sender, channel, server, command, args) -> {
            String message = returnMessage.replace("<user>", sender.mention());
            for (int i = 0; i < args.size(); i++)
                message = message.replace("<arg" + (i + 1) + ">", args.get(i));
            channel.sendMessage(message);
        });
    }

}
