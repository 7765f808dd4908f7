// Stand-in for the B4A runtime's Common keywords: only the members that the app calls, done through Android.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.InputStream;
import java.io.OutputStream;

public class Common {
	public static final boolean True = true, False = false;
	public static float Density = 1;
	public static final Files File = null;
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final Application Application = null;
	public static final Regex Regex = null;
	private static final java.util.Random random = new java.util.Random();

	public static class Files {
		/** B4A's name for the folder of the APK's assets. */
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static boolean Exists(String dir, String name) {
			return new java.io.File(dir, name).exists();
		}

		public static InputStream open(String dir, String name) throws java.io.IOException {
			return dir.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(name)
					: new java.io.FileInputStream(new java.io.File(dir, name));
		}

		public static void Copy(String dir1, String name1, String dir2, String name2) throws java.io.IOException {
			try (InputStream in = open(dir1, name1); OutputStream out = new java.io.FileOutputStream(new java.io.File(dir2, name2))) {
				in.transferTo(out);
			}
		}
	}

	public static class Colors {
		public static final int White = 0xFFFFFFFF;
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER;
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return text.split(pattern);
		}
	}

	public static class Application {
		public static String getLabelName() {
			Context c = BA.applicationContext;
			return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
		}

		public static CanvasWrapper.BitmapWrapper getIcon() {
			Context c = BA.applicationContext;
			return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
					BitmapFactory.decodeResource(c.getResources(), c.getApplicationInfo().icon));
		}
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.context.getResources().getDisplayMetrics().widthPixels * percent / 100);
	}

	/** Of the activity's content height once it is laid out, else of the screen's. */
	public static int PerYToCurrent(float percent, BA ba) {
		int height = ((android.app.Activity) ba.context).findViewById(android.R.id.content).getHeight();
		return (int) ((height > 0 ? height : ba.context.getResources().getDisplayMetrics().heightPixels) * percent / 100);
	}

	/** A number from min to max - 1. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static java.util.List<Object> ArrayToList(Object[] items) {
		return java.util.Arrays.asList(items);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> ba.resume(rs, null), ms);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs);
	}

	private static BA processBA(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA target = processBA(component);
		return target == null || target.isPaused();
	}

	/**
	 * Unlike B4A's CallSubDelayed, which starts or brings forward the target component when
	 * needed, this stub only queues the call; it runs once the component's processBA exists and is
	 * resumed through setActivityPaused(false).
	 */
	public static void CallSubDelayed(BA ba, final Object component, String sub) {
		BA.delayed.add(new String[] {((Class<?>) component).getName(), sub});
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!IsPaused(ba, component))
				processBA(component).setActivityPaused(false);
		});
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(new Intent(ba.context, (Class<?>) service));
	}

	/** Sets an alarm that broadcasts to the service's receiver, which starts the service. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
		Class<?> cls = (Class<?>) service;
		Intent in = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
		PendingIntent pi = PendingIntent.getBroadcast(ba.context, 1, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}
}
