/*
 * Runs the game: it loads its assets a little at a time during render, then moves between the
 * intro, level list, instruction and level screens as each screen's callback reports a code.
 * Atlas, fonts, media, data and score are static, so screens and the activity's listeners can
 * reach them, but the atlas, fonts and media are only usable after loading ends. Requests for the
 * platform (ads, sign-in, leaderboard, textures, backgrounds) go out through GameCallback codes.
 * The order is create, which sends READY, then render until the assets are loaded, then
 * ASSETS_LOADED and the first screen.
 */
package com.bravivik.skatermodi;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.boontaran.games.Media;
import com.boontaran.games.StageGame;
import com.bravivik.skatermodi.game.Level;
import com.bravivik.skatermodi.screens.Instruction;
import com.bravivik.skatermodi.screens.Intro;
import com.bravivik.skatermodi.screens.LevelList;
import com.bravivik.skatermodi.screens.Preload;

public class SkaterModi extends Game {
	private static final String TAG = "SkaterModi";
	/**
	 * Codes sent through GameCallback; the activity compares against these values, so each must
	 * stay distinct.
	 */
	public static final int READY = 0;
	public static final int OPEN_FACEBOOK = 1;
	public static final int LOAD_INTERSTITIALS = 2;
	public static final int SHOW_INTERSTITIALS = 3;
	public static final int SHOW_LEADERBOARD = 4;
	public static final int UPLOAD_SCORE = 5;
	public static final int ASSETS_LOADED = 6;
	public static final int REQUEST_LEVEL_BG = 7; 
	
	public static boolean debug = false;
	public static final boolean DEBUG_WORLD = false;
	public static boolean webMode = false;
	public static boolean TESTER_MODE = false;

	public static Data data;
	public static BitmapFont font24,font32,font40;
	private static TextureAtlas atlas;
	public static Media media;
	private AssetManager assetManager;
	/**
	 * True until the asset manager reports that everything is loaded; after that, render stops
	 * polling it.
	 */
	private boolean loadAssets = true;
	private Intro intro;
	private LevelList levelList;
	private Level level;
	private int lastLevelId;
	private GameCallback callback;
	public static int lastNumLive;
	/**
	 * Refreshed from the level list each time it is shown, and read by the activity for the
	 * leaderboard and score upload.
	 */
	public static int totalScore;

	
	
