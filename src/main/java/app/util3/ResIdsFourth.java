/*
 * Holds the R.id.ld_setting resource id as a public constant.
 */
package app.util3;

import com.synerio.android.R;

public final class ResIdsFourth {
  public static final int resId = R.id.ld_setting;
}
