// Stand-in for the NotificationBuilder library: builds and posts a notification through android.app.Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;

public class NotificationBuilder extends anywheresoftware.b4a.AbsObjectWrapper<Notification.Builder> {
	private int defaults;

	public void Initialize(BA ba) {
		setObject(new Notification.Builder(ba.context));
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		getObject().setDefaults(defaults);
	}

	public void setDefaultSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setDefaultVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	public void setContentTitle(String title) {
		getObject().setContentTitle(title);
	}

	public void setContentText(String text) {
		getObject().setContentText(text);
	}

	/** A tap opens this activity. */
	public void setActivity(BA ba, Object activity) {
		Intent in = new Intent(ba.context, (Class<?>) activity);
		getObject().setContentIntent(PendingIntent.getActivity(ba.context, 0, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public void setAutoCancel(boolean on) {
		getObject().setAutoCancel(on);
	}

	/** The name of a drawable resource. */
	public void setSmallIcon(String name) {
		Context c = BA.applicationContext;
		getObject().setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}

	public void setLargeIcon(Bitmap icon) {
		getObject().setLargeIcon(icon);
	}

	public void Notify(BA ba, int id) {
		((NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, getObject().build());
	}
}
