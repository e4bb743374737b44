/*
 * Three gift tiers that choose GiftButton's icon and purchase code.
 */
package com.solnefen.qmdz.widget;

public enum GiftType {
   SHOUCHONG,
   XINSHOU,
   TUHAO;
}
