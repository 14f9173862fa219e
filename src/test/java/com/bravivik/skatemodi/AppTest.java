/*
 * Checks the app from launch to exit: assets loading into the intro, sign-in results kept in
 * SkaterModi.data, the intro's buttons and keys, saved data surviving a destroyed activity, and
 * the activity handing lifecycle calls and activity results to its GGame and Google objects. Each
 * test drives the app through Phone and Play and reads private fields by reflection.
 * Google.accountAvailable is static, so the @After hook sets it back to false; otherwise one
 * test's successful sign-in would carry into the next.
 */
package com.bravivik.skatemodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.boontaran.Google;
import com.bravivik.skatermodi.SkaterModi;
import com.bravivik.skatermodi.screens.Intro;
import com.bravivik.skatermodi.screens.LevelList;
import com.bravivik.skatermodi.screens.Preload;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@After
	public void noAccount() {
		Google.accountAvailable = false;
	}

	@Test
	public void launchLoadsEverythingAndShowsIntroWithMusic() {
		// Phone.start alone, not Play.launch, so the first screen can be checked before any frame
		// has loaded assets.
		Phone.start();
		assertTrue(Phone.screen() instanceof Preload);
		// A single run(1) has to be enough for every queued asset to finish and for the intro to
		// replace the preload screen.
		Phone.run(1);
		AssetManager assets = (AssetManager) Phone.field(Phone.game(), "assetManager");
		assertEquals(16, assets.getLoadedAssets()); // the 14 queued, the atlas's and the fonts' pages
		assertTrue(Phone.screen() instanceof Intro);
		assertTrue(Play.playing("intro.ogg"));
		// GGame.init receives the list of files, and the background image has to come first in it.
		assertEquals("bg1.png", Play.greedy().files[0]);
		assertNotNull(Play.google());
	}

	@Test
	public void failedSignInTurnsAutoLoginOff() {
		// With no account, connect posts onLoggedIn(false) to the main looper; the launch's frames
		// run that post, and the callback has to turn both auto-login and Google login off.
		Play.launch();
		assertTrue(Play.google().connectCalled);
		assertFalse(SkaterModi.data.isAutoLogin());
		assertFalse(SkaterModi.data.isGoogleLogin());

		// connectCalled stays false on the next launch only if the saved auto-login flag stops
		// that launch from connecting.
		Play.launch();
		assertFalse(Play.google().connectCalled);
	}

	@Test
	public void signInIsRememberedAndConnectsEvenWithAutoLoginOff() {
		// Set before launching, because connect reads the flag at the moment it is called.
		Google.accountAvailable = true;
		Play.launch();
		assertTrue(SkaterModi.data.isGoogleLogin());
		// Auto-login is off here but a Google login is remembered, so the next launch still has to
		// connect.
		SkaterModi.data.setAutoLogin(false);

		Play.launch();
		assertTrue(Play.google().connectCalled);
	}

	@Test
	public void introOpensFacebookPlaysAndExits() {
		Play.launch();
		// Robolectric records the VIEW intent instead of opening a browser, so the started intent
		// can be read back.
		Phone.tap((Actor) Phone.field(Phone.screen(), "fbBtn"));
		Intent intent = shadowOf(Phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("www.facebook.com", intent.getData().getHost());

		Play.openList();
		// ESCAPE on the list goes back to the intro without finishing the activity; only BACK on
		// the intro finishes it.
		Phone.key(KeyEvent.KEYCODE_ESCAPE);
		assertTrue(Phone.screen() instanceof Intro);
		assertFalse(Phone.activity.isFinishing());
		Phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Phone.activity.isFinishing());
	}

	@Test
	public void savedDataOutlivesTheApp() {
		Play.launch();
		SkaterModi.data.setStar(1, 2);
		SkaterModi.data.setTimeBonus(1, 1500);
		SkaterModi.data.setProgress(2);
		// The activity goes through pause, stop and destroy, so the next launch has to read
		// everything back from storage.
		Phone.controller.pause().stop().destroy();

		Play.launch();
		assertEquals(2, SkaterModi.data.getStar(1));
		assertEquals(1500, SkaterModi.data.getTimeBonus(1));
		// DataManager writes through libGDX Preferences, which on Android are the
		// SharedPreferences of the same name, so progress shows up under "skaterK".
		assertEquals(2, Phone.activity.getSharedPreferences("skaterK", Activity.MODE_PRIVATE).getInt("psg", 0));
		assertFalse(SkaterModi.data.isAutoLogin());
		LevelList list = Play.openList();
		assertFalse(Play.icon(list, 2).isLocked());
		// Two stars at 1000 each plus the 1500 time bonus: 2000 + 1500 = 3500.
		assertEquals(3500, Play.icon(list, 1).getScore());
	}

	@Test
	public void lifecycleReachesGGameAndResultsReachGoogle() {
		Play.launch();
		Phone.pauseActivity();
		// GGame keeps only the name of the last lifecycle call it received, so each step is
		// checked right after it happens.
		assertEquals("pause", Play.greedy().lifecycle);
		Phone.controller.resume();
		assertEquals("resume", Play.greedy().lifecycle);
		Intent request = new Intent("sign-in");
		// The request code is picked by the test; receiveResult passes it to onActivityResult, and
		// the activity has to forward it to Google unchanged.
		Phone.activity.startActivityForResult(request, 9001);
		shadowOf(Phone.activity).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals(9001, Play.google().lastRequestCode);
		Phone.pauseActivity();
		Phone.controller.stop().destroy();
		assertEquals("destroy", Play.greedy().lifecycle);
	}
}
