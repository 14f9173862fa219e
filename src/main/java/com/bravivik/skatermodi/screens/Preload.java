package com.bravivik.skatermodi.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.boontaran.games.StageGame;

public class Preload extends StageGame{

	private Texture tex;
	
	public Preload(){
		
		tex = new Texture(Gdx.files.internal("logo.png"));
		tex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		
		Image img = new Image(tex);
		addChild(img);
		
		centerActorXY(img);
		
	}
	
	@Override
	public void hide() {
		// Preload is shown once, so the logo is released when the next screen replaces it.
		tex.dispose();
	}
}
