/*
 * Drives the skater's physics body and sprite animation as a small state machine. push, jump,
 * jumpStunt, hitSpring and die change the Box2D velocity and call chState, which picks and plays
 * the matching Clip. update runs each frame to apply friction, follow the current land's slope,
 * and switch into jump or slope-stunt states. pushLand and popLand keep a stack of touched lands
 * that decides whether the player is grounded, airborne or on metal, and reset returns everything
 * to standing after die.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.boontaran.games.ActorClip;
import com.boontaran.games.Clip;
import com.bravivik.skatermodi.SkaterModi;

public class Player extends ActorClip
{
	private static final int SKATING = 1;
	private static final int JUMP = 2;
	private static final int DIE = 3;
	private static final int JUMP_STUNT = 4;
	private static final int STANDING = 5;
	private static final int SPAWN = 6;
	private static final int PUSH = 7;
	private static final int SLOPE_STUNT = 8;
	private Clip clip;
	private Body body;
	private Array<LandActor> lands;
	/**
	 * Holds the current state constant; chState compares against it, so a repeated request for the
	 * same state does nothing.
	 */
	private int lastState;
	private boolean canStunt;
	private float maxSpeed;
	
	private float speed;
	private int speedLevel;
	private float firstSpeed;
	/**
	 * Grace timer set to 0.2 each frame while touching land and counted down after leaving it.
	 * isInAir stays false until it runs out, and jumps zero it so take-off counts at once.
	 */
	private float onLandTime;
	private float speedTime;
	private boolean fallen;
	
	private Clip skatingClip;
	private Clip jump1Clip;
	private Clip jump2Clip;
	private Clip slopesClip;
	private Clip dieClip;
	private Clip spawnClip;
	private Clip pushClip;
	private Clip jumpStunt1,jumpStunt2,jumpStunt4,jumpStunt5,jumpStunt6;
	
	private int[] skatingFrames = {0,1,2,3,4,5,4,3,2,1};
	private int[] jumpFrames = {6,5,4,3,2,1,0,3,2,1,0,3,2,1,0,3,2,1,0,3,2,1,0,3,2,1,0,3,2,1,0};
	private int[] pushFrames = {0,0,2,3,3,5,4,4,1};
	private int[] jumpStunt1Frames = {3,2,0,1,4};
	private int[] jumpStunt2Frames = {6,1,2,0,3,4,5};
	private int[] jumpStunt4Frames = {1,0,3,4,2};
	private int[] jumpStunt5Frames = {0,2,1,3,4,5,6,8,9,7,10};
	private int[] jumpStunt6Frames = {0,0,0,0,0,1,2,3};
	/**
	 * True while the push clip plays; non-forced chState calls are ignored until its onComplete
	 * clears it.
	 */
	private boolean waiting = false;
	public Player(Body body)
	{
		maxSpeed = 400;
		speed = 0;
		speedLevel = 0;
		
		fallen = false;
		lands = new Array<LandActor>();
		canStunt = true;
		speedTime = 1;
		
		skatingClip = new Clip(SkaterModi.getRegion("player/player_skating"),150,150);
		jump1Clip = new Clip(SkaterModi.getRegion("player/player_jump1"),150,150);
		jump2Clip = new Clip(SkaterModi.getRegion("player/player_jump2"),150,150);
		slopesClip = new Clip(SkaterModi.getRegion("player/player_slopes"),150,150);
		dieClip = new Clip(SkaterModi.getRegion("player/player_die"),150,150);
		
		spawnClip = new Clip(SkaterModi.getRegion("player/player_spawn"),150,150);
		spawnClip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num){}
			@Override
			public void onComplete()
			{
				chState(SKATING);
			}
		});
		
		pushClip = new Clip(SkaterModi.getRegion("player/player_push"),150,150);
		pushClip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num){}
			@Override
			public void onComplete()
			{
				waiting = false;
				chState(SKATING);
			}
		});
		
		jumpStunt1 = new Clip(SkaterModi.getRegion("player/player_jump_stunt1"),150,150);
		jumpStunt2 = new Clip(SkaterModi.getRegion("player/player_jump_stunt2"),150,150);
		jumpStunt4 = new Clip(SkaterModi.getRegion("player/player_jump_stunt4"),150,150);
		jumpStunt5 = new Clip(SkaterModi.getRegion("player/player_jump_stunt5"),150,150);
		jumpStunt6 = new Clip(SkaterModi.getRegion("player/player_jump_stunt6"),150,150);
		
		this.body  = body;
		// Starts idle on spawn frame 0; the first push or jump plays the spawn animation and
		// starts moving.
		chState(STANDING);
		
		clipOffsetY = 46;
	}
	
	public void pushLand(LandActor land)
	{
		lands.add(land);
		// Landing switches back to skating unless the player is still standing at the start.
		if(lastState != STANDING) chState(SKATING);
	}
	public void popLand(LandActor land)
	{
		lands.removeValue(land, true);
	}
	private LandActor getCurLand()
	{
		// The most recently touched land counts as current; returns null when no land is touched.
		return lands.size == 0?null:lands.get(lands.size-1);
	}
	private void startMove()
	{
		incSpeed();
		// This replaces the horizontal velocity that incSpeed just set; update restores it from
		// speed on the next frame while grounded.
		body.setLinearVelocity(0,5);
	}
	private void incSpeed()
	{
		// The first level sets speed to 25/3 ≈ 8.33 and records it as the floor. Each later call
		// adds 30%, capped at maxSpeed/30 ≈ 13.33: 8.33 → 10.83 → 14.08, which is clipped to
		// 13.33.
		speedLevel++;
		if(speedLevel == 1)
		{
			speed = 25f/3f*speedLevel;
			firstSpeed = speed;
		}
		else
		{
			speed = speed + speed*0.3f;
		}
		if(speed > maxSpeed/30f) speed = maxSpeed/30f;
		
		body.setLinearVelocity(speed, body.getLinearVelocity().y);
	}
	public void push()
	{
		if(hasFallen()) return;
		if(isInAir())return;
		if(isOnMetal())return;
		
		// From standing, the first push only starts the run; later pushes play the push clip and
		// raise speed.
		if(lastState == STANDING)
		{
			chState(SPAWN);
			startMove();
		}
		else 
		{
			chState(PUSH);
			incSpeed();
		}
	}
	
	public boolean isInAir()
	{
		return (lands.size == 0 && onLandTime <= 0);
	}
	public boolean isOnMetal()
	{
		return lands.size == 0?false:getCurLand().isMetal;
	}
	public void jump()
	{
		if(hasFallen())return;
		if(lastState == STANDING)
		{
			chState(SPAWN);
			startMove();
		}
		else
		{
			onLandTime = 0;
			// Adds 12 to the current vertical speed, capped at 17, so a quick second jump while
			// still rising goes higher: at vy 8 it gives 20, which is clipped to 17.
			float vy = 12 + body.getLinearVelocity().y;
			if(vy > 17) vy = 17;
			body.setLinearVelocity(body.getLinearVelocity().x,vy);
			// Forced, so a playing push clip cannot block the jump animation.
			chState(JUMP,true);
			canStunt = true;
		}
	}
	public void jumpStunt()
	{
		if(!canStunt) return;
		// Cleared before the fall check, so the one stunt allowed per jump is used up either way.
		canStunt = false;
		if(hasFallen())return;
		chState(JUMP_STUNT);
		float vy = 6 + body.getLinearVelocity().y;
		body.setLinearVelocity(body.getLinearVelocity().x, vy);
	}
	private void chState(int state)
	{
		chState(state,false);
	}
	
	private void chState(int state,boolean force)
	{
		// Once fallen, only reset can change state again, which is why die sets DIE before setting
		// fallen.
		if(hasFallen())return;
		if(state == lastState) return;
		if(force) waiting = false;
		// Forced changes cancel the push wait; otherwise the push clip must finish first.
		if(waiting) return;
		lastState = state;
		
		switch(state)
		{
			case STANDING:
				clip = spawnClip;
				clip.singleFrame(0);
			break;
			case SKATING:
				clip = skatingClip;
				clip.playFrames(skatingFrames, true);
			break;
			case JUMP:
				if(Math.random() < 0.5)
				{
					clip = jump1Clip;
				}
				else
				{
					clip = jump2Clip;
				}
				clip.playFrames(jumpFrames, true);
			break;
			case JUMP_STUNT:
				// Draws an integer from 1 to 6; the values 1, 2, 4, 5 and 6 each select a stunt
				// clip that plays once.
				int which = (int)(Math.random()*6)+1;
				if(which == 1)
				{
					clip = jumpStunt1;
					clip.playFrames(jumpStunt1Frames, false);
				}
				else if(which == 2)
				{
					clip = jumpStunt2;
					clip.playFrames(jumpStunt2Frames, false);
				}
				else if(which == 4)
				{
					clip = jumpStunt4;
					clip.playFrames(jumpStunt4Frames, false);
				}
				else if(which == 5)
				{
					clip = jumpStunt5;
					clip.playFrames(jumpStunt5Frames, false);
				}
				else if(which == 6)
				{
					clip = jumpStunt6;
					clip.playFrames(jumpStunt6Frames, false);
				}
			break;
			case SLOPE_STUNT:
				// update picks the frame from the slope angle, so no frames are played here.
				clip = slopesClip;
			break;
			case DIE:
				clip = dieClip;
				clip.playFrames(new int[]{0,1,2,3}, false);
			break;
			case SPAWN:
				clip = spawnClip;
				clip.playFrames(new int[]{1,1,2,2,3,3}, false);
			break;
			case PUSH:
				clip = pushClip;
				waiting = true;
				clip.playFrames(pushFrames, false);
			break;
			default:
				clip = null;
			break;
		}
		
		setClip(clip);
		if(clip != null) clip.setFPS(16);
	}
	
	public void update(float delta)
	{
		if(isInAir() == false && isOnMetal() == false)
		{
			// Ground friction removes about 10% of speed per second, scaled by delta; metal
			// applies none.
			speed = speed - speed*0.1f*delta;
		}
	
		if(lands.size == 0)
		{
			if(onLandTime > 0) onLandTime -= delta;
		}
		else
		{
			onLandTime = 0.2f;
		}
		
		if(isInAir() == false && hasFallen() == false)
		{
			// Horizontal velocity is speed times the cosine of the tilt, so on a 30° slope 8.33
			// becomes about 7.2; vertical velocity is left to physics.
			float vx = (float) (speed*Math.cos(getRotation()*3.14f/180f));
			body.setLinearVelocity(vx, body.getLinearVelocity().y);
			// Tilts the sprite to match the land: a normal of 90 gives rotation 0.
			if(getCurLand() != null)setRotation(getCurLand().normal - 90);
			if(lastState == SLOPE_STUNT)
			{
				setRotation(0);
			}
		}
		if(isInAir()) setRotation(0);
		
		if(speedLevel > 0)
		{
			// Once moving, speed never drops below the first push speed.
			if(speed < firstSpeed) speed = firstSpeed;
		}
		
		// Rolling off an edge without jumping still switches to the jump animation.
		if(isInAir() && lastState == SKATING)
		{
			chState(JUMP,true);
		}
		
		if(isOnMetal() && (lastState != JUMP && lastState != SLOPE_STUNT))
		{
			chState(SLOPE_STUNT);
			float angle = getRotation();
			
			// The frame follows the tilt set above. Flat picks frame 0–2 at random, 0–30° gives
			// frame 2, over 30° gives frame 3, and negative angles or exactly 30 give frame 4 or
			// 5; the sprite is then levelled.
			if(angle == 0)
			{
				float r = (float)Math.random();
				if(r < 0.33f)clip.singleFrame(0);
				else if(r < 0.66f)clip.singleFrame(1);
				else clip.singleFrame(2);
			}
			else if(angle > 0 && angle < 30)
			{
				setRotation(0);
				clip.singleFrame(2);
			}
			else if(angle > 30)
			{
				setRotation(0);
				clip.singleFrame(3);
			}
			else
			{
				setRotation(0);
				if(Math.random() < 0.5)clip.singleFrame(4);
				else clip.singleFrame(5);
			}
		}
	}
	public void die(float vx)
	{
		if(hasFallen()) return;
		// Sensor fixtures stop colliding, so the body drops through the land.
		for(Fixture f:body.getFixtureList()) f.setSensor(true);
		chState(DIE,true);
		body.setLinearVelocity(vx, 5);
		fallen = true;
	}
	public boolean hasFallen()
	{
		return fallen;
	}
	public void reset()
	{
		// fallen is cleared before chState so the change to STANDING is not blocked. Collision is
		// then restored and the touched lands are forgotten.
		speed = 0;
		speedLevel = 0;
		fallen = false;
		body.setLinearVelocity(0,0);
		setRotation(0);
		chState(STANDING);
		for(Fixture f:body.getFixtureList())f.setSensor(false);
		lands.clear();
	}
	public void hitSpring()
	{
		onLandTime = 0;
		// Adds 24 upward with no cap, unlike jump.
		float vy = 24 + body.getLinearVelocity().y;
		body.setLinearVelocity(body.getLinearVelocity().x,vy);
		chState(JUMP,true);
	}
}
