/*
 * Poolable text label that drifts upward and then signals message 0. The text is centred on the
 * group's x, and reset clears the elapsed time so a reused label starts its timer again.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.boontaran.MessageEvent;
import com.boontaran.games.Util;
import com.bravivik.skatermodi.SkaterModi;

public class FloatingLabel extends Group implements Pool.Poolable {

	private Label label;
	private float time;
	
	public FloatingLabel() {
		this.label = Util.createLabel("",SkaterModi.font32,new Color(0xe0380fff));
		addActor(label);
		
		reset();
	}
	
	public void setText(String text) {
		this.label.setText(text);
		// Shifting the label by half its width centres it on the group's origin.
		this.label.setX(-label.getWidth()/2);
	}
	
	@Override
	public void reset() {
		time =0;
		
	}
	
	@Override
	public void act(float delta) {
		time+=delta;
		// The label rises 100 units per second.
		moveBy(0,100*delta);
		
		// After one second it fires message 0 on every frame until something removes or resets it.
		if (time >1) {
			fire(new MessageEvent(0));
		}
		
		super.act(delta);
	}

}
