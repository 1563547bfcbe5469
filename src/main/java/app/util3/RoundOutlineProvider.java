/*
 * Status bar helpers for view ids, status bar height, status bar color, and switching status bar
 * icons between dark and light. setStatusBarColor picks the icon mode from the color. The light
 * and clear methods choose a route through RomUtils: MIUI, Flyme and OPPO each get a vendor route,
 * and any other ROM gets the standard Android M flag.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class RoundOutlineProvider {
	/**
	 * From API 17 this uses View.generateViewId. Earlier, it uses the hash of a random UUID, which
	 * may be negative and is not checked against ids already in use.
	 */
	public static int generateViewId() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return View.generateViewId();
		} else {
			return UUID.randomUUID().hashCode();
		}
	}

	public static int getStatusBarHeight(Context context) {
		final Resources resources = context.getResources();
		// getIdentifier returns 0 when the framework dimen is absent, and getDimensionPixelSize
		// then throws Resources.NotFoundException.
		final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int height = context.getResources().getDimensionPixelSize(resourceId);

		return height;
	}
	/**
	 * Light here means dark icons, for a light background.
	 */
	public static void setLightStatusBar(Window window) {
		if (RomUtils.isMiui()) {
			//修改状态栏的颜色
			setMiuiStatusBarLight(window, true);
		} else if (RomUtils.isFlyme()) {
			setFlymeStatusBarLight(window, true);
		} else if (RomUtils.isOppo()) {
			//修改状态栏的颜色
			setModernStatusBarLight(window, true);
		} else {
			setAndroidMStatusBarLight(window, true);
		}
	}

	private static void setFlymeStatusBarLight(Window window, boolean light) {
		BasePlugin.setStatusBarLightMode(window, light);
	}

	public static void clearLightStatusBar(Window window) {
		if (RomUtils.isMiui()) {
			setMiuiStatusBarLight(window, false);
		} else if (RomUtils.isFlyme()) {
			setFlymeStatusBarLight(window, false);
		} else if (RomUtils.isOppo()) {
			setModernStatusBarLight(window, false);
		} else {
			setAndroidMStatusBarLight(window, false);
		}
	}

	/**
	 * Below API 23, reads MIUI's dark-mode extra flag by reflection and calls setExtraFlags with
	 * that flag as the mask, setting it for light and clearing it otherwise. Reflection failures
	 * are ignored, and the standard flag is applied afterwards in every case.
	 */
	private static void setMiuiStatusBarLight(Window window, boolean light) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				extraFlagField.invoke(window, light ? darkModeFlag : 0, darkModeFlag);
			} catch (Exception e) {

			}
		}
		setAndroidMStatusBarLight(window, light);
	}

	private static void setModernStatusBarLight(Window window, boolean light) {
		int vis = window.getDecorView().getSystemUiVisibility();
		// Starts from the current visibility so that other flags survive; below API 21 the value
		// is written back unchanged.
		if (Build.VERSION.SDK_INT >= 23) {
			if (light) {
				vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
		} else if (Build.VERSION.SDK_INT >= 21) {
			// flag used on OPPO ROMs before Android M
			if (light) {
				vis |= 0x10;
			} else {
				vis &= ~0x10;
			}
		}
		window.getDecorView().setSystemUiVisibility(vis);
	}

	/**
	 * set the status bar color
	 *
	 * @param window window
	 * @param color  color
	 */

	public static void setStatusBarColor(Window window, int color) {
		View viewGroup = window.getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			//是否是浅色
			if (Color.luminance(color) >= 0.5 || Color.alpha(color) == 0) {
				// A luminance of at least 0.5, or full transparency, selects dark icons: white
				// gives 1.0 and picks them, while black gives 0 and clears them.
				setLightStatusBar(window);
			} else {
				clearLightStatusBar(window);
			}
			// A fully transparent bar also lets the layout extend under the status bar.
			if (Color.alpha(color) == 0) { //全透明 设置状态栏全透明
				viewGroup.setSystemUiVisibility(viewGroup.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		} else {
			// Before Lollipop no color can be set, so the bar is made translucent and every system
			// UI visibility flag is cleared.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			viewGroup.setSystemUiVisibility(0);
		}
	}

	/**
	 * 设置状态栏深色浅色切换
	 */
	private static void setAndroidMStatusBarLight(Window window, boolean isBlack) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = window.getDecorView();

			if (isBlack) {
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
	}

	/**
	 * Mirrors the routes above: MIUI and Flyme always, OPPO from API 21, and any other ROM from
	 * API 23.
	 */
	public static boolean supportsLightStatusBar() {
		return RomUtils.isMiui()
				|| RomUtils.isFlyme()
				|| (RomUtils.isOppo() && Build.VERSION.SDK_INT >= 21)
				|| Build.VERSION.SDK_INT >= 23;
	}
}
