/*
 * Integer resource identifiers for the activity's horizontal and vertical margins.
 */
package com.solnefen.qmdz;

public final class R$dimen
{
  public static final int activity_horizontal_margin = 2130968576;
  public static final int activity_vertical_margin = 2130968577;
}
