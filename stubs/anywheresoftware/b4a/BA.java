// Stand-in for the B4A runtime's BA (the real one is not served): finds subs by name, raises events, parks and resumes Wait For.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	/** CallSubDelayed calls waiting for their component: {class name, sub}. */
	public static final ArrayList<String[]> delayed = new ArrayList<>();
	public HashMap<String, Method> htSubs;
	public Service service;
	public final Context context;
	final Object target;
	final String className;
	boolean paused = true;
	final HashMap<String, ResumableSub> waiting = new HashMap<>();

	public BA(Context context, Object layout, Object parent, String packageName, String className) {
		this.context = context;
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		target = null;
		this.className = className;
	}

	public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
		context = parent.context;
		this.target = target;
		this.htSubs = htSubs;
		this.className = className;
	}

	/**
	 * Always false in this stub, whereas the B4A runtime returns true while the app runs in the
	 * rapid debugger's shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1), m);
	}

	public Object runHook(String name, Object target, Object[] args) {
		return null;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
		for (String[] d : new ArrayList<>(delayed))
			if (!paused && d[0].equals(className) && delayed.remove(d))
				raiseEvent(null, d[1]);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		event = event.toLowerCase(java.util.Locale.ROOT);
		if (paused && !allowDuringPause)
			return null;
		ResumableSub rs = waiting.remove(event);
		if (rs != null) {
			resume(rs, params);
			return null;
		}
		Method m = htSubs.get(event);
		// The throwErrorIfMissing flag is ignored in this stub: a sub that is not found always
		// gives null, whereas the B4A runtime throws when that flag is true.
		if (m == null)
			return null;
		senderHolder.set(sender);
		try {
			return m.invoke(target, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void waitFor(String event, ResumableSub rs) {
		waiting.put(event.toLowerCase(java.util.Locale.ROOT), rs);
	}

	public void resume(ResumableSub rs, Object[] result) {
		try {
			rs.resume(this, result);
		} catch (Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
}
