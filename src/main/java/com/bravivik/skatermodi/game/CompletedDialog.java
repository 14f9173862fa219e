/*
 * Level-complete dialog with one OK button and a row of up to three stars. The OK button fires
 * message 0 from the dialog, and setStar lays out the star row inside the shared content panel.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.MessageEvent;
import com.bravivik.skatermodi.SkaterModi;

public class CompletedDialog extends Dialog {

	public CompletedDialog(float w, float h) {
		super(w, h, "out/completed");

		
		ImageButton okBtn = SkaterModi.createButton("out/ok_btn","out/ok_btn_down");
		addButton(okBtn);
		okBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent evt,float x ,float y){
				// The event is fired from the dialog rather than the button, so listeners on the
				// dialog or its parents receive code 0.
				fire(new MessageEvent(0));
			}
		});
		
	}
	
	/**
	 * A num of 0 or less leaves all three stars off, and any value above 3 looks the same as 3.
	 * Each call builds a new group, so a second call adds a second row.
	 */
	public void setStar(int num) {
		Group group = new Group();
		 
		Image star1 = SkaterModi.createImage("out/star_off2");
		Image star2 = SkaterModi.createImage("out/star_off2");
		Image star3 = SkaterModi.createImage("out/star_off2");
		if (num >= 1) {
			star1.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_on2")));
		}
		if (num >= 2) {
			star2.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_on2")));
		}
		if (num >= 3) {
			star3.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("out/star_on2")));
		}
		
		
		group.addActor(star1);
		group.addActor(star2);
		// Stars sit side by side with a 6-unit gap, each placed after the previous star's right
		// edge.
		star2.setX(star1.getRight()+6);
		group.addActor(star3);
		star3.setX(star2.getRight()+6);
		group.setWidth(star3.getRight());
		
		
		content.addActor(group);
		group.setY(175);
		// This centres the row horizontally in the content panel, 175 units above its base.
		group.setX((content.getWidth()-group.getWidth())/2);
		
	}
	
}
