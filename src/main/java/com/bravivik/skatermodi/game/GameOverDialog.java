/*
 * Game-over dialog with quit and retry buttons. Quit fires message 0 and retry fires message 1,
 * both from the dialog.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.bravivik.skatermodi.SkaterModi;

public class GameOverDialog extends Dialog {

	public GameOverDialog(float w, float h) {
		super(w, h,"out/game_over");

		ImageButton quitBtn = SkaterModi.createButton("out/quit_btn","out/quit_btn_down");
		// Quit is added first, so it sits at the bottom.
		addButton(quitBtn);
		quitBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent evt,float x ,float y){
				fire(new MessageEvent(0));
			}
		});
		
		
		ImageButton retryBtn = SkaterModi.createButton("out/retry_btn","out/retry_btn_down");
		// As the second button added, retry is stacked above quit.
		addButton(retryBtn);
		retryBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent evt,float x ,float y){
				fire(new MessageEvent(1));
			}
		});
	}
}
