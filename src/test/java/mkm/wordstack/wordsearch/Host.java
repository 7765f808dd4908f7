/*
 * Plays Android's part around the app under Robolectric. newProcess clears the static state that a
 * fresh process would not have, so the process globals run again and main sees isFirst as true.
 * start and launch begin a component and then call runServices, because Robolectric only records
 * service starts. runServices idles the main looper and then creates and starts each requested
 * service, repeating until no request is left.
 */
package mkm.wordstack.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part, as Android does it for the app. */
class Host {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new process: the app's process state as Android starts it. */
	static void newProcess() {
		starter.processBA = null;
		reminder.processBA = null;
		main.processBA = null;
		main.processGlobalsRun = false;
		BA.delayed.clear();
	}

	/** Creates and starts each service that the app asked for (Robolectric only records startService) and runs the looper. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void runServices() throws Exception {
		Intent in;
		do {
			// Idling lets posted and delayed looper tasks run, such as the consent update or a
			// delayed sub call, and these may ask for more services; the loop repeats until no
			// started service remains.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			in = shadowOf(app()).getNextStartedService();
			if (in != null)
				Robolectric.buildService((Class) Class.forName(in.getComponent().getClassName()), in).create().startCommand(0, 0);
		} while (in != null);
	}

	/** Starts a service as another component of the app would. */
	static void start(Class<? extends Service> service) throws Exception {
		app().startService(new Intent(app(), service));
		runServices();
	}

	/** Launches main as the launcher does. */
	static ActivityController<main> launch() throws Exception {
		// setup() takes the activity through create, start and resume. Services requested during
		// that are then run.
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		runServices();
		return c;
	}
}
