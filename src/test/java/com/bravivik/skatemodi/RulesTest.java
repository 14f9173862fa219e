/*
 * Checks the saving rules in Data and the cap on lives: each level keeps its best stars and time
 * bonus, progress never goes down, and lives gained from coins stop at nine.
 */
package com.bravivik.skatemodi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravivik.skatermodi.Data;
import com.bravivik.skatermodi.SkaterModi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void savingKeepsTheBestAndProgressOnlyRises() {
		Play.launch();
		Data data = SkaterModi.data;
		// A fresh install starts at progress 1.
		assertEquals(1, data.getProgress());
		data.setStar(4, 3);
		data.setStar(4, 2);
		data.setTimeBonus(4, 900);
		data.setTimeBonus(4, 700);
		data.setProgress(5);
		// The lower progress of 3 is ignored, so 5 stays.
		data.setProgress(3);
		assertEquals(3, data.getStar(4));
		assertEquals(900, data.getTimeBonus(4));
		assertEquals(5, data.getProgress());
	}

	@Test
	public void livesFromCoinsStopAtNine() {
		Play.launch();
		// lastNumLive is static and is read when a level opens, so level 1 starts with 9 lives.
		SkaterModi.lastNumLive = 9;
		Phone.tap(Play.icon(Play.openList(), 1));
		Phone.run(1);
		assertEquals(9, Play.intOf("numLives"));
		// Collecting 20 coins leaves level 1 with 6 lives in LevelTest, but here lives stay at 9.
		assertTrue(Play.pushTo(Play.CHECKPOINT + 200));
		assertEquals(20, Play.intOf("numCoins"));
		assertEquals(9, Play.intOf("numLives"));
	}
}
