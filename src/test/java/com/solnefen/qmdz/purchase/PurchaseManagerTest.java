/*
 * Checks that PurchaseManager reports a purchase to its callback only through the game thread.
 * Gdx.app is replaced by a proxy that collects posted runnables, so the test can see that no
 * result arrives during purchase, then run them. An unpaid purchase reaches onPurchaseFailed; a
 * paid one reaches onPurchased with its code.
 */
package com.solnefen.qmdz.purchase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.solnefen.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private final List<String> results = new ArrayList<String>();
    private final List<Runnable> posted = new ArrayList<Runnable>();

    private void start(int itemCode) {
        // The game's thread: runnables wait until the next frame runs them.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> method.getName().equals("postRunnable") && posted.add((Runnable) args[0]) ? null : null);
        PurchaseManager manager = PurchaseManager.getInstance();
        // init needs an Activity, so a bare one is built and set up by Robolectric.
        manager.init(Robolectric.buildActivity(Activity.class).setup().get());
        manager.setCallback(new PurchaseCallback() {
            public void onPurchased(int code) {
                results.add("paid " + code);
            }

            public void onPurchaseFailed(String msg) {
                results.add("failed");
            }
        });
        manager.purchase(itemCode);
        // Nothing may be reported before the posted runnables run.
        assertEquals(0, results.size());
        for (Runnable r : posted) r.run();
    }

    @After
    public void unpaid() {
        BillingService.setPaid(false);
        // Gdx.app is static, so the proxy is removed before the next test.
        Gdx.app = null;
    }

    @Test
    public void unpaidPurchaseReachesOnPurchaseFailed() {
        start(3);
        assertEquals("[failed]", results.toString());
    }

    @Test
    public void paidPurchaseReachesOnPurchasedWithItsCode() {
        BillingService.setPaid(true);
        start(11);
        assertEquals("[paid 11]", results.toString());
    }
}
