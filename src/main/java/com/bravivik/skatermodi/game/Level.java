/*
 * Runs one playable level: after a short delay it builds a Box2D world from a Tiled map, turning
 * map objects into static land, sensors, coins and the player body, then steps physics each frame
 * and copies body positions onto scene actors. Each frame, update reads input, moves the camera
 * and background, and steps the world. Box2D contact callbacks only set flags and queue bodies,
 * and updateWorld acts on them once the step has returned, because the world cannot be changed
 * during a step. The state goes from INIT to PLAY, between PLAY and PAUSE, from PLAY to DIE, and
 * back to PLAY on restart. Outward events use call() with the QUIT, RETRY, RESTART and REQUEST_BG
 * codes.
 */
package com.bravivik.skatermodi.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ShortArray;
import com.boontaran.MessageListener;
import com.boontaran.games.ActorClip;
import com.boontaran.games.StageGame;
import com.boontaran.games.tiled.TileLayer;
import com.bravivik.skatermodi.SkaterModi;

public class Level extends StageGame 
{
	/**
	 * Pixels per Box2D unit: positions are divided by it going into physics and multiplied by it
	 * coming out, so a 60-pixel rectangle becomes 2 units wide.
	 */
	public static final float WORLD_SCALE=30;
	/**
	 * Every 20th coin collected grants one extra life, capped at 9 lives in
	 * playerPresolveContactWith.
	 */
	public static final int LIVE_COINS=20;
	/**
	 * Zero restitution, so land, coin and thrown-skate fixtures never bounce.
	 */
	private static final float LAND_RESTITUTION=0;
	
	private TiledMap tiledMap;
	
	private World world;
	private Box2DDebugRenderer debugRenderer;
	
	private int mapWidth;
	private int mapHeight;
	private int tilePixelWidth; 
	private int tilePixelHeight;
	
	/**
	 * The state stays INIT until loadTmx runs, and physics is stepped only outside INIT and PAUSE,
	 * so the world keeps stepping while in DIE.
	 */
	private static final int INIT=0;
	private static final int PLAY=1;
	private static final int PAUSE=2;
	private static final int DIE=3;
	
	/**
	 * Downward acceleration in world units per second squared; it is negated when the World is
	 * built.
	 */
	private static final int GRAVITY=20; 
	
	/**
	 * Level size in pixels (tile count times tile pixel size), used as the camera clamp bounds.
	 */
	private int levelWidth;
	private int levelHeight;
	
	private Texture bgTexture;
	/**
	 * Holds side-by-side copies of the background image; updateBg scrolls the whole group.
	 */
	private Group bgGroup;
	
	private int state=INIT;
	private Player player;
	private Body playerBody;
	
	/**
	 * Grows only on frames where the player moves to the right; frozen into totalTime at the
	 * finish for the time bonus.
	 */
	private float time;
	
	
	/**
	 * Snapshot of every body in the world, refilled through updateBodies whenever bodies are
	 * created or destroyed, so the actor sync loop and removePrevCoins never walk a stale list.
	 */
	private Array<Body> bodies=new Array<Body>();
	/**
	 * These three flags are set from contact callbacks or delay calls and consumed in updateWorld
	 * after world.step, where the world may be modified again.
	 */
	private boolean throwSkate=false;
	private boolean playerDie=false;
	private boolean restart=false;
	
	/**
	 * Bodies waiting to be destroyed after the current step; removeBody keeps each body in it at
	 * most once.
	 */
	private Array<Body> bodiesToRemove=new Array<Body>();
	
	private boolean hasFinished=false;
	private float totalTime;
	
	private ImageButton jumpBtn;
	private ImageButton forwardBtn;
	
	private int numLives;
	private Panel panel;
	
	private GameOverDialog gameOverDialog;
	private Tips tips;
	
	private String externalBgPath;
	private String music;
	
	/**
	 * Starts true, loadBg sets it false after queueing the level track, and update polls asset
	 * loading until the track can be played.
	 */
	private boolean musicHasLoaded=true;
	
	/**
	 * Recycles FloatingLabel instances; toastLabelListener hands each label back once its message
	 * arrives.
	 */
	private Pool<FloatingLabel> poolFloatingLabel=new Pool<FloatingLabel>()
	{

		@Override
		protected FloatingLabel newObject() {
			return new FloatingLabel();
		}
		
	};

	/**
	 * Codes passed to call() so the owner of the level can react to quit, retry, restart and
	 * background requests.
	 */
	public static final int QUIT=1;
	public static final int RETRY=2;
	public static final int RESTART=3;
	public static final int REQUEST_BG=4;
	private int numStars=0;
	private int numCoins;
	private int starStep;
	private int numMapCoins;
	private CompletedDialog completedDialog;
	private String internalBgPath;
	
	
	/**
	 * Edge-trigger flags: a held on-screen button reports isPressed on every frame, so each press
	 * fires only once until the button is released.
	 */
	private boolean jumpHasReleased=true;
	private boolean forwardHasReleased=true;

	private PauseDialog pauseDialog;
	
	/**
	 * When non-null, the background comes from this external folder through REQUEST_BG and setBg
	 * instead of from internal files.
	 */
	public static String bgPath=null;
	private int id; //actual levelId
	private String tmxFile;
	/**
	 * Respawn position in pixels: set after the start settle in loadTmx and replaced at each
	 * checkpoint reached.
	 */
	private Vector2 checkpointPos;
	/**
	 * Width of one background copy, used by updateBg to decide when to wrap the group forward.
	 */
	private float bgSingleWidth;
	private Image loadingImg;
	
	/**
	 * Lives carry over from the previous level through SkaterModi.lastNumLive, where 0 means a
	 * fresh start with 5. The build is deferred 0.3 s with delayCall so the loading image can show
	 * before the map is loaded.
	 */
	public Level(int id,String tmxFile)
	{
		this.tmxFile=tmxFile;
		this.id=id;
		
		numCoins=0;
		
		if (SkaterModi.lastNumLive==0)
		{
			numLives=5;	
		}
		else
		{
			numLives=SkaterModi.lastNumLive;
		}
		
		delayCall("build_level",0.3f);
		
		loadingImg=SkaterModi.createImage("out/loading");
		addChild(loadingImg);
		
		centerActorXY(loadingImg);
		
	
	}
	
