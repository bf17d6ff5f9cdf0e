package com.mitatia.www.discord.object;

import java.util.List;

import sx.blah.discord.handle.obj.IChannel;
import sx.blah.discord.handle.obj.IGuild;
import sx.blah.discord.handle.obj.IUser;

/**
 * What a bot command does: the sender, where it was said, the command's name and the words after
 * it.
 */
public interface Method
{

    void method(IUser sender, IChannel channel, IGuild server, String command, List<String> args);

}
