package com.bravivik.skatemodi;

import static com.bravivik.skatemodi.Phone.field;

import android.view.KeyEvent;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.boontaran.GGame;
import com.boontaran.Google;
import com.bravivik.skatermodi.game.Level;
import com.bravivik.skatermodi.screens.Intro;
import com.bravivik.skatermodi.screens.LevelIcon;
import com.bravivik.skatermodi.screens.LevelList;

/** What a player does on the stand-in phone, and what the tests read of the game. */
class Play {
	/** Where level 1's obstacle and gap are jumped, and where its checkpoint and finish lie. */
	static final float OBSTACLE_JUMP = 580, GAP_JUMP = 1440, CHECKPOINT = 2550, FINISH = 3960;

	/** Launches the app and waits for the intro, however long the assets take, and its slide-in. */
	static void launch() {
		Phone.start();
		for (int i = 0; i < 600 && !(Phone.screen() instanceof Intro); i++) Phone.frame();
		Phone.run(1);
	}

	/** From the intro, Play and then the level list. */
	static LevelList openList() {
		Phone.tap((Actor) field(Phone.screen(), "playBtn"));
		Phone.run(1);
		return (LevelList) Phone.screen();
	}

	static LevelIcon icon(LevelList list, int id) {
		for (Actor actor : ((com.badlogic.gdx.scenes.scene2d.Group) field(list, "iconCont")).getChildren()) {
			if (((LevelIcon) actor).id == id) return (LevelIcon) actor;
		}
		throw new IllegalArgumentException("no icon " + id);
	}

	/** Launches the app and opens level 1 from the list. */
	static Level level1() {
		launch();
		Phone.tap(icon(openList(), 1));
		Phone.run(1);
		return (Level) Phone.screen();
	}

	/** The actors of a screen's world layer, in the order added. */
	static Array<Actor> actors(Object screen) {
		return ((Stage) field(screen, "stage")).getActors();
	}

	/** Sets a field that the code keeps to itself. */
	static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}

	static Actor player() {
		return (Actor) field(Phone.screen(), "player");
	}

	static int intOf(String name) {
		return (Integer) field(Phone.screen(), name);
	}

	/** Runs frames until the player passes x, jumping where asked; false when time runs out first. */
	static boolean driveTo(float x, float... jumps) {
		int next = 0;
		for (int frame = 0; frame < 60 * 25; frame++) {
			if (player().getX() >= x) return true;
			if (next < jumps.length && player().getX() >= jumps[next]) {
				Phone.key(KeyEvent.KEYCODE_D);
				next++;
			} else {
				Phone.frame();
			}
		}
		return false;
	}

	/** Runs frames until the level's state is reached, for at most 10 s. */
	static void until(int state) {
		for (int frame = 0; frame < 600 && intOf("state") != state; frame++) Phone.frame();
	}

	/** A push with A, then driving from the start of level 1 to x. */
	static boolean pushTo(float x) {
		Phone.key(KeyEvent.KEYCODE_A);
		return driveTo(x, OBSTACLE_JUMP, GAP_JUMP);
	}

	static Music music(String name) {
		AssetManager assets = (AssetManager) field(Phone.game(), "assetManager");
		return assets.isLoaded("musics/" + name) ? assets.get("musics/" + name, Music.class) : null;
	}

	static boolean playing(String name) {
		return music(name) != null && music(name).isPlaying();
	}

	static Google google() {
		return (Google) field(Phone.activity, "google");
	}

	static GGame greedy() {
		return (GGame) field(Phone.activity, "greedy");
	}
}
