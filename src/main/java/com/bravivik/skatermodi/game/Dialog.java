/*
 * Base for modal dialogs: a full-size backdrop with a centred 540x420 content panel holding a
 * title image and stacked buttons. Subclasses pass a title region to the constructor, then call
 * addButton. When the dialog gets a parent, the backdrop fades in and the panel slides up.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.bravivik.skatermodi.SkaterModi;

public abstract class Dialog extends Group {

	protected Group content;
	private Array<ImageButton> buttons;
	private Image wall;

	public Dialog(float w, float h,String titleReg) {
		setSize(w, h);

		// This one-pixel-border nine-patch stretches to cover the whole w by h area behind the
		// panel.
		NinePatch wallPatch = new NinePatch(SkaterModi.getRegion("out/dialog_wall"),1,1,1,1);
		this.wall = new Image(wallPatch);
		wall.setSize(w, h);
		addActor(wall);

		content = new Group();

		NinePatch bgPatch = new NinePatch(SkaterModi.getRegion("out/dialog"),70,70,70,16);
		Image bg = new Image(bgPatch);
		bg.setSize(540, 420);
		
		content.setSize(bg.getWidth(), bg.getHeight());

		content.addActor(bg);
		// The background hangs 15 units below the content group's origin.
		bg.setY(-15);
		
		content.setX((getWidth()-content.getWidth())/2);
		
		addActor(content);

		Image title = SkaterModi.createImage(titleReg);
		content.addActor(title);

		title.setX((content.getWidth() - title.getWidth())/2);
		// The title's top sits 45 units below the background's top edge.
		title.setY(bg.getTop()-title.getHeight()-45);

		buttons = new Array<ImageButton>();
	}

	@Override
	protected void setParent(Group parent) {
		// This runs on every parent change, and each run restarts the 0.4-second fade of the
		// backdrop and the rise of the panel from y=-200 to 0.
		super.setParent(parent);

		wall.setColor(1, 1, 1, 0);
		wall.addAction(Actions.alpha(1,0.4f));
		
		content.setY(-200);
		content.addAction(Actions.moveTo(content.getX(), 0,0.4f,Interpolation.fade));
	}

	protected void addButton(ImageButton button) {
		buttons.add(button);
		content.addActor(button);

		button.setX((content.getWidth() - button.getWidth())/2);

		// Buttons stack from the bottom up. With 80-unit buttons, the first sits at y=20 and the
		// second at 120.
		float buttonY = (buttons.size -1)*(button.getHeight()+20)+20;

		button.setY(buttonY);
	}

}
