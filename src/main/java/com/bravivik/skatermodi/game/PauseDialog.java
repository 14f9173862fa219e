/*
 * Pause dialog with quit and resume buttons. Each button fires its message from the dialog and
 * then plays the button sound. Quit sends 0 and resume sends 1.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.MessageEvent;
import com.bravivik.skatermodi.SkaterModi;

public class PauseDialog extends Dialog {

	public PauseDialog(float w, float h) {
		super(w, h,"out/paused");

		ImageButton quitBtn = SkaterModi.createButton("out/quit_btn","out/quit_btn_down");
		// Quit is added first, so it sits at the bottom of the panel.
		addButton(quitBtn);
		quitBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent evt,float x ,float y){
				fire(new MessageEvent(0));
				// The sound plays only after listeners have handled the message.
				SkaterModi.media.playSound("button1.ogg");
			}
		});
		
		
		ImageButton resumeBtn = SkaterModi.createButton("out/resume_btn","out/resume_btn_down");
		// As the second button added, resume is stacked above quit.
		addButton(resumeBtn);
		resumeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent evt,float x ,float y){
				// Message 1 is handled before the click sound plays.
				fire(new MessageEvent(1));
				SkaterModi.media.playSound("button1.ogg");
			}
		});
	}
}
