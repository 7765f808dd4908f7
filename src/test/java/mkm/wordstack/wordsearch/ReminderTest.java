/*
 * Tests of the reminder service and of the starter's handling of uncaught errors. Before each test
 * a fresh process is set up and the starter is started. runReminder sets starter._last_run, starts
 * reminder and returns every notification posted. A last run at 0 should post one notification
 * that opens main; a run a day ago should post nothing. Either way an alarm is expected about two
 * days ahead, and firing that alarm should start reminder again.
 */
package mkm.wordstack.wordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import anywheresoftware.b4a.keywords.DateTime;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	@Before
	public void startStarter() throws Exception {
		Host.newProcess();
		Host.start(starter.class);
	}

	static List<Notification> runReminder(long lastRun) throws Exception {
		starter._last_run = lastRun;
		Host.start(reminder.class);
		return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static ScheduledAlarm alarm() {
		ScheduledAlarm alarm = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The trigger time must be within one second of now plus two days.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - DateTime.getNow() - 2 * DateTime.TicksPerDay) < 1000);
		return alarm;
	}

	@Test
	public void oldRunPostsAReminder() throws Exception {
		List<Notification> posted = runReminder(0);
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertTrue(Arrays.asList("Exercise your brain, Enjoy now!", "Play now and enjoy!", "Challenge your brain and enjoy!")
				.contains(n.extras.getString(Notification.EXTRA_TEXT)));
		assertEquals("Word Search", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("MyChannelId1", n.getChannelId());
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(reminder.mostCurrent).isForegroundStopped());
		alarm();
	}

	@Test
	public void alarmStartsTheReminderAgain() throws Exception {
		runReminder(DateTime.getNow());
		// Sends the alarm's broadcast as it would be at trigger time. Idling the looper delivers
		// it, and its receiver starts reminder.
		alarm().operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(reminder.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void recentRunPostsNothing() throws Exception {
		// A run exactly one day ago counts as recent, so nothing is posted, but the alarm is still
		// set.
		assertEquals(0, runReminder(DateTime.getNow() - DateTime.TicksPerDay).size());
		alarm();
	}

	@Test
	public void uncaughtErrorReachesApplicationError() throws Exception {
		Throwable[] handedOn = new Throwable[1];
		// This handler is set before the starter starts. The assertion therefore shows that an
		// error thrown on another thread still reaches it, as the same object.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		Host.newProcess();
		Host.start(starter.class);
		RuntimeException error = new RuntimeException("boom");
		Thread thread = new Thread(() -> {
			throw error;
		});
		thread.start();
		thread.join();
		assertSame(error, handedOn[0]);
	}

	@Test
	public void starterStartStopsForeground() throws Exception {
		// Builds the starter directly, without Host, so the test sees that starting it leaves the
		// foreground.
		starter s = Robolectric.buildService(starter.class).create().startCommand(0, 0).get();
		assertTrue(shadowOf(s).isForegroundStopped());
		// Only called, so the test fails just if onTaskRemoved throws.
		s.onTaskRemoved(null);
	}
}
