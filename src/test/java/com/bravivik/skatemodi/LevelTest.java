/*
 * Plays level 1, and briefly level 2, through the Level screen. It covers riding and stunts over
 * the obstacles, the checkpoint, coins, stars and lives, crashing and respawning, game over,
 * pausing, finishing with saved results, and loading the background from Level.bgPath. Keys take
 * the place of touches: A pushes off, D jumps, and BACK, ESCAPE and P pause. Play's positions
 * along level 1 tell driveTo where to stop and where to jump, and the results are read from the
 * Level's private fields.
 */
package com.bravivik.skatemodi;

import static com.bravivik.skatemodi.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.ActorClip;
import com.bravivik.skatermodi.SkaterModi;
import com.bravivik.skatermodi.game.Coin;
import com.bravivik.skatermodi.game.FloatingLabel;
import com.bravivik.skatermodi.game.Level;
import com.bravivik.skatermodi.game.UserData;
import com.bravivik.skatermodi.screens.LevelList;
import com.revmob.ads.interstitial.RevMobFullscreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	/**
	 * Values compared with the Level's state field and with the player's lastState field.
	 */
	private static final int PLAY = 1, PAUSE = 2, DIE = 3, JUMP_STUNT = 4, SLOPE_STUNT = 8;

	/**
	 * Holds the background files for the external-background test and is removed after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void levelPlaysThroughItsObjects() {
		Level level = Play.level1();
		// Opening a level requests an interstitial right away, so the activity already holds one.
		assertNotNull(field(Phone.activity, "revmobFullscreen"));
		assertTrue(Play.playing("music1.ogg"));
		Actor tips = (Actor) field(level, "tips");
		assertNotNull(tips.getParent());
		// The first A press pushes off and also takes the tips off the stage.
		Phone.key(KeyEvent.KEYCODE_A);
		assertNull(tips.getParent());
		Phone.tap((Actor) field(level, "forwardBtn"));
		// One tap on forward raises speedLevel to 2.
		assertEquals(2, field(Play.player(), "speedLevel"));

		assertTrue(Play.driveTo(Play.OBSTACLE_JUMP));
		Phone.tap((Actor) field(level, "jumpBtn"));
		Phone.run(0.3f);
		// D is pressed 0.3 s into a jump, while still in the air, which makes a jump stunt.
		Phone.key(KeyEvent.KEYCODE_D);
		assertEquals(JUMP_STUNT, field(Play.player(), "lastState"));
		// Jumping at the gap on the way to x = 2300 leaves a slope stunt as the last state.
		assertTrue(Play.driveTo(2300, Play.GAP_JUMP));
		assertEquals(SLOPE_STUNT, field(Play.player(), "lastState"));
		assertTrue(Play.driveTo(Play.CHECKPOINT));
		// Passing x = 2550 crosses the checkpoint, which saves its own x of 2450 and adds a
		// floating label as the newest stage actor.
		assertEquals(2450, ((Vector2) field(level, "checkpointPos")).x, 0.1);
		assertTrue(Play.actors(level).peek() instanceof FloatingLabel);

		assertTrue(Play.driveTo(3250));
		Phone.run(0.3f);
		// By x = 3250 the player has been lifted above y = 300, the camera follows within 20
		// units, and the background group has moved right.
		assertTrue(Play.player().getY() > 300);
		assertEquals(Play.player().getX(), ((OrthographicCamera) field(level, "camera")).position.x, 20);
		assertTrue(((Group) field(level, "bgGroup")).getX() > 0);
		// By here 20 coins have been collected, shown on the panel, with 3 stars and 6 lives.
		assertEquals(20, Play.intOf("numCoins"));
		assertEquals("20", ((Label) field(field(level, "panel"), "coinLabel")).getText().toString());
		assertEquals(3, Play.intOf("numStars"));
		assertEquals(6, Play.intOf("numLives"));
	}

	@Test
	public void aLandContactIsSolvedWithItsOwnBodies() {
		Level level = Play.level1();
		Phone.key(KeyEvent.KEYCODE_A);
		Contact coin = null, land = null;
		// Runs up to 600 frames until a single frame's contact list holds both a coin contact and
		// a touching land contact.
		for (int frame = 0; frame < 600 && (coin == null || land == null); frame++) {
			Phone.frame();
			// Both are cleared each frame, so the pair found always comes from the same step.
			coin = land = null;
			for (Contact contact : ((World) field(level, "world")).getContactList()) {
				Body a = contact.getFixtureA().getBody(), b = contact.getFixtureB().getBody();
				// Of the two bodies, the one that is not the player's names what was touched; a
				// body with no user data counts as unnamed.
				Object data = (a == field(level, "playerBody") ? b : a).getUserData();
				String name = data == null ? "" : ((UserData) data).name;
				if (name.equals("coin")) coin = contact;
				if (name.equals("land") && contact.isTouching()) land = contact;
			}
		}
		int coins = Play.intOf("numCoins");
		// As in a step where a coin's contact begins before the land's is pre-solved.
		ContactListener listener = (ContactListener) field(level, "contactListener");
		// The land's preSolve must not disable its contact because a coin contact began first, and
		// beginning a coin contact must not count the coin yet.
		listener.beginContact(coin);
		listener.preSolve(land, null);
		assertTrue(land.isEnabled());
		assertEquals(coins, Play.intOf("numCoins"));
	}

	@Test
	public void crashRespawnsAtTheCheckpointWithALifeLess() {
		Level level = Play.level1();
		// Half a second lets the player settle before the start x is taken.
		Phone.run(0.5f);
		float start = Play.player().getX();
		int shown = RevMobFullscreen.showings;
		Phone.key(KeyEvent.KEYCODE_A);
		// Pushing off, then jumping at x = 150 still has to reach 600 while leaving coins
		// uncollected behind.
		Play.driveTo(150);
		Phone.key(KeyEvent.KEYCODE_D);
		assertTrue(Play.driveTo(600));
		assertTrue(coinsLeftOf(600) > 0);
		Play.until(DIE);
		assertEquals(DIE, Play.intOf("state"));
		// Dying stops the level music, and one frame later an Image is the newest stage actor.
		assertFalse(Play.playing("music1.ogg"));
		Phone.frame();
		assertTrue(Play.actors(level).peek() instanceof Image);

		// After 1.2 s play resumes with 4 lives near the start, since the checkpoint was never
		// reached; no coin is left west of 600, the tips are back, the music plays, and one
		// interstitial has been shown.
		Phone.run(1.2f);
		assertEquals(PLAY, Play.intOf("state"));
		assertEquals(4, Play.intOf("numLives"));
		assertEquals(start, Play.player().getX(), 15);
		assertEquals(0, coinsLeftOf(600));
		assertNotNull(((Actor) field(level, "tips")).getParent());
		assertTrue(Play.playing("music1.ogg"));
		assertEquals(shown + 1, RevMobFullscreen.showings);
	}

	/**
	 * Counts Coin actors still on the current screen's stage with x below the given value.
	 */
	private static int coinsLeftOf(float x) {
		int n = 0;
		for (Actor actor : Play.actors(Phone.screen())) if (actor instanceof Coin && actor.getX() < x) n++;
		return n;
	}

	@Test
	public void gameOverRetriesWithFiveLivesOrQuits() throws Exception {
		Play.level1();
		crashOnLastLife();
		Group dialog = (Group) field(Phone.screen(), "gameOverDialog");
		assertNotNull(dialog.getParent());
		assertTrue(Play.playing("gameover.ogg"));
		int shown = RevMobFullscreen.showings;
		Phone.run(0.5f);
		// Button 1 retries: it shows an interstitial, and after a second level 1 reopens with 5
		// lives.
		Phone.tap(((Array<Actor>) field(dialog, "buttons")).get(1));
		assertEquals(shown + 1, RevMobFullscreen.showings);
		Phone.run(1);
		assertEquals(5, Play.intOf("numLives"));
		assertEquals(1, field(Phone.screen(), "id"));

		crashOnLastLife();
		Phone.run(0.5f);
		dialog = (Group) field(Phone.screen(), "gameOverDialog");
		// Button 0 quits to the list and shows a second interstitial.
		Phone.tap(((Array<Actor>) field(dialog, "buttons")).get(0));
		assertTrue(Phone.screen() instanceof LevelList);
		assertEquals(shown + 2, RevMobFullscreen.showings);
	}

	/**
	 * Sets numLives to 1 by reflection so the next death ends the game, pushes off with no jumps
	 * until the player dies, then waits 1.2 s for the dialog.
	 */
	private static void crashOnLastLife() throws Exception {
		Play.set(Phone.screen(), "numLives", 1);
		Phone.key(KeyEvent.KEYCODE_A);
		Play.until(DIE);
		Phone.run(1.2f);
	}

	@Test
	public void backPausesWithTheDialogAndPWithout() {
		Level level = Play.level1();
		Group dialog = (Group) field(level, "pauseDialog");
		Phone.key(KeyEvent.KEYCODE_A);
		// BACK pauses with the dialog shown: the player's clip is paused, the music stops, and x
		// stays put for half a second.
		Phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(PAUSE, Play.intOf("state"));
		assertNotNull(dialog.getParent());
		assertTrue(((ActorClip) Play.player()).getClip().paused);
		assertFalse(Play.playing("music1.ogg"));
		float x = Play.player().getX();
		Phone.run(0.5f);
		assertEquals(x, Play.player().getX(), 0.01);

		Phone.key(KeyEvent.KEYCODE_BACK);
		assertEquals(PLAY, Play.intOf("state"));
		assertNull(dialog.getParent());
		assertTrue(Play.playing("music1.ogg"));

		// P pauses without the dialog; P again resumes.
		Phone.key(KeyEvent.KEYCODE_P);
		assertEquals(PAUSE, Play.intOf("state"));
		assertNull(dialog.getParent());
		Phone.key(KeyEvent.KEYCODE_P);
		assertEquals(PLAY, Play.intOf("state"));
		Phone.key(KeyEvent.KEYCODE_BACK);
		// P while the dialog is up also removes it.
		Phone.key(KeyEvent.KEYCODE_P);
		assertNull(dialog.getParent());

		// Pausing the activity pauses the game, and resuming the activity leaves it paused.
		Phone.pauseActivity();
		Phone.controller.resume();
		assertEquals(PAUSE, Play.intOf("state"));
		Phone.run(0.5f);
		Phone.tap(((Array<Actor>) field(dialog, "buttons")).get(1));
		assertEquals(PLAY, Play.intOf("state"));
		assertNull(dialog.getParent());

		// ESCAPE pauses with the dialog too; its button 0 leaves to the list.
		Phone.key(KeyEvent.KEYCODE_ESCAPE);
		Phone.run(0.5f);
		Phone.tap(((Array<Actor>) field(dialog, "buttons")).get(0));
		assertTrue(Phone.screen() instanceof LevelList);
	}

	@Test
	public void finishSavesTheResultAndCarriesTheLives() {
		Level level = Play.level1();
		int shown = RevMobFullscreen.showings;
		// Pushing off with jumps at the obstacle and the gap has to reach the finish; both
		// on-screen buttons are then hidden.
		assertTrue(Play.pushTo(Play.FINISH));
		assertFalse(((Actor) field(level, "jumpBtn")).isVisible());
		assertFalse(((Actor) field(level, "forwardBtn")).isVisible());
		Group dialog = (Group) field(level, "completedDialog");
		assertNull(dialog.getParent());
		// The completed dialog shows after 2.2 s, when 3 stars, progress 2 and the time bonus have
		// been saved.
		Phone.run(2.2f);
		assertNotNull(dialog.getParent());
		assertEquals(3, SkaterModi.data.getStar(1));
		assertEquals(2, SkaterModi.data.getProgress());
		// The bonus is 40000 over the total time, truncated: a total time of 50 s saves
		// (int)(40000 / 50) = 800.
		assertEquals((int) (1000 * 40 / (Float) field(level, "totalTime")), SkaterModi.data.getTimeBonus(1));

		Phone.run(0.5f);
		Phone.tap(((Array<Actor>) field(dialog, "buttons")).get(0));
		assertTrue(Phone.screen() instanceof LevelList);
		assertEquals(shown + 1, RevMobFullscreen.showings);
		// Level 2 starts with the 6 lives that level 1 ended with.
		Phone.tap(Play.icon((LevelList) Phone.screen(), 2));
		Phone.run(1);
		assertEquals(6, Play.intOf("numLives"));
		// Level 2 keeps its coins in a layer before the land's; a star still comes at the 6th coin.
		Phone.key(KeyEvent.KEYCODE_A);
		assertTrue(Play.driveTo(560));
		assertEquals(1, Play.intOf("numStars"));
	}

	@Test
	public void externalBackgroundComesFromTheHost() throws Exception {
		File dir = folder.newFolder();
		// A copy of the bundled bg1.png in a temporary folder, set as bgPath after launch but
		// before the level opens, is loaded from a pixmap.
		Files.copy(new File("src/main/assets/bg1.png").toPath(), new File(dir, "bg1.png").toPath());
		Play.launch();
		Level.bgPath = dir.getPath();
		Phone.tap(Play.icon(Play.openList(), 1));
		Phone.run(1);
		assertTrue(((Texture) field(Phone.screen(), "bgTexture")).getTextureData() instanceof PixmapTextureData);

		Phone.key(KeyEvent.KEYCODE_BACK);
		Phone.run(0.5f);
		Phone.tap(((Array<Actor>) field(field(Phone.screen(), "pauseDialog"), "buttons")).get(0));
		// A bg1.png that is not an image makes the level fall back to a file-backed texture.
		File notAnImage = folder.newFolder();
		Files.write(new File(notAnImage, "bg1.png").toPath(), "not an image".getBytes());
		Level.bgPath = notAnImage.getPath();
		Phone.tap(Play.icon((LevelList) Phone.screen(), 1));
		Phone.run(1);
		Level level = (Level) Phone.screen();
		assertTrue(((Texture) field(level, "bgTexture")).getTextureData() instanceof FileTextureData);

		Phone.key(KeyEvent.KEYCODE_BACK);
		Phone.run(0.5f);
		Phone.tap(((Array<Actor>) field(field(level, "pauseDialog"), "buttons")).get(0));
		Texture late = new Texture(1, 1, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
		// A background handed to the game after that level was left does not replace the level's
		// texture.
		Phone.game().setLevelBg(late);
		assertTrue(((Texture) field(level, "bgTexture")).getTextureData() instanceof FileTextureData);
	}
}