	/**
	 * An application pause pauses the game with its dialog; pauseLevel does nothing unless the
	 * state is PLAY.
	 */
	@Override 
	public void pause()
	{
			pauseLevel();
			
			super.pause();	
	}
	
	/**
	 * Relies on loadTmx having run, since world, tiledMap and debugRenderer are created there.
	 */
	@Override
	public void dispose()
	{
		Gdx.app.log(TAG, "dispose");
		
		world.dispose();
		tiledMap.dispose();
		
		debugRenderer.dispose();
		
		if (bgTexture!=null) bgTexture.dispose();
		
		SkaterModi.media.stopMusic("gameover.ogg");
		
		SkaterModi.media.removeMusic(music);
		
		super.dispose();
	}
	
	private void showTip()
	{
		addOverlayChild(tips);
	}
	
	private void removeTip()
	{
		removeOverlayChild(tips);
	}
	
	/**
	 * Handles the deferred events. On "finish", the star count and the next level's progress are
	 * saved, plus a time bonus of 1000×40/totalTime: 20 s gives 2000 and 80 s gives 500.
	 */
	@Override
	protected void onDelayCall(String code) {
		
		if (code.equals("build_level"))
		{
			loadTmx();
			updateBodies();
			
		}
		else if (code.equals("restart"))
		{
			restart=true;
		}
		else if (code.equals("finish"))
		{
			SkaterModi.data.setStar(id, numStars);
			SkaterModi.data.setProgress(id+1);
			
			float bonusScale
				=40f/totalTime;
			
			SkaterModi.data.setTimeBonus(id, (int)(1000*bonusScale));
		
			pauseLevel(false);

			completedDialog.setStar(numStars);
			
			addOverlayChild(completedDialog);
		}
	}
	
	private void pauseLevel()
	{
		pauseLevel(true);
	}
	
	/**
	 * Acts only from PLAY: freezes every ActorClip animation on the stage and stops the music. The
	 * P key and the finish sequence pass false so that no pause dialog appears.
	 */
	private void pauseLevel(boolean withDialog)
	{
		if (state==PLAY)
		{
			state=PAUSE;
			
			for (Actor actor:stage.getActors())
			{
				if (actor instanceof ActorClip)
				{
					ActorClip aclip=(ActorClip)actor;
					aclip.getClip().paused=true;
				}
			}
			
			if (withDialog)
			{
				addOverlayChild(pauseDialog);
			}
			
			SkaterModi.media.stopMusic(music);
		}
	}
	
	/**
	 * Mirror of pauseLevel: acts only from PAUSE, restarts the clips and the music, and removes
	 * the pause dialog if it is shown.
	 */
	private void resumeLevel()
	{
		if (state==PAUSE)
		{
			state=PLAY;
			
			for (Actor actor:stage.getActors())
			{
				if (actor instanceof ActorClip)
				{
					ActorClip aclip=(ActorClip)actor;
					aclip.getClip().paused=false;
				}
			}
			
			SkaterModi.media.playMusic(this.music);
			pauseDialog.remove();
		}		
	}
	
	private void updatePanel()
	{
		panel.update(numLives,numCoins);
	}
	
	/**
	 * Refills the shared bodies array with the world's current bodies.
	 */
	private void updateBodies()
	{
		world.getBodies(bodies);
	}
	
	/**
	 * Back and Escape toggle pause with the dialog and are marked handled without reaching super.
	 * P toggles without the dialog; from any state other than PLAY it tries to resume, which has
	 * no effect unless the state is PAUSE.
	 */
	public boolean keyUp(int keycode)
	{
		boolean handled=true;
		
		if (keycode==Keys.BACK || keycode==Keys.ESCAPE)
		{
			if (state==PLAY)
			{
				pauseLevel();
			}
			else if (state==PAUSE)
			{
				resumeLevel();
			}
		}
		else  if (keycode==Keys.P)
		{
			if (state==PLAY)
			{
				pauseLevel(false);
			}
			else
			{
				resumeLevel();
			}
			
			handled=super.keyUp(keycode);
		}
		
		else
		{
			handled=super.keyUp(keycode);
		}
		
		return handled;
	}
	

	
	/**
	 * Order per frame: poll music loading; in PLAY read input, update the player, check for a
	 * fall, move the camera and background; then step physics in PLAY or DIE with the step capped
	 * at 0.033 s. A 0.05 s frame steps 0.033 s, and a 0.016 s frame steps 0.016 s.
	 */
	protected void update(float delta)
	{
		if (!musicHasLoaded)
		{
			if (SkaterModi.media.updateAssets())
			{
				musicHasLoaded=true;
				SkaterModi.media.playMusic(music);
			}
		}
		
		
		
		if (state==PLAY)
		{
			boolean forward=false;
			boolean jump=false;
			
			// Keyboard A pushes and D jumps, each only on the frame the key goes down.
			if (Gdx.input.isKeyJustPressed(Keys.A))
			{
				forward=true;
			}
			
			if (Gdx.input.isKeyJustPressed(Keys.D))
			{
				jump=true;
			}
			
			// A button press counts only if the button was released since the last press that
			// counted.
			if (forwardHasReleased)
			{
				if (forwardBtn.isPressed())
				{
					forward=true;
					forwardHasReleased=false;
				}
			}

			if (jumpHasReleased)
			{
				if (jumpBtn.isPressed())
				{
					jump=true;
					jumpHasReleased=false;
				}
			}
			
			
			if (!forwardBtn.isPressed())
			{
				forwardHasReleased=true;
			}
			
			if (!jumpBtn.isPressed())
			{
				jumpHasReleased=true;
			}
			
			
			if (forward)
			{
				player.push();
				
				if (tips.getParent()!=null) 
				{
					removeTip();
				}
			}
			
			if (jump)
			{
	
				// Jumping on the ground is a normal jump; pressing jump in the air performs a
				// stunt instead.
				if (!player.isInAir())
				{
					player.jump();
				}
				else
				{
					player.jumpStunt();
				}
				
				if (tips.getParent()!=null) 
				{
					removeTip();
				}
			}
			
			
			player.update(delta);
		
			// Only rightward movement counts toward level time, so standing still or rolling back
			// does not add to it.
			if (playerBody.getLinearVelocity().x>0)
			{
				time+=delta;
			}
			
			
			// Dropping below y = 0 in pixels counts as a fall.
			if (player.getY()<0)
			{
				playerFall();
			}
			
			
			
			// The camera moves first because its speed drives the background scroll.
			float camSpeed=updateCamera(delta);
			updateBg(camSpeed,delta);
			
			
			
		}
		
		if (state!=INIT && state!=PAUSE)
		{
			float step=0.033f;
			
			if (delta<step)
			{
				step=delta;
			}
			
			updateWorld(step);
		}
		
		super.update(delta);
	}
	
