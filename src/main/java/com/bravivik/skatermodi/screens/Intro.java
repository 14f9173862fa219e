/*
 * Builds the title screen: the title slides in from the left, the play button from the right, a
 * Facebook button sits fixed at the top right, and a centred kid image fades in after a delay.
 * Pressing play starts slide-out actions and sets wait. The next update whose title action list is
 * empty then reports ON_PLAY, so the screen change waits for the exit animation. Back or Escape
 * reports ON_BACK at once. While shown, the screen renders only on request, and hide restores
 * continuous rendering.
 */
package com.bravivik.skatermodi.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;
import com.bravivik.skatermodi.SkaterModi;

public class Intro extends StageGame{

	public static final int ON_PLAY = 1;
	public static final int ON_BACK = 2;
	public static final int ON_FACEBOOK = 3;
	private ImageButton playBtn;
	private ImageButton fbBtn;
	private Image title;
	private Image kid;	
	/**
	 * Set by onPlay and cleared by update when ON_PLAY is reported, so the code is sent once per
	 * press.
	 */
	private boolean wait = false;
	
	public Intro(){
		Image bg = SkaterModi.createImage("out/intro_bg");
		this.fillScreen(bg, true,false);
		addChild(bg);
		
		title = SkaterModi.createImage("out/title");
		this.addChild(title);
		
		// The Y here puts the title 20 units below the top edge. The X is then overwritten so the
		// title starts just off the left edge and slides to x=50 over 0.4 s.
		title.setPosition(50,getHeight() - title.getHeight() - 20);
		title.setX(-title.getWidth());
		title.addAction(Actions.moveTo(50, title.getY(),0.4f,Interpolation.fade));
		
		
		playBtn = SkaterModi.createButton("out/play_btn", "out/play_btn_down");
		this.addChild(playBtn);
		playBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Intro.this.onPlay();
				SkaterModi.media.playSound("button1.ogg");
			}
			
		});

		// Starts just past the right edge; the moveTo below slides it in to sit 20 units from that
		// edge.
		playBtn.setX(getWidth());
		playBtn.setY(20);
		
		playBtn.addAction(Actions.moveTo(getWidth()-playBtn.getWidth()-20,playBtn.getY(),0.4f,Interpolation.fade));

		
		fbBtn = SkaterModi.createButton("out/fb", "out/fb_down");
		addChild(fbBtn);
		fbBtn.setX(getWidth() - fbBtn.getWidth() - 20);
		fbBtn.setY(getHeight() - fbBtn.getHeight() - 20);
		fbBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(ON_FACEBOOK);
				SkaterModi.media.playSound("button1.ogg");
			}
		});

		kid = SkaterModi.createImage("out/intro_kid");
		this.addChild(kid);
		centerActorXY(kid);
		
		// Alpha 0 hides the kid until the delayed fade runs.
		kid.setColor(1,1,1,0);
		
		// Waits 1 s, then fades alpha to 1 over 1 s, so the kid is fully visible 2 s after the
		// screen is built.
		DelayAction delay = new DelayAction();
		delay.setDuration(1);
		delay.setActor(kid);
		delay.setAction(Actions.alpha(1, 1));
		
		kid.addAction(delay);
	}
	
	private void onPlay(){
		playBtn.addAction(Actions.moveTo(getWidth(), playBtn.getY(),0.4f,Interpolation.fade));
		title.addAction(Actions.moveTo(-title.getWidth(), title.getY(),0.4f,Interpolation.fade));
		// Shifts the kid left by half the screen width plus its own width plus 200, which carries
		// it off the left side from its starting position.
		kid.addAction(Actions.moveBy(-getWidth()/2 - kid.getWidth() - 200, 0,0.4f,Interpolation.sineIn));
		
		wait = true;
	}
	
	
	@Override
	protected void update(float delta) {
	
		// Only the title's actions are checked; every exit move lasts 0.4 s, so an empty title
		// queue marks the end of the slide-out.
		if (wait && title.getActions().size == 0){
			wait = false;
			call(ON_PLAY);
		}

		super.update(delta);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE){
			call(ON_BACK);
			return true;
		}
		
		return super.keyDown(keycode);
	}

	@Override
	public void show() {

		// Stops rendering every frame; the explicit request draws the first frame, and actions
		// that request rendering keep the slide-ins and the fade drawing.
		Gdx.graphics.setContinuousRendering(false);
		Gdx.graphics.requestRendering();
		stage.setActionsRequestRendering(true);
		
		super.show();
	}


	@Override
	public void hide() {
		// Turns continuous rendering back on before leaving, since show turned it off.
		Gdx.graphics.setContinuousRendering(true);
		super.hide();
	}
	
	
	
}
