package com.mitatia.www.song.play.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Each instance plays one song for one player; the scheduler calls run once per tick, and each
 * call handles the tick index held in running. After the last tick it cancels its task.
 */
public class PlaySong implements Runnable{
	
	protected int length;
	protected HashMap<Integer, Float> note;
	protected HashMap<Integer, Float> volume;
	protected HashMap<Integer, Sound> instrument;
	protected Player player;
	protected int running;
	protected int taskId;
	
	public PlaySong(int length, HashMap<Integer, Float> note, HashMap<Integer, Float> volume, HashMap<Integer, Sound> instrument, Player player) {
		running = 0;
		this.length = length;
		this.note = note;
		this.volume = volume;
		this.instrument = instrument;
		this.player = player;
	}

	// Plays the note of the current tick, then advances to the next tick
	@Override
	public void run() {
		if(running <= length) {
			// A tick with no entry in any of the three maps stays silent.
			if(note.get(running) != null && volume.get(running) != null && instrument.get(running) != null) {
				player.playSound(player.getLocation(), instrument.get(running), volume.get(running), note.get(running));
			}
			
			running++;
		} else {
			Bukkit.getScheduler().cancelTask(taskId);
		}
	}
	
	
}