	/**
	 * The group moves by 0.40 of the camera's displacement, so it lags behind and gives a parallax
	 * effect. dx is how far the right edge of the first copy lies past the screen's left edge.
	 * When it turns negative, the group jumps to that edge: with 800-pixel copies, group x at 0
	 * and the screen's left edge at 810, dx is -10 and x becomes 800.
	 */
	private void updateBg(float camSpeed,float delta)
	{
		bgGroup.moveBy(0.40f*camSpeed*delta,0);
		
		float dx=bgGroup.getX()+bgSingleWidth-(camera.position.x-getWidth()/2);
		
		if (dx<0)
		{
			bgGroup.setX(camera.position.x-getWidth()/2+dx);
		}
		
	}
	
	/**
	 * Runs after each step: destroys the queued bodies along with their actors, applies the
	 * deferred skate throw, death and restart, then moves and rotates actors to follow their
	 * bodies as each UserData asks.
	 */
	private void updateWorld(float delta)
	{
		
		
		world.step(delta, 10, 10);
		
		if (bodiesToRemove.size>0)
		{
			for (Body body:bodiesToRemove)
			{
				UserData userData=(UserData)body.getUserData();
				if (userData!=null)
				{
					if (userData.actor!=null)
					{
						removeChild(userData.actor);	
					}
				}

				body.setUserData(null);	
				world.destroyBody(body);
			}
			
			
			bodiesToRemove.clear();
			// Refreshing the snapshot here keeps the sync loop below from touching destroyed
			// bodies.
			updateBodies();
		}
		
		if (throwSkate)
		{
			throwSkate=false;
			createThrowSkate();
		}
		
		
		if (playerDie)
		{
			playerDie=false;
			// The death animation uses the horizontal speed recorded at the fall, and the restart
			// runs one second later through the "restart" delay call.
			player.die(lastPlayerVX);
			
			delayCall("restart",1.0f);
		}

		if (restart)
		{
			restart=false;
			// restartLevel calls update again. restart was cleared just above, so that nested call
			// does not restart a second time.
			restartLevel();	
		}
		
		
		Body body;
		Actor actor;
		UserData data;
		for (int i=0;i<bodies.size;i++)
		{
			body=bodies.get(i);
			data=(UserData)body.getUserData();
			
			if (data!=null)
			{
				actor=data.actor;
			
				if (actor!=null)
				{
					boolean isCoin=actor instanceof Coin;
				
					//update actor position to box2d body position
					if (data.withTranslation)
					{
						// Bodies are in world units. A body at (10, 2) puts its actor at (300, 60)
						// pixels.
						actor.setPosition(body.getPosition().x*WORLD_SCALE,
							body.getPosition().y*WORLD_SCALE);
					}
					
					
					//update actor angle to box2d body angle
					if (data.withRotation)
					{
						// Converts the body's angle from radians to degrees for the actor.
						actor.setRotation(body.getAngle()*180f/3.14f);
					}
					
				
				}
			}
			
		}
		
	}
	
	/**
	 * Uses up one life. At zero the game-over dialog shows and the state stays DIE. Otherwise the
	 * body moves 10 px above the checkpoint and one second of steps lets it settle. The extra
	 * update and updateCamera calls snap the view there, the background is realigned to the
	 * screen's left edge, uncollected coins behind the fall point are removed, and play resumes.
	 */
	private void restartLevel()
	{
		numLives--;
		
		if (numLives==0)
		{
			gameOver();
		}
		else
		{
			player.reset();

			playerBody.setTransform(checkpointPos.x/WORLD_SCALE, 
					(checkpointPos.y+10)/WORLD_SCALE, 0
					);
			
			runStep(1);
			update(0.01f);
			updateCamera(0.01f);
			bgGroup.setX(camera.position.x-getWidth()/2);
			
			removePrevCoins();
			
			state=PLAY;
			showTip();
			
			SkaterModi.media.playMusic(music);
			
			call(RESTART);
		}
	}
	
	/**
	 * Queues every remaining coin to the left of the x where the player fell, so coins between the
	 * checkpoint and the fall cannot be collected again after respawning.
	 */
	private void removePrevCoins()
	{
		for (Body body : bodies)
		{
			if (body.getUserData()!=null) 
			{
				UserData userData=(UserData)body.getUserData();
				
				if (userData.actor!=null && 
					userData.actor instanceof Coin)
				{
					if (userData.actor.getX()<playerFallX)
					{
						removeBody(body);
					}
				}
				
			}
		}
	}
	
	/**
	 * Guarded to run once: it freezes the play time, hides the buttons, stores the lives for the
	 * next level, and leaves the "finish" delay call to show the completed dialog two seconds
	 * later.
	 */
	private void finishLevel()
	{
		if (!hasFinished)
		{
			hasFinished=true;
			totalTime=time;
			delayCall("finish",2.0f);
			
			jumpBtn.setVisible(false);
			forwardBtn.setVisible(false);
			
			SkaterModi.lastNumLive=numLives;
			SkaterModi.media.stopMusic(music);
			
			SkaterModi.media.playSound("finish.ogg");		
		}
	}
	
	/**
	 * Resetting lastNumLive to 0 makes the next Level start again with 5 lives.
	 */
	private void gameOver()
	{
		addOverlayChild(gameOverDialog);
		
		SkaterModi.lastNumLive=0;
		
		SkaterModi.media.playMusic("gameover.ogg");
	}
	
