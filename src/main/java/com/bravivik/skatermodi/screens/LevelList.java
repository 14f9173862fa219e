/*
 * Builds the level-select screen: the heading slides down from above the top edge, a container of
 * ten level tiles fades in, and a leaderboard button is added, plus an instruction button in web
 * mode. All tiles share one click listener, which records the tile id and reports ON_LEVEL_SELECT
 * only for unlocked tiles. Saved progress decides which tiles are unlocked or highlighted. The
 * tiles' scores are added into totalScore as they are created. Back or Escape plays a sound and
 * reports ON_BACK.
 */
package com.bravivik.skatermodi.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.boontaran.games.StageGame;
import com.bravivik.skatermodi.SkaterModi;

public class LevelList extends StageGame{
	
	public static int ON_BACK = 1;
	public static int ON_LEVEL_SELECT = 2;
	public static int ON_INSTRUCTION = 3;
	public static int ON_LEADERBOARD = 4;
	public static int ON_UPLOAD_SCORE = 5;
	
	
	private Image select;
	private boolean wait = false;
	
	private Group iconCont;
	/**
	 * Id of the last unlocked tile clicked; read through getSelectedLevel after ON_LEVEL_SELECT is
	 * reported.
	 */
	private int selectedLevel;
	
	private int totalScore;
	
	public LevelList(){
		
		Image bg = SkaterModi.createImage("out/level_list_bg");
		this.fillScreen(bg, true,false);
		this.addChild(bg);
		
		select = SkaterModi.createImage("out/select_level");
		this.addChild(select);
		
		centerActorX(select);
		
		// Starts just above the top edge and moves down by its height plus 16, ending 16 units
		// below the top.
		select.setY(getHeight());
		select.addAction(Actions.moveBy(0,-select.getHeight()-16,0.5f,Interpolation.fade));

		iconCont = new Group();
		addChild(iconCont);
		
		// The tile container starts transparent and fades to opaque over 0.5 s.
		iconCont.setColor(1,1,1,0);
		iconCont.addAction(Actions.alpha(1,0.5f));
		
		createIcons();
		
		if (SkaterModi.webMode){
			final ImageButton insBtn = SkaterModi.createButton("out/instruction_btn", "out/instruction_btn_down");
			addChild(insBtn);
			
			centerActorX(insBtn);
			insBtn.setY(12);
			
			insBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					call(ON_INSTRUCTION);
				}
			});
		}
		
		
		ImageButton leaderboard = SkaterModi.createButton("out/leaderboard_btn", "out/leaderboard_btn_down");
		addChild(leaderboard);
		
		leaderboard.setPosition(8,8);

		
		leaderboard.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				call(ON_LEADERBOARD);
			}
		});
		
	}
	
	public int getSelectedLevel(){
		return selectedLevel;
	}
	
	private ClickListener iconListener = new ClickListener(){
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast relies on each tile's capture listener making the tile the event target,
			// even when a child was touched.
			LevelIcon icon = (LevelIcon) event.getTarget();
			if (icon.isLocked() == false){
				
				selectedLevel = icon.id;
				
				call(ON_LEVEL_SELECT);
				SkaterModi.media.playSound("button1.ogg");
			}		
		}
	};
	
	private void createIcons(){
		
		int progress = SkaterModi.data.getProgress();
		
		float spaceX = 130;
		float spaceY = 130;
		// Top of the first row, 130 units below the screen top; each row sits 130 lower.
		float oy = getHeight() - spaceY;
		float mostRight = 0;
		
		int col = 0;
		int row = 0;
		
		// Ten tiles in rows of five; tile 7, for example, lands at col 1 of row 1, so x=130 and y
		// = oy - height - 130.
		for (int i=1;i<=10;i++){
			LevelIcon icon = new LevelIcon(i);
			
			totalScore += icon.getScore();
			
			iconCont.addActor(icon);
			
			icon.setX(col * spaceX);
			icon.setY(-icon.getHeight() - row * spaceY + oy);
			
			icon.addListener(iconListener);
			
			// The tile equal to progress is unlocked and pulsing. Lower tiles are unlocked, debug
			// unlocks every other tile, and the rest stay locked.
			if (i == progress){
				icon.setHilite();
			}
			else if (i < progress || SkaterModi.debug){
				icon.setLock(false);
			}
			col ++;
			
			// After every fifth tile the row ends; mostRight becomes that tile's right edge, 4*130
			// plus the tile width.
			if (i % 5 == 0){
				mostRight = icon.getRight();
				row++;
				col = 0;
			}
		}
		
		// Gives the container the width of a full row so centring places the tile grid in the
		// middle of the screen.
		iconCont.setWidth(mostRight);
		centerActorX(iconCont);
		
	}
	

	private void onBack(){
		call(ON_BACK);
		SkaterModi.media.playSound("button1.ogg");
	}
	
	@Override
	protected void update(float delta) {

		if (wait  &&  select.getActions().size == 0){
			wait = false;
			call(ON_BACK);
		}
		
		super.update(delta);
	}

	@Override
	public boolean keyDown(int keycode) {
		
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK){
			onBack();
			return true;
		}
		
		return super.keyDown(keycode);
	}

	/**
	 * Sum of the scores of all ten tiles, locked ones included, gathered in createIcons.
	 */
	public int getTotalScore() {
		return totalScore;
	}
	

}
