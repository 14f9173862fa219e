/*
 * Heads-up bar, 60 units high, showing the lives count, the coin count and three stars. The
 * constructor lays out icons and labels at fixed x positions. The update method rewrites both
 * counters, and addStar lights the next star in order.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.Util;
import com.bravivik.skatermodi.SkaterModi;

public class Panel extends Group {
	private Label liveLabel,coinLabel;
	private Image star1,star2,star3;
	/**
	 * This counts addStar calls and decides which star lights next.
	 */
	private int numStar=0;

	public Panel(float w) {
		setWidth(w);
		setHeight(60);

		Image player = SkaterModi.createImage("panel_player");
		addActor(player);
		player.setX(20);

		liveLabel = Util.createLabel("0",SkaterModi.font24,new Color(0x78cbff));
		addActor(liveLabel);
		liveLabel.setX(player.getRight()+10);

		Image coin = SkaterModi.createImage("panel_coin");
		addActor(coin);
		coin.setX(155);

		coinLabel = Util.createLabel("0",SkaterModi.font24,new Color(0x78cbff));
		addActor(coinLabel);
		coinLabel.setX(coin.getRight()+10);


		Group starGroup = new Group();
		star1 = SkaterModi.createImage("star_off");
		star2 = SkaterModi.createImage("star_off");
		star3 = SkaterModi.createImage("star_off");

		starGroup.addActor(star1);
		starGroup.addActor(star2);
		// Stars are spaced 3 units apart, each after the previous star's right edge.
		star2.setX(star1.getRight()+3);
		starGroup.addActor(star3);
		star3.setX(star2.getRight()+3);


		addActor(starGroup);
		// The star row starts at x=300, to the right of the coin counter placed at 155.
		starGroup.setX(300);
	}

	/**
	 * Both labels are replaced with the plain decimal text of the given values.
	 */
	public void update(int live,int coin) {
		liveLabel.setText(""+live);
		coinLabel.setText(""+coin);
	}

	/**
	 * The first three calls light stars 1, 2 and 3 in turn. Later calls still raise numStar but
	 * change nothing on screen.
	 */
	public void addStar() {
		numStar++;
		if (numStar == 1) {
			star1.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("star_on")));
		}else if (numStar == 2) {
			star2.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("star_on")));
		}else if (numStar == 3) {
			star3.setDrawable(new TextureRegionDrawable(SkaterModi.getRegion("star_on")));
		}
	}
}
