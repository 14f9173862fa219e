/*
 * Animates a spring that loops an idle bounce until activate plays its release frames once. act
 * counts down one second and then returns it to idle.
 */
package com.bravivik.skatermodi.game;

import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.bravivik.skatermodi.SkaterModi;

public class Spring extends ActorClip
{
	private Clip clip;
	private boolean hasActivated = false;
	private float time;
	public Spring()
	{
		clip = new Clip(SkaterModi.getRegion("spring"),55,100);
		setClip(clip);
		reset();
		clipOffsetY = 30;
	}
	@Override
	public void act(float delta)
	{
		if(hasActivated)
		{
			time -= delta;
			if(time < 0)reset();
		}
		super.act(delta);
	}
	
	public boolean isHasBeenActivated()
	{
		return hasActivated;
	}
	public void activate()
	{
		// Ignored while already active, so repeated contacts within that second do not restart it.
		if(hasActivated == false)
		{
			hasActivated = true;
			clip.playFrames(new int[]{2,3,4}, false);
			time = 1;
		}
	}
	private void reset()
	{
		hasActivated = false;
		clip.playFrames(new int[]{0,0,0,1,1,1,2,2,2,1,1,1},true);
	}
}
