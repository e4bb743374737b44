/*
 * Hands purchases to the billing service through one shared instance. init must store the activity
 * before purchase runs, since pay receives it. setCallback sets who hears the outcome. Each result
 * crosses to the game thread before the callback sees it.
 */
package com.solnefen.qmdz.purchase;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.solnefen.billing.BillingService;

/**
 * Starts paid purchases through the billing service and reports each result to the callback on
 * the game's thread.
 */
public final class PurchaseManager {
    private static final PurchaseManager instance = new PurchaseManager();
    private Activity activity;
    private PurchaseCallback callback;

    public static PurchaseManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }

    public void purchase(final int itemCode) {
        BillingService.pay(activity, itemCode, new BillingService.Listener() {
            @Override
            public void onResult(final boolean paid, final String message) {
                // Posting the result lets the callback change game state on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is read when the runnable runs, so a result that arrives
                        // after setCallback(null) is dropped.
                        if (callback == null) return;
                        if (paid) callback.onPurchased(itemCode);
                        else callback.onPurchaseFailed(message);
                    }
                });
            }
        });
    }
}