	/**
	 * Returns the camera speed in pixels per second: if the player is at x 500, the camera at 490
	 * and delta is 0.02, the speed is 500. A horizontal clamp to the level bounds sets the speed
	 * to 0 so the background stops too; a vertical clamp leaves it unchanged. After the finish the
	 * camera stays where it is.
	 */
	private float updateCamera(float delta)
	{
		float camSpeed;
		
		if (hasFinished)
		{
			camSpeed=0;
		}
		else
		{
			camSpeed=(player.getX()-camera.position.x)/delta;

			camera.position.x=player.getX();
			camera.position.y=player.getY();
			
			if (camera.position.x-camera.viewportWidth/2<0)
			{
				camera.position.x=camera.viewportWidth/2;
				camSpeed=0;
			}
			
			if (camera.position.x+camera.viewportWidth/2>levelWidth)
			{
				camera.position.x=levelWidth-camera.viewportWidth/2;
				camSpeed=0;
			}
			
			if (camera.position.y-camera.viewportHeight/2<0)
			{
				camera.position.y=camera.viewportHeight/2;
	
			}
			
			if (camera.position.y+camera.viewportHeight/2>levelHeight)
			{
				camera.position.y=levelHeight-camera.viewportHeight/2;
			
			}
		}
		
		return camSpeed;
	}
	
	/**
	 * Loads with mipmaps and linear filtering. In tester mode no map is loaded and null is
	 * returned.
	 */
	protected TiledMap getTiledMap(String path)
	{
		TmxMapLoader.Parameters params=new TmxMapLoader.Parameters();
		params.generateMipMaps=true;
		params.textureMinFilter=TextureFilter.MipMapLinearNearest;
		params.textureMagFilter=TextureFilter.Linear;
		
		TiledMap map=null;
		
		if (!SkaterModi.TESTER_MODE)
		{
			TmxMapLoader mapLoader=new TmxMapLoader();
			map=mapLoader.load(path,params);
		}

		return map;
	}
	
	/**
	 * The world and contact listener exist before any body is made, and the background is added
	 * before the tile layers. Layers that have objects become bodies and the rest are rendered as
	 * tile layers. Three seconds of steps let the player settle before the first checkpoint is
	 * read. The buttons are placed before the tips because the tips size depends on their
	 * positions.
	 */
	private void loadTmx()
	{
		
		state=PLAY;
		
		world=new World(new Vector2(0,-GRAVITY),true);
		world.setContactListener(contactListener);
		debugRenderer=new Box2DDebugRenderer();
		
		tiledMap=this.getTiledMap("tiled/"+tmxFile);

		MapProperties prop=tiledMap.getProperties();
		
		//number of tiles in the map horizontally
		mapWidth=prop.get("width",Integer.class);
		
		//number of tiles in the map vertically
		mapHeight=prop.get("height",Integer.class);
		
		//number of pixels in tile width 
		tilePixelWidth=prop.get("tilewidth",Integer.class);
		
		//number of pixels in the tile height
		tilePixelHeight=prop.get("tileheight",Integer.class);

		levelWidth=mapWidth*tilePixelWidth;
		levelHeight=mapHeight*tilePixelHeight;
	
		loadBg();
		
		panel=new Panel(getWidth());
		addOverlayChild(panel);
		panel.setY(getHeight()-panel.getHeight());
		
		updatePanel();
	
		for (MapLayer layer:tiledMap.getLayers())
		{
			if (layer.getObjects().getCount()>0)
			{	
				createObject(layer.getObjects());
			}
			else
			{
				TileLayer tLayer=
						new TileLayer(camera,tiledMap,layer.getName(),
								stage.getBatch());
				addChild(tLayer);
			
			}
		}
		
		// 180 fixed steps; any contacts they raise go through the same listener as in play.
		runStep(3);
		
		checkpointPos=new Vector2(playerBody.getPosition().x*WORLD_SCALE,
			playerBody.getPosition().y*WORLD_SCALE);

		
		forwardBtn=SkaterModi.createButton("forward_btn","forward_btn_down");
		addOverlayChild(forwardBtn);
		forwardBtn.setPosition(20,20);
		
		jumpBtn=SkaterModi.createButton("jump_btn","jump_btn_down");
		addOverlayChild(jumpBtn);
		jumpBtn.setPosition(getWidth()-jumpBtn.getWidth()-20, 20);
		
		
		if (SkaterModi.webMode)
		{
			forwardBtn.remove();
			jumpBtn.remove();
		}
		
		gameOverDialog=new GameOverDialog(getWidth(),getHeight());
		gameOverDialog.addListener(new MessageListener()
		{

			@Override
			protected void receivedMessage(int message, Actor actor) {
				
				if (message==0) //quit pressed
				{
					call(QUIT);
				}
				else if (message==1) //retry pressed
				{
					call(RETRY);
				}
			}

			
		});
		
		// The tips get the space between the forward button's right edge and the jump button's
		// left edge: width 800, forward right edge at 120 and jump x at 660 leave 540.
		tips=new Tips(getWidth()-forwardBtn.getRight()-
				(getWidth()-jumpBtn.getX()));
		tips.setX(forwardBtn.getRight());
		tips.setY(forwardBtn.getY()-5);
		
		pauseDialog=new PauseDialog(getWidth(),getHeight());
		pauseDialog.addListener(new MessageListener()
		{

			@Override
			protected void receivedMessage(int message, Actor actor) {
				
				if (message==0) //quit pressed
				{
					call(QUIT);
				}
				else if (message==1) //resume pressed
				{
					resumeLevel();
				}
			}

			
		});
		
		completedDialog=new CompletedDialog(getWidth(),getHeight());
		completedDialog.addListener(new MessageListener()
		{

			@Override
			protected void receivedMessage(int message, Actor actor) {
				
				if (message==0) //quit pressed
				{
					call(QUIT);
				}
				
			}

		});
		
		removeChild(loadingImg);
		
		
		showTip();

		
	}
	
	/**
	 * Runs sec×60 fixed steps of 0.016 s, roughly sec seconds of simulated time, without
	 * rendering.
	 */
	private void runStep(int sec)
	{
		for (int i=sec;i>0;i--)
		{
			for (int j=60;j>0;j--)
			{
				world.step(0.016f, 10, 10);
			}
		}
	}
	
	public String getExternalBgFile()
	{
		return externalBgPath;
	}
	
