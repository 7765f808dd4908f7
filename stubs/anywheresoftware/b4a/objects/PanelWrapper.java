// Stand-in for the B4A runtime's PanelWrapper: a FrameLayout whose children are placed absolutely; with an event name it raises <name>_touch(action, x, y).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;

public class PanelWrapper extends ViewWrapper<FrameLayout> {
	public void Initialize(final BA ba, final String eventName) {
		setObject(new FrameLayout(ba.context));
		if (eventName.length() > 0)
			getObject().setOnTouchListener((v, e) -> {
				ba.raiseEvent(v, eventName + "_touch", e.getAction(), e.getX(), e.getY());
				return true;
			});
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, place(left, top, width, height));
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}
}
