/*
 * Loads every music track and sound effect from the internal music folder into two maps keyed by
 * name and plays them by that name, gated by the sound and music flags read from PrefsStore. load
 * must run before any play call; dispose frees each clip and then nulls both maps, so the class is
 * unusable after it.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.solnefen.qmdz.config.PrefsStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SoundManager {

	/**
	 * volatile so a flag changed on one thread is seen by the others.
	 */
	public volatile static boolean soundEnabled = true;
	public volatile static boolean musicEnabled = true;
	/**
	 * sounds holds only Sound and musics only Music values; the casts in the lookups rely on that.
	 */
	private static HashMap sounds = new HashMap();
	private static HashMap musics = new HashMap();

	public static void load() {
		soundEnabled = PrefsStore.getInstance().getBoolean("sound", true);
		musicEnabled = PrefsStore.getInstance().getBoolean("music", true);
		
		musics.put("normal_bg", loadMusic("normal_bg.ogg"));
		musics.put("game_bg", loadMusic("game_bg.ogg"));
		
		sounds.put("bt_pressed", loadSound("bt_pressed.ogg"));
		sounds.put("ironhit", loadSound("ironhit.ogg"));
		sounds.put("light_shoot", loadSound("light_shoot.ogg"));
		sounds.put("boss_explode", loadSound("boss_explode.mp3"));
		sounds.put("eat_bullet", loadSound("eat_bullet.ogg"));
		// The key and the file name differ here.
		sounds.put("enemyfly_explode", loadSound("fly_explode.ogg"));
		sounds.put("full_screen_explode", loadSound("full_screen_explode.ogg"));
		sounds.put("user_plane_bruise", loadSound("user_plane_bruise.ogg"));
		sounds.put("warning", loadSound("warning.ogg"));
		sounds.put("count_down", loadSound("count_down.ogg"));
		sounds.put("eat_baoshi", loadSound("eat_baoshi.ogg"));
		sounds.put("user_plane_chuchang", loadSound("user_plane_chuchang.ogg"));
		sounds.put("good", loadSound("good.mp3"));
		sounds.put("cool", loadSound("cool.mp3"));
		sounds.put("nice", loadSound("nice.mp3"));
		sounds.put("perfect", loadSound("perfect.mp3"));
		sounds.put("suprise", loadSound("suprise.ogg"));
		sounds.put("hetiing", loadSound("hetiing.ogg"));

		sounds.put("powerup", loadSound("powerup.ogg"));
		sounds.put("levelmax1", loadSound("levelmax1.ogg"));
		sounds.put("mission_start", loadSound("mission_start.ogg"));
		sounds.put("shield", loadSound("shield.ogg"));
		sounds.put("bullet1", loadSound("bullet1.ogg"));
	}

	public static void playSound(String name){
		if(soundEnabled){
			Sound sound = (Sound) sounds.get(name);
			// An unknown name plays nothing.
			if(sound != null)
				sound.play();
		}
	}

	public static void playBackgroundMusic(){
		if (SoundManager.musicEnabled) 
			SoundManager.playMusic("normal_bg");
		else 
			SoundManager.stopMusic("normal_bg");
	}
	
	public static void playMusic(String name){
		if(name != null && !name.equals("") && musicEnabled){
			// The name must be a loaded key, since the result is used without a null check.
			Music sound = (Music) musics.get(name);
			// A track already playing is left running rather than restarted, and loops until
			// stopMusic.
			if(!sound.isPlaying()) {
			    sound.setLooping(true);
			    sound.play();
			}
		}
	}

	public static void dispose(){
		Set set = sounds.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry o = (Map.Entry) it.next();
			((Sound)o.getValue()).dispose();
		}
		
		set = musics.entrySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry o = (Map.Entry) it.next();
			((Music)o.getValue()).dispose();
		}
	
		musics.clear();
		sounds.clear();
		musics = null;
		sounds = null;
	}

	public static void stopMusic(String name){
		// Ignores musicEnabled, so it works with music off; unknown names are ignored.
		if(name != null && !name.equals("")){
			Music sound = (Music) musics.get(name);
			if(sound != null)
				sound.stop();
		}
	}
	
	private static Music loadMusic(String name){
		// Music streams from the file while Sound is decoded into memory, which suits the two long
		// tracks and the short effects.
		return Gdx.audio.newMusic(Gdx.files.internal("music/" + name));
	}
	
	private static Sound loadSound(String name){
		return Gdx.audio.newSound(Gdx.files.internal("music/" + name));
	}
}
