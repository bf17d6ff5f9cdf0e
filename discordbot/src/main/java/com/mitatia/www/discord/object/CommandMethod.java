package com.mitatia.www.discord.object;

import java.util.List;

import sx.blah.discord.handle.obj.IChannel;
import sx.blah.discord.handle.obj.IGuild;
import sx.blah.discord.handle.obj.IUser;
import sx.blah.discord.handle.obj.Permissions;

/**
 * A bot command that runs its Method for a sender who has the permission (a Permissions name) in
 * the channel; a null permission lets everyone run it.
 */
public class CommandMethod
{

    private final String name;
    private final String permission;
    private final Method method;

    public CommandMethod(String name, String permission, Method method)
    {
        this.name = name;
        this.permission = permission;
        this.method = method;
    }

    public String getName()
    {
        return name;
    }

    public void run(IUser sender, IChannel channel, IGuild server, List<String> args)
    {
        if (permission == null || channel.getModifiedPermissions(sender).contains(Permissions.valueOf(permission)))
            method.method(sender, channel, server, name, args);
    }

}
