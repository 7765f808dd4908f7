// Stand-in for the B4A runtime's ServiceHelper: starter runs before any other component, and uncaught errors go to starter's Application_Error.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public void StopAutomaticForeground() {
		service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
	}

	/** Installs, once, the handler that raises starter's Application_Error and, when it returns True, hands the error on. */
	public static void init() {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (!(previous instanceof ErrorHandler))
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(previous));
	}

	static class ErrorHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		ErrorHandler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable error) {
			java.io.StringWriter trace = new java.io.StringWriter();
			error.printStackTrace(new java.io.PrintWriter(trace));
			BA starter = (BA) StarterHelper.starter("processBA");
			Object handOn = starter.raiseEvent2(null, true, "application_error", false,
					AbsObjectWrapper.ConvertToWrapper(new B4AException(), error), trace.toString());
			if (BA.ObjectToBoolean(handOn) && previous != null)
				previous.uncaughtException(thread, error);
		}
	}

	public static class StarterHelper {
		private static final ArrayList<Runnable> waiting = new ArrayList<>();

		static Object starter(String field) {
			try {
				Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".starter");
				return field == null ? cls : cls.getField(field).get(null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}

		/** True once starter has been created; before that, asks for it and returns false. */
		public static boolean startFromServiceCreate(BA ba, boolean foreground) {
			if (starter("processBA") != null)
				return true;
			ba.context.startService(new Intent(ba.context, (Class<?>) starter(null)));
			return false;
		}

		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (starter("processBA") == null)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
		}

		/** Each waiting runnable removes itself when it is done. */
		public static void removeWaitForLayout() {
			waiting.remove(0);
		}

		public static void runWaitForLayouts() {
			while (!waiting.isEmpty())
				waiting.get(0).run();
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> ba) {
			context.startService(intent);
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			return (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
		}
	}
}
