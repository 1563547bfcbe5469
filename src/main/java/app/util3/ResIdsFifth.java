package app.util3;

/**
 * Exposes R.style.AppTheme as a constant of this class for other code.
 */
public final class ResIdsFifth {
  public static final int resId = R.style.AppTheme;
}