	/**
	 * Stretches a sky nine-patch to the screen width. The map's "bg_id" property, 1 by default,
	 * picks bgN.png and musicN.ogg. With an external bgPath it raises REQUEST_BG instead of
	 * loading the texture; otherwise it loads the internal file and passes it to setBg.
	 */
	private void loadBg()
	{
		
		NinePatch patch=new NinePatch(SkaterModi.getRegion("sky"),1,1,1,1);
		Image skyBg=new Image(patch);
		skyBg.setWidth(getWidth());
		
		addBackground(skyBg,true,false);
		
		int bgId=1;
		
		if (tiledMap.getProperties().get("bg_id")!=null)
		{
			bgId=Integer.parseInt((String)tiledMap.getProperties().get("bg_id"));
		}
		
		String bgFile="bg"+bgId+".png";
		
		internalBgPath=bgFile;
		
		music="music"+bgId+".ogg";
		SkaterModi.media.addMusic(music);
		musicHasLoaded=false;
		
		bgGroup=new Group();
		addChild(bgGroup);
		
		Gdx.app.log(TAG, "level bg path= "+bgPath);
		
		if (bgPath!=null)
		{
			externalBgPath=bgPath+"/"+bgFile;
			call(REQUEST_BG);
		}
		else
		{
			bgTexture=new Texture(Gdx.files.internal(bgFile));
			setBg(bgTexture);
		}
		
	}
	
	/**
	 * A null texture falls back to the internal file. Copies are laid side by side until their
	 * total width reaches twice the screen width: with an 800-pixel screen and a 600-pixel image,
	 * copies go at 0, 600 and 1200 for a total of 1800. Each call adds copies to the group without
	 * removing earlier ones.
	 */
	public void setBg(Texture tex)
	{
		if (tex==null)
		{
			bgTexture=new Texture(Gdx.files.internal(internalBgPath));
		}
		else
		{
			bgTexture=tex;
		}

		bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		Image bg;
		float w=0;
		
		while (w<getWidth()*2)
		{
			bg=new Image(bgTexture);
			bgSingleWidth=bg.getWidth();
			bgGroup.addActor(bg);
			bg.setX(w);
			bgGroup.setHeight(bg.getHeight());
			w+=bg.getWidth();
		}
		
		bgGroup.setWidth(w);
	}
	
	
	/**
	 * Handles one object layer: named objects are built by name, and unnamed polygons or
	 * rectangles become plain land. The local numCoins counts this layer's coins and is added to
	 * numMapCoins for the star step.
	 */
	private void createObject(MapObjects objects)
	{
		Rectangle rect = null;
		
		int numCoins=0;
		int numObstacle=0;
		int numCheckpoint=0;
		
		for (MapObject object : objects)
		{
			
			if (object.getName()!=null) 
			{
				
				String name=object.getName();
				
				if (object instanceof RectangleMapObject)
				{
					RectangleMapObject rmo=(RectangleMapObject)object;
					// rect keeps the last rectangle read, and the player, obstacle, checkpoint,
					// coin, spring and finish cases use it.
					rect=rmo.getRectangle();
				}
				
				if (name.equals("player"))
				{
					addPlayer(rect);
				}
				else if (name.equals("metal"))
				{
					if (object.getClass()==PolygonMapObject.class)
					{
						Polygon polygon=((PolygonMapObject)object).getPolygon();
						scaleToWorld(polygon);
						
						Array<Polygon> childs=getTriangles(polygon);
						
						addPolygonLand(childs,"metal");
					}
					else if (object.getClass()==RectangleMapObject.class)
					{
						rect=((RectangleMapObject)object).getRectangle();
						addRectangleLand(rect,"metal");
					}
		
				}
				else if (name.equals("obstacle"))
				{
					addRectangleLand(rect,"obstacle");
					numObstacle++;
					
				}
				else if (name.equals("checkpoint"))
				{
					createCheckPoint(rect);
					numCheckpoint++;
				}
				else if (name.equals("coin"))
				{
					
					Coin coin=new Coin(rect.x+rect.width/2,rect.y+rect.height/2);
					Body body;
					
					// A 28-pixel circle, static and not a sensor; preSolve disables its contacts
					// with the player so the player passes through while the coin is collected.
					body=createCircleBody(28, true);
					body.setTransform((rect.x+rect.width/2)/WORLD_SCALE, (rect.y+rect.height/2)/WORLD_SCALE, 0);
					body.setUserData(new UserData(coin,"coin"));
					
					addChild(coin);
					
					numCoins++;
					
				}
				else if (name.equals("spring"))
				{
					// The spring body is always 55×25 pixels, placed at the object's lower-left
					// corner whatever the object's own size.
					Rectangle r=new Rectangle(rect);
					r.width=55;
					r.height=25;
					
					Body body=createRectangleBody(r, true);
					
					Spring spring=new Spring();
					addChild(spring);
					
					body.getFixtureList().get(0).setSensor(true);
					
					body.setUserData(new UserData(spring,"spring"));
					
				}
				else if (name.equals("finish"))
				{
					Body body=createRectangleBody(rect,true);
					
					body.getFixtureList().get(0).setSensor(true);
					
					body.setUserData(new UserData(null,"finish"));
				}
			}
			else
			{
				if (object.getClass()==PolygonMapObject.class)
				{
					Polygon polygon=((PolygonMapObject)object).getPolygon();
					scaleToWorld(polygon);
					
					Array<Polygon> childs=getTriangles(polygon);
					
					addPolygonLand(childs);
				}
				else if (object.getClass()==RectangleMapObject.class)
				{
					rect=((RectangleMapObject)object).getRectangle();
					addRectangleLand(rect);
				}	
			}
		}
		
		Gdx.app.log(TAG, "Num  Coins : "+numCoins);
		Gdx.app.log(TAG, "Num  Obstacle : "+numObstacle);
		Gdx.app.log(TAG, "Num  Checkpoint : "+numCheckpoint);
		
		// starStep comes from the coins of all object layers: 20 coins give 6. It is the modulus on
		// every pickup, so it is at least 1.
		numMapCoins+=numCoins;
		starStep=Math.max(1,(int)(0.3f*numMapCoins));
	}
	
