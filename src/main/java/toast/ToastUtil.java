/*
 * Builds short toasts on the application context, not the one passed in; makeToast only calls
 * makeText.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtil {
    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, String text) {
        return makeText(context, text);
    }
}
