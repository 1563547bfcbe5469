/*
 * Holds the R.id.divider5 resource id as a public constant.
 */
package app.util3;

import com.synerio.android.R;

public final class ResIdsSecond {
  public static final int resId = R.id.divider5;
}
