package com.mitatia.www.irltime.main;

import java.util.Calendar;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a world's time is set to the real clock; a listener that sets cancelled keeps the
 * world's time as it is.
 */
public class TimeChangeEvent extends Event {
	private static final HandlerList handlers = new HandlerList();

	public boolean cancelled = false;
	private World world;
	private Calendar calendar;

	public TimeChangeEvent(World world, Calendar calendar) {
		this.world = world;
		this.calendar = calendar;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * The calendar's wall-clock time as world time in ticks: 0 at 06:00, 6000 at noon, 18000 at
	 * midnight, 1000 an hour.
	 */
	public long getTime() {
		int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		return (minutes + 18 * 60) % (24 * 60) * 1000 / 60;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
