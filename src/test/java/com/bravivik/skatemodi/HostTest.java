/*
 * Checks what the activity does as the game's host. LOAD_INTERSTITIALS and SHOW_INTERSTITIALS
 * messages reach it through its GameCallback and drive a one-ad cache kept in revmobFullscreen. It
 * also checks that the listener it gives GGame swaps a received texture into the intro's title
 * image. RevMob.fill decides whether a requested ad arrives, and RevMobFullscreen.showings counts
 * the ads shown; the @After hook sets fill back to true.
 */
package com.bravivik.skatemodi;

import static com.bravivik.skatemodi.Phone.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bravivik.skatermodi.GameCallback;
import com.bravivik.skatermodi.SkaterModi;
import com.revmob.RevMob;
import com.revmob.ads.interstitial.RevMobFullscreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostTest {

	@After
	public void adsArrive() {
		RevMob.fill = true;
	}

	@Test
	public void interstitialsAreCachedOneAtATime() {
		Play.launch();
		// The messages go through the activity's own callback, as the game would send them.
		GameCallback host = (GameCallback) field(Phone.activity, "callback");
		// showings is static and counts across tests, so every check is made relative to this
		// baseline.
		int shown = RevMobFullscreen.showings;

		host.sendMessage(SkaterModi.LOAD_INTERSTITIALS);
		Object first = field(Phone.activity, "revmobFullscreen");
		// No frame has run yet, so the ad has not arrived, and showing it has to do nothing.
		host.sendMessage(SkaterModi.SHOW_INTERSTITIALS);
		assertEquals("a show before arrival is dropped", shown, RevMobFullscreen.showings);
		// A load while an ad is still pending keeps the same object instead of requesting another.
		host.sendMessage(SkaterModi.LOAD_INTERSTITIALS);
		assertSame(first, field(Phone.activity, "revmobFullscreen"));

		// One frame lets the ad arrive.
		Phone.frame();
		host.sendMessage(SkaterModi.SHOW_INTERSTITIALS);
		assertEquals(shown + 1, RevMobFullscreen.showings);
		// Showing the ad uses up the cached one, so the field is cleared and a further show does
		// nothing until the next load.
		assertNull(field(Phone.activity, "revmobFullscreen"));
		host.sendMessage(SkaterModi.SHOW_INTERSTITIALS);
		assertEquals(shown + 1, RevMobFullscreen.showings);

		// With fill off, the request fails on the next frame and the field is cleared, so the
		// following load has to create a new object.
		RevMob.fill = false;
		host.sendMessage(SkaterModi.LOAD_INTERSTITIALS);
		Phone.frame();
		assertNull(field(Phone.activity, "revmobFullscreen"));
		RevMob.fill = true;
		host.sendMessage(SkaterModi.LOAD_INTERSTITIALS);
		assertNotNull(field(Phone.activity, "revmobFullscreen"));
		assertNotSame(first, field(Phone.activity, "revmobFullscreen"));
		Phone.frame();
		host.sendMessage(SkaterModi.SHOW_INTERSTITIALS);
		assertEquals(shown + 2, RevMobFullscreen.showings);
	}

	@Test
	public void texturesFromGGameReplaceTheAtlasRegion() {
		Play.launch();
		Texture texture = new Texture(4, 4, Pixmap.Format.RGBA8888);
		// The GGame object here never calls its listener itself, so the test calls the listener
		// that the activity handed it.
		Play.greedy().listener.updateTexture("out/title", texture);
		Image title = (Image) field(Phone.screen(), "title");
		// The region name "out/title" has to reach the intro's title image, whose drawable now
		// points at the 4×4 texture.
		assertSame(texture, ((TextureRegionDrawable) title.getDrawable()).getRegion().getTexture());
	}
}
