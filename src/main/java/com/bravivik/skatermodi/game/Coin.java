/*
 * Animated coin actor that loops a six-frame sprite and keeps the position it was created with.
 */
package com.bravivik.skatermodi.game;

import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.bravivik.skatermodi.SkaterModi;

public class Coin extends ActorClip {

	public float origX;
	public float origY;

	public Coin(float origX,float origY) {
		this.origX = origX;
		this.origY = origY;

		// The coin region is cut into 50x50 frames, and frames 0 to 5 loop at 12 per second.
		Clip clip = new Clip(SkaterModi.getRegion("coin"),50,50);
		setClip(clip);
		clip.setFPS(12);
		clip.playFrames(new int[]{0,1,2,3,4,5},true);
		setScale(0.75f);

	}

}
