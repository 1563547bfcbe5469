package app.util3;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
	/**
	 * Writes the bitmap to path in the given format and quality (0-100), making the folder first.
	 * Returns false when it cannot be written.
	 */
	public static boolean save(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			return false;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(format, quality, out);
		} catch (IOException e) {
			return false;
		}
	}
}
