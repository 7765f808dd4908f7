/*
 * Tests of how the starter service sets up a process. They check that the levels database is
 * copied out and opened, that settings are read from the savings store with defaults when it is
 * empty, that usedcount is raised by one on each start, and that a delayed ConsentStateAvailable
 * call is queued for main. save writes through a keyvaluestore on the same "savings" file in the
 * app's files folder before the starter starts. The starter then reads those values as if an
 * earlier run had saved them.
 */
package mkm.wordstack.wordsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	@Before
	public void newProcess() {
		Host.newProcess();
	}

	/** Puts values in the savings store before the app runs. */
	static void save(Object... keysAndValues) throws Exception {
		keyvaluestore store = new keyvaluestore();
		// The BA only has to supply the app's context; the class name "test" names no real
		// component.
		store._initialize(new BA(Host.app(), null, null, "mkm.wordstack.wordsearch", "test"), Host.app().getFilesDir().toString(), "savings");
		for (int i = 0; i < keysAndValues.length; i += 2)
			store._put((String) keysAndValues[i], keysAndValues[i + 1]);
	}

	@Test
	public void levelsAreCopiedOutAndOpen() throws Exception {
		Host.start(starter.class);
		assertTrue(new File(Host.app().getFilesDir(), "levels").exists());
		// A level value holds the rows and the words, split by a semicolon.
		assertEquals("CATS,DOGX,BIRD;CAT,DOG,BIRD", starter._levelsstore._get("0"));
		assertEquals(null, starter._levelsstore._get("99"));
	}

	@Test
	public void emptySavingsGiveDefaults() throws Exception {
		Host.start(starter.class);
		assertEquals(0, starter._currentlevel);
		assertEquals(50, starter._starcount);
		assertEquals(2, starter._hintscount);
		assertArrayEquals(new boolean[] {true, false, false}, new boolean[] {starter._shownotification, starter._pausedlevel, starter._rated});
		// An empty store counts this start as the first, so usedcount is 1.
		assertEquals(1, starter._savingsstore._get("usedcount"));
	}

	@Test
	public void storedSettingsAreLoaded() throws Exception {
		// "rated" is saved as the String "yes". The test expects this to make _rated true while
		// the value stays stored as a String.
		save("currentlevel", 2, "starcount", 7, "hintscount", 5, "shownotif", false, "pausedlevel", true, "rated", "yes", "usedcount", 4);
		Host.start(starter.class);
		assertEquals(2, starter._currentlevel);
		assertEquals(7, starter._starcount);
		assertEquals(5, starter._hintscount);
		assertArrayEquals(new boolean[] {false, true, true}, new boolean[] {starter._shownotification, starter._pausedlevel, starter._rated});
		// The saved count of 4 becomes 5 after one more start.
		assertEquals(5, starter._savingsstore._get("usedcount"));
		assertEquals(false, starter._savingsstore._get("shownotif"));
		assertEquals("yes", starter._savingsstore._get("rated"));
	}

	@Test
	public void consentUpdateLetsCreateGoOn() throws Exception {
		Host.start(starter.class);
		// The call waits in BA.delayed until main unpauses. Launching main runs it, and no form is
		// shown because the consent state stays "UNKNOWN".
		assertArrayEquals(new String[] {"mkm.wordstack.wordsearch.main", "ConsentStateAvailable"}, BA.delayed.get(0));
		Host.launch();
		assertTrue(BA.delayed.isEmpty());
		assertEquals(0, starter._consentmanager.formsShown);
	}
}
