package com.solnefen.qmdz.asset;

/**
 * One region as read from a pack file by PackReader; Atlas turns it into an AtlasRegion.
 */
public final class RegionData {
    public PackPage page;
    public int x, y, width, height;
    public String name;
    public boolean rotate;
    public int[] splits, pads;
    public int packedWidth, packedHeight;
    public int offsetX, offsetY;
    /**
     * Fields are public and mutable; PackReader fills them in as it reads a region.
     */
    public int index;
    public boolean flip;
}
