/*
 * Checks the level list: which icons are locked for the saved progress, the score of each icon and
 * of the whole list, the leaderboard upload and display, and the debug and web-mode switches that
 * change what the list and the levels show.
 */
package com.bravivik.skatemodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravivik.skatermodi.SkaterModi;
import com.bravivik.skatermodi.game.Level;
import com.bravivik.skatermodi.screens.Instruction;
import com.bravivik.skatermodi.screens.LevelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {

	@Test
	public void listOpensLevelsUpToTheProgressAndReportsTheScore() {
		Play.launch();
		SkaterModi.data.setStar(1, 3);
		SkaterModi.data.setTimeBonus(1, 1200);
		SkaterModi.data.setStar(2, 1);
		// Level 1 has 3 stars and a 1200 bonus, level 2 has 1 star, and progress is at level 3.
		SkaterModi.data.setProgress(3);
		LevelList list = Play.openList();

		// An icon's score is its stars times 1000 plus its time bonus.
		assertEquals(3000 + 1200, Play.icon(list, 1).getScore());
		assertFalse(Play.icon(list, 2).isLocked());
		assertFalse(Play.icon(list, 3).isLocked());
		// Only the icon at the current progress, the newest playable level, is highlighted.
		assertTrue((Boolean) Phone.field(Play.icon(list, 3), "hilitedIcon"));
		assertTrue(Play.icon(list, 4).isLocked());
		// The total is 4200 for level 1 plus 1000 for level 2's single star, and it is uploaded as
		// soon as the list opens.
		assertEquals(5200, Play.google().uploadedScore);
		// The last actor added to the list's stage is the leaderboard button.
		Phone.tap(Play.actors(list).peek());
		assertEquals(5200, Play.google().shownScore);

		// Tapping a locked icon leaves the list on screen.
		Phone.tap(Play.icon(list, 4));
		assertSame(list, Phone.screen());
		Phone.tap(Play.icon(list, 3));
		Phone.run(1);
		assertEquals(3, Phone.field(Phone.screen(), "id"));
	}

	@Test
	public void debugOpensEveryLevel() {
		Play.launch();
		// Set after launch but before the list is built, which is when icons get their locks;
		// progress is still 1 here.
		SkaterModi.debug = true;
		assertFalse(Play.icon(Play.openList(), 10).isLocked());
	}

	@Test
	public void webModeShowsInstructionsAndHidesTheLevelButtons() {
		Play.launch();
		SkaterModi.webMode = true;
		LevelList list = Play.openList();
		// In web mode, the actor just before the last one on the stage is the instructions button.
		Phone.tap(Play.actors(list).get(Play.actors(list).size - 2));
		assertTrue(Phone.screen() instanceof Instruction);
		// The last actor on the Instruction screen leads back to the list.
		Phone.tap(Play.actors(Phone.screen()).peek());
		assertTrue(Phone.screen() instanceof LevelList);

		Phone.tap(Play.icon((LevelList) Phone.screen(), 1));
		Phone.run(1);
		assertTrue(Phone.screen() instanceof Level);
		// In web mode a level never puts its on-screen forward and jump buttons on the stage, so
		// both have no parent.
		assertNull(((Actor) Phone.field(Phone.screen(), "forwardBtn")).getParent());
		assertNull(((Actor) Phone.field(Phone.screen(), "jumpBtn")).getParent());
	}
}
