/*
 * Integer resource identifiers for the app's base and main themes.
 */
package com.solnefen.qmdz;

public final class R$style
{
  public static final int AppBaseTheme = 2131099648;
  public static final int AppTheme = 2131099649;
}
