package app.util3;

import android.content.Context;

public class DensityUtil {
	/**
	 * dp to px at the display's density, rounded to the nearest pixel.
	 */
	public static int dp2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
