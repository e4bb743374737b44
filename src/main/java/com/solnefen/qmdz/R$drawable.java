/*
 * Integer resource identifier for the app's icon drawable.
 */
package com.solnefen.qmdz;

public final class R$drawable
{
  public static final int icon = 2130837504;
}
