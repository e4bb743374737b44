package com.solnefen.qmdz.purchase;

/**
 * Result of a purchase started through PurchaseManager; called on the game's thread.
 */
public interface PurchaseCallback {
    /**
     * itemCode is the value that was passed to purchase.
     */
    void onPurchased(int itemCode);

    /**
     * msg is the message from the billing service.
     */
    void onPurchaseFailed(String msg);
}