	/**
	 * Makes a sensor column 700 px tall starting at the object's bottom, so it is reached at any
	 * height within that range. The checkpoint actor is drawn 50 px left of and 10 px above the
	 * object, and that actor position later becomes the respawn point.
	 */
	private void createCheckPoint(Rectangle rect) 
	{
		Checkpoint cp=new Checkpoint();
		
		Rectangle rectangle=new Rectangle(rect);
		cp.setX(rectangle.x-50);
		cp.setY(rectangle.y+10);
		
		rectangle.height=700;
		
		Body body=createRectangleBody(rectangle, true);
		
		body.getFixtureList().get(0).setSensor(true);
		body.setUserData(new UserData(cp,"checkpoint",false,false));
	}
	
	private float lastPlayerVX;
	private float playerFallX;
	
	/**
	 * A sensor circle, so the skate passes through everything. It takes the player's last
	 * horizontal velocity, an upward velocity of 10, and a random spin between -10 and 10 rad/s.
	 */
	private void createThrowSkate()
	{
		BodyDef def=new BodyDef();
		def.type=BodyType.DynamicBody;
		def.linearDamping=0;
		
		CircleShape shape=new CircleShape();
		shape.setRadius(50f/WORLD_SCALE);
		
		FixtureDef fDef=new FixtureDef();
		fDef.shape=shape;
		fDef.restitution=LAND_RESTITUTION;
		fDef.density=1f;
		fDef.friction=0;
		fDef.isSensor=true;
		
		Body skateBody=world.createBody(def);
		skateBody.createFixture(fDef);

		skateBody.setTransform(player.getX()/WORLD_SCALE,player.getY()/WORLD_SCALE, 0);
		skateBody.setLinearVelocity(lastPlayerVX,10);
		skateBody.setAngularVelocity((float)(Math.random()*20-10));
		
		Image skateImg=SkaterModi.createImage("skate");
		addChild(skateImg);
		skateImg.setOrigin(skateImg.getWidth()/2,skateImg.getHeight()/2);
		
		skateBody.setUserData(new UserData(skateImg,"skate"));
		
		shape.dispose();
		
		updateBodies();
	}
	
	/**
	 * A main circle of radius 10 px at the object's centre, plus three circles of radius 0.5 units
	 * (15 px) at x -10 px and heights 20, 50 and 80 px. Rotation is fixed and friction is zero.
	 * The listener compares bodies, so contacts from any of the four fixtures are reported as
	 * player contacts.
	 */
	private void addPlayer(Rectangle rect)
	{
		BodyDef def=new BodyDef();
		
		def.type=BodyType.DynamicBody;
		def.linearDamping=0;//0 no drag,1 heavy drag,values beyond 1 appear to cap off
		
		FixtureDef fDef=new FixtureDef();
		
		CircleShape shape=new CircleShape();
		shape.setRadius(10/WORLD_SCALE);
		fDef.shape=shape;
		fDef.restitution=0;
		fDef.density=1f;
		fDef.friction=0;
		
		playerBody=world.createBody(def);
		playerBody.createFixture(fDef);
		
		playerBody.setTransform(
			(rect.x+rect.width/2)/WORLD_SCALE,
				(rect.y+rect.height/2)/WORLD_SCALE,
					0);
		
		playerBody.setFixedRotation(true);
		
		player=new Player(playerBody);
		addChild(player);
		
		playerBody.setUserData(new UserData(player,"player",false,true));
		
		shape.dispose();
		
		//lower
		FixtureDef fDef1=new FixtureDef();
		CircleShape shape1=new CircleShape();
		shape1.setRadius(0.5f);
		shape1.setPosition(new Vector2(-10/WORLD_SCALE, 20/WORLD_SCALE));
		fDef1.shape=shape1;
		fDef1.restitution=0;
		fDef1.density=1f;
		fDef1.friction=0;
		playerBody.createFixture(fDef1);
		shape1.dispose();
		
		//middle
		FixtureDef fDef2=new FixtureDef();
		CircleShape shape2=new CircleShape();
		shape2.setRadius(0.5f);
		shape2.setPosition(new Vector2(-10/WORLD_SCALE, 50/WORLD_SCALE));
		fDef2.shape=shape2;
		fDef2.restitution=0;
		fDef2.density=1f;
		fDef2.friction=0;
		playerBody.createFixture(fDef2);
		shape2.dispose();
		
		//upper
		FixtureDef fDef3=new FixtureDef();
		CircleShape shape3=new CircleShape();
		shape3.setRadius(0.5f);
		shape3.setPosition(new Vector2(-10/WORLD_SCALE, 80/WORLD_SCALE));
		fDef3.shape=shape3;
		fDef3.restitution=0;
		fDef3.density=1f;
		fDef3.friction=0;
		playerBody.createFixture(fDef3);
		shape3.dispose();
		
		updateBodies();
	}
	
	
	/**
	 * Takes a label from the pool; its listener removes it and returns it to the pool when the
	 * label sends its message.
	 */
	private void toastLabel(float x,float y,String text)
	{
		FloatingLabel label=poolFloatingLabel.obtain();
		label.setText(text);
		label.setPosition(x, y);
		label.addListener(toastLabelListener);
		addChild(label);
	}
	
	/**
	 * Ignored after the finish, while already fallen, or while already in DIE. It records the fall
	 * velocity and x for die and removePrevCoins, and updateWorld applies the death and the skate
	 * throw after the step.
	 */
	private void playerFall()
	{
		if (!hasFinished)
		{
			if (!player.hasFallen() && state!=DIE)
			{
				state=DIE;
				playerDie=true;
				lastPlayerVX=playerBody.getLinearVelocity().x;
				playerFallX=player.getX();
				throwSkate=true;
				
				SkaterModi.media.stopMusic(music);
				SkaterModi.media.playSound("fall.ogg");
			}
		}
	}
	
