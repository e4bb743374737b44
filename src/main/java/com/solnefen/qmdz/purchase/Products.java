package com.solnefen.qmdz.purchase;

/**
 * Purchase table indexed by item code: 0-3 coin packs, 4 first recharge, 5 newbie gift, 6 tuhao
 * gift, 7 revive, 8 blood packs, 9 shields, 10 nukes, 11 boss mode.
 */
public final class Products {
    // Coins granted by each item.
    public static final int[] priceValues = {100, 300, 600, 1200, 100, 0, 0, 0, 0, 0, 0, 0};
    // Price of each item in yuan.
    public static final int[] rewardCounts = {2, 5, 10, 20, 2, 6, 20, 2, 2, 2, 2, 6};
}
