package app.util3;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class BasePlugin {
	/**
	 * Flyme's own dark status bar icons: its window flag MEIZU_FLAG_DARK_STATUS_BAR_ICON in the layout
	 * params' meizuFlags. Returns false where the ROM has no such fields.
	 */
	public static boolean setStatusBarLightMode(Window window, boolean dark) {
		try {
			WindowManager.LayoutParams lp = window.getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
			window.setAttributes(lp);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
