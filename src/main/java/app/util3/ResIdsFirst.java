/*
 * Holds the R.id.app_label and R.id.app_packageName ids as public constants.
 */
package app.util3;

import com.synerio.android.R;

public final class ResIdsFirst {
  public static final int firstResId = R.id.app_label;

  public static final int secondResId = R.id.app_packageName;
}
