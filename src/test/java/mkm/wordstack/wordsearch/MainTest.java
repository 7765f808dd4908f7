/*
 * Robolectric tests that drive main through real touch events on its grid panel. Before each test
 * a fresh process is set up and main is launched, which loads level 0: CATS/DOGX/BIRD with the
 * words CAT, DOG and BIRD. touch aims at the centre of a tile's current cell, using the same
 * _gridleft, _gridtop and _cellsize as main, so it still hits a tile after it has dropped. The
 * tests cover layout, a found word, a failed swipe, wrapping after the last level, resume with the
 * reminder, and the consent form.
 */
package mkm.wordstack.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import anywheresoftware.b4a.keywords.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	ActivityController<main> app;

	@Before
	public void launch() throws Exception {
		Host.newProcess();
		app = Host.launch();
	}

	static void touch(int action, int tile) {
		puzzle t = main._tiles[tile];
		// Example: a tile at row 1, column 2 is touched at gridleft + 2.5 * cellsize, gridtop +
		// 1.5 * cellsize.
		main.mostCurrent._gridpanel.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				main._gridleft + (t._column + 0.5f) * main._cellsize, main._gridtop + (t._row + 0.5f) * main._cellsize, 0));
	}

	/** Swipes over the given tiles of the level, then lifts the finger, as a user does. */
	static void swipe(int... tiles) {
		for (int i = 0; i < tiles.length; i++)
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, tiles[i]);
		// Lifts the finger over the last tile, which makes main check the word.
		touch(MotionEvent.ACTION_UP, tiles[tiles.length - 1]);
	}

	static String letters() {
		StringBuilder s = new StringBuilder();
		for (puzzle t : main._tiles)
			s.append(t._letter);
		return s.toString();
	}

	@Test
	public void startShowsTheFirstLevel() {
		assertEquals("CATSDOGXBIRD", letters());
		// Tile 6 is row 1, column 2, so its panel should sit two cells in from the left and one
		// cell down from the top.
		puzzle g = main._tiles[6];
		assertEquals(main.mostCurrent._gridpanel.getObject(), g._tilepanel.getObject().getParent());
		assertEquals(main._gridleft + 2 * main._cellsize, g._tilepanel.getLeft());
		assertEquals(main._gridtop + main._cellsize, g._tilepanel.getTop());
		assertTrue(main._gridtop + 3 * main._cellsize <= main.mostCurrent._gridpanel.getHeight());
	}

	@Test
	public void swipingAWordSendsItToTheLabel() {
		touch(MotionEvent.ACTION_DOWN, 8);
		touch(MotionEvent.ACTION_MOVE, 9);
		// The repeated move over tile 9 checks that a tile is added only once.
		touch(MotionEvent.ACTION_MOVE, 9);
		touch(MotionEvent.ACTION_MOVE, 10);
		assertTrue(main._tiles[8]._ishighlighted && main._tiles[10]._ishighlighted && !main._tiles[11]._ishighlighted);
		touch(MotionEvent.ACTION_MOVE, 11);
		touch(MotionEvent.ACTION_UP, 11);
		assertEquals("BIRD", main.mostCurrent._wordlabel.getObject().getText().toString());
		for (int i = 8; i < 12; i++) {
			assertEquals(View.GONE, main._tiles[i]._tilepanel.getObject().getVisibility());
			// The test expects letter i of BIRD to sit i half label heights to the right of the
			// label's left edge.
			assertEquals(main.mostCurrent._wordlabel.getLeft() + (i - 8) * main.mostCurrent._wordlabel.getHeight() / 2, main._tiles[i]._letterlabel.getLeft());
		}
		// Tile 4, the D, had the found B below it, so it drops from row 1 to row 2.
		assertEquals(2, main._tiles[4]._row);
		assertEquals(main._gridtop + main._cellsize, main._tiles[0]._tilepanel.getTop());
	}

	@Test
	public void swipingNoWordResetsTheTiles() {
		// The point (1, 1) is above the grid, so it selects nothing.
		main.mostCurrent._gridpanel.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(main._gridtop > 1 && !main._tiles[0]._ishighlighted);
		// C, A and O make "CAO", which is not a word, so the three tiles are reset and nothing
		// drops.
		swipe(0, 1, 5);
		for (int i : new int[] {0, 1, 5})
			assertTrue(!main._tiles[i]._ishighlighted && !main._tiles[i]._islocked && main._tiles[i]._tilepanel.getObject().getVisibility() == View.VISIBLE);
		assertEquals(0, main._tiles[0]._row);
	}

	@Test
	public void findingTheLastWordShowsTheNextLevel() throws Exception {
		puzzle[] first = main._tiles;
		swipe(0, 1, 2);
		swipe(4, 5, 6);
		swipe(8, 9, 10, 11);
		assertEquals(1, starter._savingsstore._get("currentlevel"));
		assertNull(first[3]._tilepanel.getObject().getParent());
		assertEquals("PIGSOWLE", letters());
		// _nextlevel moves this on to level 3. The test solves that level's three words, and it
		// then expects level 0 to be saved, since there is no level 4.
		starter._currentlevel = 2;
		main._nextlevel();
		swipe(0, 1, 2);
		swipe(3, 4, 5);
		swipe(6, 7, 8);
		assertEquals(0, starter._savingsstore._get("currentlevel"));
		assertEquals("CATSDOGXBIRD", letters());
	}

	@Test
	public void resumeMarksTheRunAndAsksForTheReminder() {
		starter._last_run = 0;
		// The resume runs activity_resume, which records the run and, with notifications on by
		// default, asks for the reminder.
		app.pause().resume();
		assertTrue(DateTime.getNow() - starter._last_run < 1000);
		assertEquals(reminder.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
		starter._shownotification = false;
		app.pause().resume();
		assertNull(shadowOf(Host.app()).getNextStartedService());
	}

	@Test
	public void requiredConsentShowsTheForm() throws Exception {
		Host.newProcess();
		// Only the starter is created, without runServices, so the consent state can be set before
		// main runs consentstateavailable.
		org.robolectric.Robolectric.buildService(starter.class).create();
		starter._consentmanager.state = "REQUIRED";
		Host.launch();
		assertEquals(1, starter._consentmanager.formsShown);
	}
}
