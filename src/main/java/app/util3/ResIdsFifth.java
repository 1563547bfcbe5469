/*
 * Holds the R.style.AppTheme resource id as a public constant.
 */
package app.util3;

import com.synerio.android.R;

public final class ResIdsFifth {
  public static final int resId = R.style.AppTheme;
}
