/*
 * Integer resource identifier for the main menu resource.
 */
package com.solnefen.qmdz;

public final class R$menu
{
  public static final int main = 2131165184;
}
