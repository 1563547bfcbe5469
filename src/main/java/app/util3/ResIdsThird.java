/*
 * Holds the R.id.srl_refresh and R.id.srl_load_more ids as public constants.
 */
package app.util3;

import com.synerio.android.R;

public final class ResIdsThird {

  public static final int firstResId = R.id.srl_refresh;

  public static final int secondResId = R.id.srl_load_more;
}
