// Stand-in for the B4A runtime's CanvasWrapper: only its BitmapWrapper, which loads a bitmap from a file.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	public static class BitmapWrapper extends anywheresoftware.b4a.AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			try (java.io.InputStream in = Common.File.open(dir, fileName)) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}
}
