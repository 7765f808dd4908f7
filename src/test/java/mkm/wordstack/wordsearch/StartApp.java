/*
 * Launches the app with native graphics and prints the grid row by row, in order of each tile's
 * current _row. It then draws the whole window into an ARGB bitmap and saves it as a PNG; it
 * asserts nothing.
 */
package mkm.wordstack.wordsearch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app: mvn -B test -Dtest=StartApp prints the grid and saves the screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		View screen = Host.launch().get().getWindow().getDecorView();
		int rows = 0;
		for (puzzle t : main._tiles)
			rows = Math.max(rows, t._row + 1);
		for (int r = 0; r < rows; r++) {
			StringBuilder line = new StringBuilder();
			for (puzzle t : main._tiles)
				if (t._row == r)
					line.append(t._letter).append(' ');
			System.out.println(line);
		}
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// Relative to the working directory. FileOutputStream fails if the target folder does not
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
