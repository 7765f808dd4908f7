// Stand-in for the B4A runtime's ViewWrapper: a view placed at absolute left, top, width and height in its parent.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	static FrameLayout.LayoutParams place(int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	private FrameLayout.LayoutParams lp() {
		return (FrameLayout.LayoutParams) getObject().getLayoutParams();
	}

	public int getLeft() {
		return lp().leftMargin;
	}

	public int getTop() {
		return lp().topMargin;
	}

	public int getWidth() {
		return lp().width;
	}

	public int getHeight() {
		return lp().height;
	}

	/** Ends at once in the given place; the animation is left out. */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		getObject().setLayoutParams(place(left, top, width, height));
	}

	/**
	 * Duration is ignored and visibility changes at once, unlike B4A, which fades the view over
	 * that time.
	 */
	public void SetVisibleAnimated(int duration, boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}
