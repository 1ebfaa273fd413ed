/*
 * Writes flags and totals through one set of data sources and reads them back through new
 * instances. This shows the changes reached the database tables rather than only the in-memory
 * objects.
 */
package org.cybelio.Entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
	@Test
	public void answersHintsAndTotalsPersistAcrossSources() {
		Context context = RuntimeEnvironment.getApplication();
		GamesDataSource games = new GamesDataSource(context);
		games.open();
		// The first row of level 1 by _id, as seeded from the asset file.
		Games tetris = games.getAllLevelGames(1).get(0);
		games.updateAnswered(tetris);
		games.updateHint(tetris, 2);
		games.close();
		GeneralParametersDataSource parameters = new GeneralParametersDataSource(context);
		parameters.open();
		parameters.updateTotalScore(new GeneralParameters(80, 0));
		// Each update writes only its own column, so the 0 in the unused field of each object is
		// never stored; the totals end as 80 and 1.
		parameters.updateTotalAnswers(new GeneralParameters(0, 1));

		GamesDataSource reopened = new GamesDataSource(context);
		reopened.open();
		List<Games> level1 = reopened.getAllLevelGames(1);
		assertEquals("Tetris", level1.get(0).getTitle());
		assertEquals("Space Invaders", level1.get(1).getTitle());
		assertTrue(level1.get(0).checked);
		assertEquals(1, level1.get(0).getIsAnswered());
		// Only hint 2 was set, so hint 1 keeps its default of 0.
		assertEquals(0, level1.get(0).getHint1());
		assertEquals(1, level1.get(0).getHint2());
		// The update for the first game leaves the level's second game untouched.
		assertEquals(0, level1.get(1).getIsAnswered());
		GeneralParametersDataSource readBack = new GeneralParametersDataSource(context);
		readBack.open();
		assertEquals(80, readBack.getGeneralParameters().getTotalScore());
		assertEquals(1, readBack.getGeneralParameters().getTotalAnswers());
	}
}
