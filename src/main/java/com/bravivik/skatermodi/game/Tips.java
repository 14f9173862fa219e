/*
 * Shows one gameplay hint on a nine-patch background. Each time the group is added to a parent, it
 * builds a text area for the next hint. The static index is shared across all instances and wraps
 * to the first hint after the last.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.boontaran.games.Util;
import com.bravivik.skatermodi.SkaterModi;

public class Tips extends Group
{
	private TextArea text;
	private static int id = 0;
	private float padding = 20;
	private String[] tips = 
	{
		"Reach finish as fast as possible to get more bonus score",
		"Jump twice in the air to do tricks",
		"You can jump higher by doing double jump quickly",
		"Collect 90% of coins to get 3 stars",
		"Get an extra life by collecting 20 coins"
	};
	private Image bg;
	public Tips(float width)
	{
		setWidth(width);
		
		float padding2 = padding / 2;
		
		NinePatch patch = new NinePatch(SkaterModi.getRegion("tip_bg"),29,29,29,29);
		bg = new Image(patch);
		// The background is inset 10 on each side; the text built in showTip is inset 20.
		bg.setWidth(width - 2*padding2);
		bg.setHeight(80);
		bg.setX(padding2);
		bg.setY(10);
	}
	@Override
	protected void setParent(Group parent)
	{
		super.setParent(parent);
		if(parent != null)
		{
			showTip();
		}
		else
		{
			// Removing the group from a parent drops the text, so the next add builds a fresh one.
			text.remove();
		}
	}
	private void showTip()
	{
		String tip = tips[id];
		text = Util.createTextArea((int)(getWidth() - 2*padding), 80, tip, SkaterModi.font24, new Color(0x61a2f5ff));
		
		addActor(bg);
		addActor(text);
		
		text.setX(padding);
		
		id++;
		if(id == tips.length)id = 0;
	}
}
