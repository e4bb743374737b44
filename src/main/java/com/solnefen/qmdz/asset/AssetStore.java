package com.solnefen.qmdz.asset;

/**
 * Hands out the one Assets instance; Assets itself keeps its state in static fields.
 */
public final class AssetStore {
    /**
     * Created when the class loads, so every caller gets the same instance.
     */
    private static final Assets assets = new Assets();

    public static Assets getAssets() {
        return assets;
    }
}