	/**
	 * Coins are handled in preSolve, where the contact can be disabled before the solver pushes
	 * the player away.
	 */
	private void playerPresolveContactWith(Body body,Contact contact)
	{
		if (!player.hasFallen())
		{
			UserData userData=(UserData)body.getUserData();
			if (userData!=null)
			{
				if (userData.name.equals("coin"))
				{
					contact.setEnabled(false);//change collision to sensor
					
					// Each of the player's fixtures that touches the coin reports it, and it counts
					// once.
					if (bodiesToRemove.contains(body, true)) return;
					removeBody(body);
					
					// Each counter fires as its modulus wraps to 0. With starStep 6, going from 5
					// to 6 coins gives prev2 = 5 and next2 = 0, which earns a star. Going from 19
					// to 20 coins earns a life.
					int prev=numCoins%LIVE_COINS;
					int prev2=numCoins%starStep;
					
					numCoins++;
					
					int next=numCoins%LIVE_COINS;
					int next2=numCoins%starStep;
					
					if (prev>0 && next==0)
					{
						if (numLives<9)
							numLives++;
					}
					
				
					if (prev2>0 && next2==0)
					{
						panel.addStar();
						numStars++;
					}
					
					SkaterModi.media.playSound("coin.ogg");
				}
			}
		}
	}
	/**
	 * For land and metal, the contact normal angle in degrees is stored on the LandActor before
	 * pushLand. A fall happens when the angle exceeds the player's rotation by more than 160: an
	 * angle of 270 with rotation 0 falls, while 90 does not. Obstacles always cause a fall. After
	 * any tagged contact the panel is refreshed.
	 */
	private void playerContactWith(Body body,Contact contact)
	{
		if (!player.hasFallen())
		{
			UserData userData=(UserData)body.getUserData();
			if (userData!=null)
			{
				if (userData.name.equals("land") || userData.name.equals("metal"))
				{
					float contactAngle=contact.getWorldManifold().getNormal().angle();
					((LandActor)userData.actor).normal=contactAngle;
					
					player.pushLand((LandActor)userData.actor);
					
					if (contactAngle<0)
					{
						contactAngle=360+contactAngle;
					}
					
					if (contactAngle-player.getRotation()>160)
					{
						playerFall();
						
						if (userData.name.equals("metal"))
						{
							SkaterModi.media.playSound("hit_metal.ogg");
						}
					}
				}
				else if (userData.name.equals("obstacle"))
				{
					playerFall();
				}
				else if (userData.name.equals("checkpoint"))
				{
					Checkpoint cp=(Checkpoint)userData.actor;
					
					// Clearing the user data first makes contacts from the player's other fixtures
					// on this checkpoint return early, so it triggers only once.
					body.setUserData(null);
					
					checkpointPos=new Vector2(cp.getX(),cp.getY());
					removeBody(body);
					toastLabel(cp.getX(),player.getY()+140,"Checkpoint");
					
					SkaterModi.media.playSound("checkpoint.ogg");
				}
				else if (userData.name.equals("spring"))
				{
					Spring spring=(Spring)userData.actor;
					
					// A spring launches the player only once; later contacts find it already
					// activated.
					if (!spring.isHasBeenActivated())
					{
						spring.activate();
						
						player.hitSpring();
						
						SkaterModi.media.playSound("spring.ogg");
					}
				}
				else if (userData.name.equals("finish"))
				{
					finishLevel();
				}
				
				updatePanel();
			}
		}
	}
	
	/**
	 * Uses identity comparison, so a body queued from several contacts is destroyed once.
	 */
	private void removeBody(Body body)
	{
		if (!bodiesToRemove.contains(body, true))
		{
			bodiesToRemove.add(body);
		}
	}
	
	/**
	 * Unlike the begin handler it runs even after a fall, so land is popped from the player
	 * whenever contact ends.
	 */
	private void playerEndContactWith(Body bodyB,Contact contact)
	{
		UserData userData=(UserData)bodyB.getUserData();
		if (userData!=null)
		{
			if (userData.name.equals("land")|| userData.name.equals("metal"))
			{
				float contactAngle=contact.getWorldManifold().getNormal().angle();
				
				((LandActor)userData.actor).normal=contactAngle;
				
				player.popLand((LandActor)userData.actor);
			}
		}
	}

	private void addRectangleLand(Rectangle rectangle)
	{
		addRectangleLand(rectangle,"land");
	}
	
	/**
	 * The LandActor is never added to the stage; it only carries the metal flag and the contact
	 * normal for the player.
	 */
	private void addRectangleLand(Rectangle rectangle,String name)
	{
		Body body=createRectangleBody(rectangle,true);
		
		LandActor lActor=new LandActor();
		
		if (name.equals("metal")) lActor.isMetal=true;
		
		body.setUserData(new UserData(lActor,name));
	}
	
	
	/**
	 * Converts a pixel rectangle to world units and centres a box on it, since setAsBox takes half
	 * extents around the body origin. Pixels (300, 60, 120, 30) become units (10, 2, 4, 1), with
	 * half extents 2 and 0.5 at centre (12, 2.5).
	 */
	private Body createRectangleBody(Rectangle rect,boolean staticBody)
	{
		
		
		Rectangle rectangle=new Rectangle(rect);
		
		rectangle.x/=WORLD_SCALE;
		rectangle.y/=WORLD_SCALE;
		rectangle.width/=WORLD_SCALE;
		rectangle.height/=WORLD_SCALE;

		BodyDef def=new BodyDef();
		
		if (staticBody)
		{
			def.type=BodyType.StaticBody;	
		}
		else
		{
			def.type=BodyType.DynamicBody;
		}
		
	
		def.linearDamping=0;//0 no drag,1 heavy drag,values beyond 1 appear to cap off
		
		FixtureDef fDef=new FixtureDef();
		
		PolygonShape shape=new PolygonShape();
		shape.setAsBox(rectangle.width/2,rectangle.height/2);
		fDef.shape=shape;
		fDef.restitution=LAND_RESTITUTION;
		fDef.density=1f;
		fDef.friction=0;
		
		Body body=world.createBody(def);
		body.createFixture(fDef);
		
		body.setTransform(rectangle.x+rectangle.width/2,rectangle.y+rectangle.height/2, 0);	
		
		 
		shape.dispose();
		
		return body;
	}
	
	/**
	 * The radius is given in pixels. The body starts at the world origin, so the caller must set
	 * its transform.
	 */
	private Body createCircleBody(float r,boolean staticBody)
	{
		BodyDef def=new BodyDef();
	
		if (staticBody)
		{
			def.type=BodyType.StaticBody;	
		}
		else
		{
			def.type=BodyType.DynamicBody;
		}
		
		
		FixtureDef fDef=new FixtureDef();
		CircleShape shape=new CircleShape();
		shape.setRadius(r/WORLD_SCALE);
		fDef.shape=shape;
		fDef.restitution=LAND_RESTITUTION;
		fDef.density=1f;
		fDef.friction=0;
		
		Body body=world.createBody(def);
		body.createFixture(fDef);
		shape.dispose();
	
		return body;
	}
	
	
	private void addPolygonLand(Array<Polygon> triangles)
	{
		addPolygonLand(triangles,"land");
	}
	