	public SkaterModi(GameCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void create () {
		Gdx.app.log(TAG, "libgdx version = 1.9.1");
		data = new Data();
		
		
		StageGame.setAppSize(800, 480);
		
		// The back key is caught so that the screens handle it; the intro, for one, exits the app
		// on ON_BACK.
		Gdx.input.setCatchBackKey(true);
		
		assetManager = new AssetManager();
		// Assets are only queued here; render does the actual loading over many frames.
		assetManager.load("images/pack.atlas",TextureAtlas.class);
		BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
		// The three fonts share these settings, with mipmaps so that they scale down smoothly.
		param.genMipMaps = true;
		param.magFilter = Texture.TextureFilter.Linear;
		param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
		assetManager.load("fonts/font24.fnt", BitmapFont.class,param);
		assetManager.load("fonts/font32.fnt", BitmapFont.class,param);
		assetManager.load("fonts/font40.fnt", BitmapFont.class,param);
		assetManager.load("musics/intro.ogg",Music.class);
		assetManager.load("musics/gameover.ogg",Music.class);
		assetManager.load("sounds/button1.ogg", Sound.class);
		assetManager.load("sounds/button2.ogg", Sound.class);
		assetManager.load("sounds/checkpoint.ogg", Sound.class);
		assetManager.load("sounds/coin.ogg", Sound.class);
		assetManager.load("sounds/fall.ogg", Sound.class);
		assetManager.load("sounds/finish.ogg", Sound.class);
		assetManager.load("sounds/hit_metal.ogg", Sound.class);
		assetManager.load("sounds/spring.ogg", Sound.class);
		
		
		// Preload is drawn while loading goes on, since render calls super.render every frame.
		setScreen(new Preload());
		
		// Sent after data exists, because the activity's initGoogle reads SkaterModi.data.
		callback.sendMessage(READY);
	}

	/**
	 * The atlas is null until loading ends, so the helpers below only work after that.
	 */
	public static TextureRegion getRegion(String name) {
		return atlas.findRegion(name);
	}
	
	public static Image createImage(String regionName) {
		return new Image(getRegion(regionName));
	}
	
	public static ImageButton createButton(String up,String down) {
		return new ImageButton(new TextureRegionDrawable(getRegion(up)),new TextureRegionDrawable(getRegion(down)));
	}
	
	
	private void onAssetsLoaded() {
		// Sent once the atlas is set, because the activity then sets up GGame, whose texture
		// updates call changeTexture on the atlas.
		callback.sendMessage(ASSETS_LOADED);
		
		if (TESTER_MODE) {
			showLevel(-1);
		} else showIntro();
	}
	
	
	private void showIntro() {
		intro = new Intro();
		
		setScreen(intro);
		
		intro.setCallback(new StageGame.Callback() {
			@Override
			public void call(int code) {				
				if (code == Intro.ON_PLAY) {
					showLevelList();
				} else if (code == Intro.ON_BACK) {					
					Gdx.app.exit();
				} else if (code == Intro.ON_FACEBOOK) {		
					callback.sendMessage(OPEN_FACEBOOK);
				}
			}
		});
		
		media.playMusic("intro.ogg");
	}
	
	private void showLevelList() {
		// The finished level is disposed when the player returns to the list.
		if (level != null) {
			level.dispose();
			level = null;
		}
		
		levelList = new LevelList();
		totalScore = levelList.getTotalScore();
		setScreen(levelList);
		
		levelList.setCallback(new StageGame.Callback() {
			@Override
			public void call(int code) {
				if (code == LevelList.ON_BACK) {
					showIntro();					
				} else if (code == LevelList.ON_LEVEL_SELECT) {
					showLevel(levelList.getSelectedLevel());
				} else if (code == LevelList.ON_INSTRUCTION) {
					showInstruction();
				} else if (code == LevelList.ON_LEADERBOARD) {
					callback.sendMessage(SHOW_LEADERBOARD);
				}
			}
		});
		
		media.playMusic("intro.ogg");
		
		// Sent after totalScore is refreshed, so the upload uses the new total.
		callback.sendMessage(UPLOAD_SCORE);
	}
	
	private void showInstruction() {
		Instruction instruction = new Instruction();
		setScreen(instruction);
		
		instruction.setCallback(new StageGame.Callback() {
			@Override
			public void call(int code) {
				if (code == 0) {
					showLevelList();
				}
			}
		});
	}
	

	
	/**
	 * The map path comes from the id, so id 5 gives "level5.tmx"; lastLevelId is kept so that
	 * RETRY can rebuild the same level.
	 */
	private void showLevel(int id) {	
		String tmx = "level" + id + ".tmx";		
		lastLevelId = id;
		
		if (level != null) level.dispose();		
		if (id != -1) level = new Level(id,tmx);
		
		setScreen(level);
		
		level.setCallback(new StageGame.Callback() {
			@Override
			public void call(int code) {
				if (code == Level.QUIT) {
					if (TESTER_MODE) {
						Gdx.app.exit();
					} else {
						// The level list disposes the level, and then the ad is requested.
						showLevelList();
					}
					callback.sendMessage(SHOW_INTERSTITIALS);
				} else if (code == Level.RETRY) {
					callback.sendMessage(SHOW_INTERSTITIALS);
					// Rebuilding the level sends LOAD_INTERSTITIALS again, so the next ad is
					// cached.
					showLevel(lastLevelId);
				} else if (code == Level.RESTART) {
					callback.sendMessage(SHOW_INTERSTITIALS);
				} else if (code == Level.REQUEST_BG){
					// The activity decodes this file, and the texture comes back later through
					// setLevelBg on the GL thread.
					callback.sendMessage(REQUEST_LEVEL_BG,level.getExternalBgFile());
				}
			}
		});
		
		media.stopMusic("intro.ogg");
		// An ad is cached at each level start, so it can be ready when the level ends.
		callback.sendMessage(LOAD_INTERSTITIALS);
		
	}

	public static void changeTexture(String region, Texture tex) {
		Gdx.app.log(TAG, "change texture of "+region);
		Gdx.app.log(TAG,"tex = "+tex);
		
		// A region covering the whole new texture is copied into the atlas region in place, so
		// objects that keep this region draw the new texture.
		TextureAtlas.AtlasRegion atlasRegion = new TextureAtlas.AtlasRegion(tex, 0, 0, tex.getWidth(), tex.getHeight());
		atlas.findRegion(region).setRegion(atlasRegion);
	}
	
	@Override
	public void render(){
		if (loadAssets) {
			// update returns true once every queued asset is loaded; the getters below need that.
			if (assetManager.update() ) {
				loadAssets = false;	
				
				atlas = assetManager.get("images/pack.atlas", TextureAtlas.class);
				font24 = assetManager.get("fonts/font24.fnt", BitmapFont.class);
				font32 = assetManager.get("fonts/font32.fnt", BitmapFont.class);
				font40 = assetManager.get("fonts/font40.fnt", BitmapFont.class);
				
				// Media is built only now, since it takes its sounds and musics from the loaded
				// manager.
				media = new Media(assetManager,"sounds","musics");
			
				onAssetsLoaded();
			}
		}
		super.render();
		
	}

	public void setLevelBg(Texture tex) {
		// The background arrives later, so it is dropped if the level has been disposed or another
		// screen is showing.
		if (level !=null && getScreen() == level) {
			level.setBg(tex);
		}
		
	}

	
	
}
