package com.mitatia.www.backgroundmusic.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Plays one prepared song to one player, one step per run call.
 */
public class PlaySong implements Runnable {

	protected int length;
	protected HashMap<Integer, Float> note;
	protected HashMap<Integer, Float> volume;
	protected HashMap<Integer, Sound> instrument;
	protected Player player;
	protected int running = 0;
	protected int taskId;

	public PlaySong(int length, HashMap<Integer, Float> note,
			HashMap<Integer, Float> volume, HashMap<Integer, Sound> instrument,
			Player player) {
		this.length = length;
		this.note = note;
		this.volume = volume;
		this.instrument = instrument;
		this.player = player;
	}

	@Override
	public void run() {
		// Covers steps 0 to length inclusive. Step 0 is never filled, and the next call cancels the
		// task.
		if (this.running <= length) {
			// A step sounds only when all three maps hold it, with its volume and its pitch from note.
			if(note.get(running) != null && volume.get(running) != null && instrument.get(running) != null)
			this.player.playSound(player.getLocation(), this.instrument.get(this.running), this.volume.get(this.running), this.note.get(this.running));
			this.running++;
		} else {
			Bukkit.getScheduler().cancelTask(taskId);
		}

	}

}
