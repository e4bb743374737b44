/*
 * Integer resource identifier for the action_settings view id.
 */
package com.solnefen.qmdz;

public final class R$id
{
  public static final int action_settings = 2131230720;
}
