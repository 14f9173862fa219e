/*
 * Shows an instruction image, raised 50 units above centre, over the level-list background. An OK
 * button sits centred at the bottom, and clicking it passes code 0 to call.
 */
package com.bravivik.skatermodi.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;
import com.bravivik.skatermodi.SkaterModi;

public class Instruction extends StageGame{

	public Instruction(){
		
		Image bg = SkaterModi.createImage("out/level_list_bg");
		this.fillScreen(bg,true,false);
		addChild(bg);
		
		Image img = SkaterModi.createImage("out/instruction");
		addChild(img);
		
		centerActorXY(img);
		// Raises the image after centring so it stays clear of the OK button placed at y=12 below.
		img.moveBy(0,50);
		
		final ImageButton okBtn = SkaterModi.createButton("out/ok_btn", "out/ok_btn_down");
		addChild(okBtn);
		
		centerActorX(okBtn);
		okBtn.setY(12);
		
		okBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				call(0);
			}
		});
	}
}