	/**
	 * Makes one static body per triangle from vertices already in world units, sharing a single
	 * BodyDef; every triangle gets its own LandActor.
	 */
	private void addPolygonLand(Array<Polygon> triangles,String name)
	{
		BodyDef def=new BodyDef();
		def.type=BodyType.StaticBody;
		def.linearDamping=0;//0 no drag,1 heavy drag,values beyond 1 appear to cap off
		
		for(Polygon poly:triangles)
		{
			FixtureDef fDef=new FixtureDef();
			
			PolygonShape shape=new PolygonShape();
			shape.set(poly.getTransformedVertices());
			fDef.shape=shape;
			fDef.restitution=LAND_RESTITUTION;
			fDef.friction=0;
			fDef.density=1f;
			
			Body body=world.createBody(def);
			body.createFixture(fDef);
			
			LandActor lActor=new LandActor();
			
		
			if (name.equals("metal")) lActor.isMetal=true;
			
			body.setUserData(new UserData(lActor,name));
			
			shape.dispose();
		}	
	}
	
	
	/**
	 * Sends each contact that involves playerBody to the player handler with the other body, and
	 * ignores all other contacts.
	 */
	private ContactListener contactListener=new ContactListener()
	{
		Body bodyA,bodyB;
		
		@Override
		public void beginContact(Contact contact) {
			
			bodyA=contact.getFixtureA().getBody();
			bodyB=contact.getFixtureB().getBody();
			
			if (bodyA==playerBody)
			{
				playerContactWith(bodyB,contact);
				
			}
			else if (bodyB==playerBody)
			{
				playerContactWith(bodyA,contact);	
			}
		}

		@Override
		public void endContact(Contact contact) {
			
			bodyA=contact.getFixtureA().getBody();
			bodyB=contact.getFixtureB().getBody();
			
			if (bodyA==playerBody)
			{
				playerEndContactWith(bodyB,contact);
				
			}
			else if (bodyB==playerBody)
			{
				playerEndContactWith(bodyA,contact);	
			}
		
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			bodyA=contact.getFixtureA().getBody();
			bodyB=contact.getFixtureB().getBody();
			
			if (bodyA==playerBody)
			{
				playerPresolveContactWith(bodyB,contact);
			}
			else if (bodyB==playerBody)
			{
				playerPresolveContactWith(bodyA,contact);
			}
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
		
	};
	
	private MessageListener toastLabelListener=new MessageListener()
	{

		@Override
		protected void receivedMessage(int message, Actor actor) {
		
			FloatingLabel label=(FloatingLabel)actor;
			label.remove();
			poolFloatingLabel.free(label);
			actor.removeListener(toastLabelListener);	
		}
		
	};
	
	
	/**
	 * Divides the polygon's transformed vertices by WORLD_SCALE in place; createObject calls it
	 * just before getTriangles.
	 */
	public static void scaleToWorld(Polygon poly)
	{
		float[] vertices=poly.getTransformedVertices();
		scaleToWorld(vertices);
	}
	
	public static void scaleToWorld(float[] vertices)
	{
		for (int i=0;i<vertices.length;i++)
		{
			vertices[i]/=WORLD_SCALE;
		}
	}
	
	
	/**
	 * Ear clipping returns index triples into the vertex list, and each triple becomes a triangle.
	 * Triangles with an absolute area of 1 square unit or less (900 px²) are dropped: a right
	 * triangle with 30-pixel legs has area 0.5 and is dropped.
	 */
	public static Array<Polygon> getTriangles(Polygon polygon)
	{
		
		Array<Polygon> trianglesPoly=new Array<Polygon>();
		
		EarClippingTriangulator ear=new EarClippingTriangulator();
		
		
		float[] vertices=polygon.getTransformedVertices();
		
		
		ShortArray triangleIds=ear.computeTriangles(vertices);
		
		
		Vector2[] list=fromArray(vertices);
		Polygon triangle;
		int num=triangleIds.size/3;
		for (int i=0;i<num;i++)
		{
			
			Vector2[] triPoints=new Vector2[3];
			for (int j=0;j<3;j++)
			{
				triPoints[j]=list[triangleIds.get(i*3+j)];
			}
			
			triangle=new Polygon(toArray(triPoints));
			if (Math.abs(triangle.area())>1)
			{
				trianglesPoly.add(triangle);
			}
		}
		
		return trianglesPoly;
	}
	
	
	/**
	 * Pairs consecutive floats into points; because of integer division, a trailing odd value is
	 * ignored.
	 */
	public static Vector2[] fromArray(float[] vertices)
	{
		int num=vertices.length/2;
		Vector2[] result=new Vector2[num];
		for (int i=0;i<num;i++)
		{
			result[i]=new Vector2(vertices[i*2],vertices[i*2+1]);
		}
		return result;
	}
	
	/**
	 * Flattens points back into x, y pairs, the inverse of fromArray.
	 */
	public static float[] toArray(Vector2[] points)
	{
		float[] vertices=new float[points.length*2];
		for (int i=0;i<points.length;i++)
		{
			vertices[i*2]=points[i].x;
			vertices[i*2+1]=points[i].y;
		}
		return vertices;
	}
	
	/**
	 * Returns the plain average of the vertices, not the area centroid: the square (0,0), (2,0),
	 * (2,2), (0,2) gives (1,1). An empty array divides 0 by 0 and gives NaN.
	 */
	public static Vector2 calculateCentroid(float[] vertices)
	{
		Vector2[] points=fromArray(vertices);
		float x=0,y=0;
		Vector2 point;
        int pointCount=points.length;
        for (int i=0;i<pointCount;i++){
                point=points[i];
                x+=point.x;
                y+=point.y;
        }
    
        x/=pointCount;
        y/=pointCount;
        return new Vector2(x,y);
	}
	
	
	/**
	 * Tag used for this class's log lines.
	 */
	private static final String TAG = "Level";
	
}
