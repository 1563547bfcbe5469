package contextutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Walks a context and its ContextWrapper bases.
 */
public class ActivityUtils {

    public interface ContextFilter {
        boolean accept(Context context);
    }

    /** The first context in the chain that the filter accepts, or null. */
    public static Context findContext(Context context, ContextFilter filter) {
        while (context != null) {
            if (filter.accept(context)) {
                return context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return (Activity) findContext(context, new ContextFilter() {
            @Override
            public boolean accept(Context c) {
                return c instanceof Activity;
            }
        });
    }
}
