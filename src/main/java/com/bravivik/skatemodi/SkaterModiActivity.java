/*
 * Hosts the game in an Android activity and carries out the platform requests the game sends as
 * integer codes through a GameCallback: Google sign-in and leaderboard, fullscreen ads, opening a
 * web page, GGame texture setup and loading a level background from a file. The game thread calls
 * the callback, and work that needs another thread is passed on: ad showing and GGame setup go to
 * the UI thread, and texture upload goes to the GL thread. Ad state is kept in two fields that the
 * ad listener also writes, so a request, its load result and the show happen in that order.
 */
package com.bravivik.skatemodi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.boontaran.GGame;
import com.boontaran.Google;
import com.bravivik.skatermodi.GameCallback;
import com.bravivik.skatermodi.SkaterModi;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;

public class SkaterModiActivity extends AndroidApplication {
	protected static final String TAG = "SkaterModiActivity";
	private static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	/**
	 * Stays null until the game sends READY, so every use before that must check for null.
	 */
	private Google google;

	
	private SkaterModi game;
	private RevMob revmob;
	/**
	 * A non-null value means an ad request is pending, or an ad is loaded and not yet shown.
	 */
	private RevMobFullscreen revmobFullscreen = null;
	/**
	 * Set to true only by the listener once the ad arrives, and read by showRevmob.
	 */
	private boolean revmobHasLoaded = false;
	private GGame greedy;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

    	// The callback is passed in before initialize, because the game's create sends READY
    	// through it.
    	game = new SkaterModi(callback);    
        initialize(game);
        
        revmob = RevMob.start(this);	
        
