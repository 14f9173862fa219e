/*
 * Stand-in for the RevMob fullscreen ad: nothing is shown, each show() is counted.
 */
package com.revmob.ads.interstitial;

public class RevMobFullscreen {
	public static int showings;

	public void show() {
		showings++;
	}
}
