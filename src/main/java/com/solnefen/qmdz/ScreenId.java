/*
 * Names each screen MainActivity can show and record in its back stack.
 */
package com.solnefen.qmdz;

public enum ScreenId
{
  SPLASH, MAIN, LEVEL, GAME, SHOP, SETTING, RECHARGE, EQUIP, HETI, BOSS, HONOR;
}
