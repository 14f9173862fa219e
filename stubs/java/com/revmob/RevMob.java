/*
 * Stand-in for the RevMob ad SDK, which is not rebuilt here: a fullscreen ad "arrives" later on the
 * main thread, or fails there while a test's own call has set fill to false.
 */
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob {
	/** Set only by a test: false makes the next ads fail to arrive. */
	public static boolean fill = true;

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobFullscreen createFullscreen(Activity activity, final RevMobAdsListener listener) {
		final boolean arrives = fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (arrives) listener.onRevMobAdReceived();
				else listener.onRevMobAdNotReceived("No ad to show");
			}
		});
		return new RevMobFullscreen();
	}
}
