/*
 * Integer resource identifier for the activity_main layout.
 */
package com.solnefen.qmdz;

public final class R$layout
{
  public static final int activity_main = 2130903040;
}
