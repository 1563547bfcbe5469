/*
 * A FrameLayout that prints and swallows a NullPointerException thrown while a window-visibility
 * change is passed down to its children.
 */
package webview2;

import android.content.Context;
import android.widget.FrameLayout;

public class SafeFrameLayout extends FrameLayout {
    public SafeFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        try {
            super.dispatchWindowVisibilityChanged(visibility);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
