/*
 * Stand-in for the RevMob ad SDK's listener: the two calls the activity answers.
 */
package com.revmob;

public interface RevMobAdsListener {
	void onRevMobAdReceived();

	void onRevMobAdNotReceived(String message);
}
