/*
 * Builds a level tile that stacks a background, a hidden highlight overlay, a hidden lock overlay,
 * the level number, a row of three small stars, and a score label when the score is positive. The
 * star count and time bonus come from the saved data for this id. A capture listener makes the
 * tile itself the target of every event it receives, so a click listener added from outside can
 * cast the target to this class. Each tile starts locked; setLock(false) or setHilite reveals it,
 * and a highlighted tile pulses its overlay in act.
 */
package com.bravivik.skatermodi.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.Util;
import com.bravivik.skatermodi.SkaterModi;

public class LevelIcon extends Group{

	/**
	 * Level number; it is shown on the label and read by the level list when the tile is clicked.
	 */
	public int id;
	private Image lockImg;
	private Image hilite;
	/**
	 * Marks the current level's tile: its overlay stays on after touch-up and pulses in act.
	 */
	private boolean hilitedIcon = false;
	/**
	 * Direction of the pulse: true while alpha rises, false while it falls.
	 */
	private boolean alphaUp = false;
	private Label label;
	private Group starGroup;
	private boolean lock;
	private int score;
	
	
	public LevelIcon(int id){
		this.id = id;
		
		Image bg = SkaterModi.createImage("out/icon_bg");
		this.addActor(bg);
		this.setSize(bg.getWidth(), bg.getHeight());
		
		hilite = SkaterModi.createImage("out/icon_bg_hilite");
		this.addActor(hilite);
		hilite.setVisible(false);
		
		lockImg = SkaterModi.createImage("out/icon_bg_locked");
		this.addActor(lockImg);
		lockImg.setVisible(false);
		
		label = Util.createLabel(id+"", SkaterModi.font40, new Color(0x3b5998ff));
		this.addActor(label);
		
		label.setX((this.getWidth()-label.getWidth())/2);
		label.setY((this.getHeight()-label.getHeight())/2);
		
		int numStar  = SkaterModi.data.getStar(id);
		this.setStar(numStar);
		
		// Each star counts 1000 points on top of the time bonus, e.g. 2 stars and a bonus of 350
		// give 2350.
		this.score = numStar * 1000 + SkaterModi.data.getTimeBonus(id);
		
		if (score > 0)
			this.setScore();
	
		
		// Runs in the capture phase, so a touch on the label, stars or overlays reaches listeners
		// with the tile as target instead of the child.
		this.addCaptureListener(new EventListener(){
			@Override
			public boolean handle(Event event) {
				event.setTarget(LevelIcon.this);
				return true;
			}
		});
		
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
			
				// Returning true keeps the touch so touchUp follows; locked tiles get no press
				// highlight.
				if (!LevelIcon.this.isLocked())
					LevelIcon.this.hilite.setVisible(true);
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Hides the press highlight on release unless this is the pulsing current-level
				// tile.
				if (!LevelIcon.this.hilitedIcon)
					LevelIcon.this.hilite.setVisible(false);
			}
		});
		
		// Must run after setStar, because setLock changes starGroup's visibility.
		this.setLock(true);
	}
	
	public int getScore(){
		return score;
	}
	
	private void setScore(){
		Label label = Util.createLabel(score+"", SkaterModi.font24, new Color(0x073671ff));
		this.addActor(label);
		label.setX((this.getWidth()-label.getWidth())/2);
		// Places the score label below the tile, under the star row at y=-5.
		label.setY(-33);
	}
	
	
	/**
	 * Each star turns on when the count reaches its position, so 0 or less leaves all three off
	 * and any count above 3 shows all three on.
	 */
	private void setStar(int star){

		Image star1 = SkaterModi.createImage("out/star_small_off");
		Image star2 = SkaterModi.createImage("out/star_small_off");
		Image star3 = SkaterModi.createImage("out/star_small_off");
		
		if (star >= 1) star1.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_small_on")));
		if (star >= 2) star2.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_small_on")));
		if (star >= 3) star3.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_small_on")));
		
		starGroup = new Group();
		starGroup.addActor(star1);
		starGroup.addActor(star2);
		// Lays the stars side by side; the group width is the right edge of the third star, which
		// centres the row on the tile.
		star2.setX(star1.getRight());
		starGroup.addActor(star3);
		star3.setX(star2.getRight());
		starGroup.setWidth(star3.getRight());
		
		addActor(starGroup);
		
		starGroup.setY(-5);
		starGroup.setX((this.getWidth() - starGroup.getWidth())/2);
		
	}
	
	public boolean isLocked(){
		return this.lock;
	}
	
	public void setLock(boolean lock){
		this.lock = lock;
		
		if (lock){
			this.lockImg.setVisible(true);		
			this.label.setVisible(false);
			this.starGroup.setVisible(false);
		}
		else{
			this.lockImg.setVisible(false);		
			this.label.setVisible(true);
			this.starGroup.setVisible(true);
		}
	}
	
	/**
	 * Unlocks the tile, then hides its stars again and starts the pulse, so the current level
	 * shows only its number.
	 */
	public void setHilite(){
		this.setLock(false);
		
		this.starGroup.setVisible(false);
		this.hilitedIcon = true;
		this.hilite.setVisible(true);
	}
	
	@Override
	public void act(float delta) {
		
		if (hilitedIcon){
			float alpha = hilite.getColor().a;
			
			if (alphaUp){
				// Alpha moves 5 units per second, so one sweep from 0 to 1 takes 0.2 s and a full
				// pulse 0.4 s. It is clamped at each end, where the direction flips.
				alpha += delta * 5;
				
				if (alpha > 1){
					alpha = 1;
					alphaUp = false;
				}
			}else {
				alpha -= delta * 5;
				
				if  (alpha < 0){
					alpha = 0;
					alphaUp = true;
				}
			}
			
			hilite.setColor(1,1,1,alpha);
		}
		
		super.act(delta);
	}
}