        // Texture swaps from GGame are forwarded to changeTexture, which writes into the atlas, so
        // GGame is only given its list after the assets have loaded.
        greedy = new GGame(this,"YOUR_GREEDYGAME_ID", new GGame.Listener() {
			@Override 
			public void updateTexture(String reg, Texture texture) {
				SkaterModi.changeTexture(reg, texture);
			}
			
			@Override
			public void onUnitClicked(boolean clicked) {
			}
		});
        greedy.setDebug(true);
    }
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {    	
    	// The Google helper gets the result first; it can still be null if the game has not
    	// reached READY.
    	if (google !=null) google.onActivityResult(requestCode, resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    private void initGoogle() {
    	google = new Google(this,LEADERBOARD_ID, new Google.Callback() {
			@Override
			public void onLoggedIn(boolean login) {
				SkaterModi.data.setGoogleLogin(login);
				if (!login) {
					SkaterModi.data.setAutoLogin(false);
				}
			}
        });
    	// Connects if the last session was signed in, or if auto login is still on (it defaults to
    	// true). A failed login turns auto login off, so a declined sign-in is not retried on the
    	// next start.
    	if (SkaterModi.data.isGoogleLogin() || SkaterModi.data.isAutoLogin() )
    	{
    		google.connect();
    	}
    }
   
    private void initGG() {
    	String list[] = {		    			
    			"bg1.png",
    			"bg2.png",
    			"bg3.png",
    			"bg4.png",
    			"coin.png",
    			"forward_btn_down.png",
    			"forward_btn.png",
    			"jump_btn_down.png",
    			"jump_btn.png",
    			"panel_coin.png",
    			"star_off.png",
    			"star_on.png",

    			"out/intro_bg.png",
    			"out/level_list_bg.png",
    			"out/panel_coin_large.png",
    			"out/star_off2.png",
    			"out/star_on2.png",
    			"out/star_small_off.png",
    			"out/star_small_on.png",
    			
    			"player/player_die.png",
    			"player/player_jump_stunt1.png",
    			"player/player_jump_stunt2.png",
    			"player/player_jump_stunt4.png",
    			"player/player_jump_stunt5.png",
    			"player/player_jump_stunt6.png",
    			"player/player_jump1.png",
    			"player/player_jump2.png",
    			"player/player_push.png",
    			"player/player_skating.png",
    			"player/player_slopes.png",
    			"player/player_spawn.png"
    	};
    	// Runs on the UI thread, because the callback posts initGG there.
    	greedy.init(list);
    	Gdx.app.log(TAG, "Init GG");
    }
    
    private void openFB() {
    	Uri uri = Uri.parse("http://www.facebook.com/examplestudio");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    
    private void cacheRevmob() {
    	Gdx.app.log(TAG, "cache revmob full ads");
    	
    	// Returns early so a second LOAD_INTERSTITIALS doesn't start another request while one is
    	// pending or unshown.
    	if ( revmobFullscreen != null) {
    		Gdx.app.log(TAG, ".. already in progress");
    		return;
    	}
    	 
    	// Reset first, because the new ad counts as loaded only after the listener reports it.
    	revmobHasLoaded = false;
    	revmobFullscreen = revmob.createFullscreen(this, revmobListener);    	 
    }
    
    private void showRevmob() {
    	Gdx.app.log(TAG, "show revmob");
    	// Both checks are needed: the field can be set while the ad is still loading.
    	if (!revmobHasLoaded || revmobFullscreen == null) 
    	{
    		Gdx.app.log(TAG, "..not yet loaded");
    		return;
    	}
    	// Cleared before the show is posted, so a cacheRevmob that comes first builds a new ad.
    	final RevMobFullscreen fullscreen = revmobFullscreen;
    	revmobFullscreen = null;
    	// The show is posted to the UI thread, because this method runs on the game thread that
    	// sent the code.
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fullscreen.show();
			}
		});
    	
    }
    
    private RevMobAdsListener revmobListener = new RevMobAdsListener () {
		@Override
		public void onRevMobAdReceived() {
			// The listener runs later than createFullscreen, so showRevmob may run before this
			// line and skip the show.
			revmobHasLoaded = true;
		}
		
		@Override
		public void onRevMobAdNotReceived(String message) {
			Gdx.app.log(TAG, "revmob not received, message = "+ message);
			revmobHasLoaded = false;
			// Clearing the field lets the next cacheRevmob start a fresh request rather than
			// return early.
			revmobFullscreen = null;
		}
    };
    
    /**
     * Called from the game thread with the code constants of SkaterModi; any code that is not
     * matched is logged and ignored.
     */
    private GameCallback callback = new GameCallback() {

		@Override
		public void sendMessage(int code) {
			Gdx.app.log(TAG,"callback, sendMessage="+code);
			if (code == SkaterModi.READY) {
				initGoogle();
			} else if (code == SkaterModi.ASSETS_LOADED) {
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
				    	initGG();						
					}
				});
			} else if (code == SkaterModi.OPEN_FACEBOOK) {
				openFB();
			} else if (code == SkaterModi.LOAD_INTERSTITIALS) {
				Gdx.app.log(TAG,"load interstitials");
				
				cacheRevmob();
			} else if (code == SkaterModi.SHOW_INTERSTITIALS) {
				Gdx.app.log(TAG,"show interstitials");
				
				showRevmob();
			} else if (code ==  SkaterModi.SHOW_LEADERBOARD) {
				// Uses totalScore, which the game refreshes each time the level list is shown.
				google.showLeaderboard(SkaterModi.totalScore);
			} else if (code == SkaterModi.UPLOAD_SCORE) {		
				google.uploadScore(SkaterModi.totalScore);
			}
		}
		
		

		@Override
		public void sendMessage(int code, String content) {
			Gdx.app.log(TAG,"callback, sendMessage="+code+" , content= "+content );
			if (code == SkaterModi.REQUEST_LEVEL_BG) {
				// Decoded on the calling thread; a missing or unreadable file gives null.
				final Bitmap bitmap = BitmapFactory.decodeFile(content);
				if (bitmap != null) {
					// The texture is built on the GL thread, because it needs the GL context
					// there.
					Gdx.app.postRunnable(new Runnable() {						
						@Override
						public void run() {
							// The blank pixmap only sizes the texture and gives it a GL handle.
							// The pixels come from the bitmap at mip level 0 below, and the
							// smaller levels are made again from them.
							Pixmap pixmap = new Pixmap(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
							Texture tex = new Texture(pixmap,null,true);
							

							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,  tex.getTextureObjectHandle());
							GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
							GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
							// Unbinding leaves no texture bound, so later GL calls cannot change
							// this one by accident.
							GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
							// The pixels now live in the GL texture, so the bitmap's memory is
							// freed at once.
							bitmap.recycle();
							pixmap.dispose();
							
							
							// The minifying filter samples the mipmaps built above, and the
							// magnifying filter stays linear.
							tex.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
							game.setLevelBg(tex);
						}
					});
				
				} else {
					// Null is passed straight through; setLevelBg still ignores it if the level is
					// no longer on screen.
					game.setLevelBg(null);
				}
			}
			
		}
    	
    };
    
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onResume()
    {   
    	// GGame is paused, resumed and destroyed along with the activity, before the super call.
    	if(greedy !=null) greedy.onResume();
    	super.onResume();
    }
    
    @Override
    public void onPause()
    {
    	if(greedy !=null) greedy.onPause();
    	super.onPause();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
    	if (greedy != null) greedy.onDestroy();
    	super.onDestroy();
    }
}
