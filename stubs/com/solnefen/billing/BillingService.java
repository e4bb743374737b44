package com.solnefen.billing;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the phone's payment service, which is not part of this tree. It answers every
 * purchase unpaid; only a test's own call to setPaid may make it answer paid.
 */
public final class BillingService {
    public interface Listener {
        void onResult(boolean paid, String message);
    }

    private static boolean paid = false;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void pay(Activity activity, int itemCode, Listener listener) {
        Log.i("BillingService", "pay item " + itemCode + (paid ? ": paid" : ": unpaid"));
        listener.onResult(paid, paid ? "paid" : "unpaid: item " + itemCode);
    }
}
