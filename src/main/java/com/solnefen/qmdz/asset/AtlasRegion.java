/*
 * A TextureRegion that also carries the packing data of one atlas entry: name, index, offsets,
 * packed and original sizes, rotation, and nine-patch splits and pads. Atlas.load fills the fields
 * after construction, and findRegions copies entries through the copy constructor.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class AtlasRegion extends TextureRegion {
    public int packedWidth;
    public int packedHeight;
    public int originalWidth;
    public int originalHeight;

    public String name;
    public int index;
    public boolean rotated;
    public int[] splits;
    public int[] pads;
    public float offsetX;
    public float offsetY;

    public AtlasRegion(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
        // originalWidth and originalHeight take the dimensions as given, which Atlas.load has
        // already swapped for rotated regions.
        originalWidth = width;
        originalHeight = height;
    }

    /**
     * Field-by-field copy. The splits and pads arrays are shared with the source, not duplicated.
     */
    public AtlasRegion(AtlasRegion atlasRegion) {
        setRegion(atlasRegion);
        index = atlasRegion.index;
        name = atlasRegion.name;
        offsetX = atlasRegion.offsetX;
        offsetY = atlasRegion.offsetY;
        originalWidth = atlasRegion.originalWidth;
        originalHeight = atlasRegion.originalHeight;
        packedWidth = atlasRegion.packedWidth;
        packedHeight = atlasRegion.packedHeight;
        rotated = atlasRegion.rotated;
        splits = atlasRegion.splits;
        pads = atlasRegion.pads;
    }

    public final float getRotatedWidth() {
        return rotated ? originalHeight : originalWidth;
    }

    @Override
    public final void flip(boolean x, boolean y) {
        super.flip(x, y);
        // Mirrors the offset inside the packed area: packedWidth 100, offsetX 10 and rotated width
        // 60 give a new offsetX of 30.
        if (x) offsetX = packedWidth - offsetX - getRotatedWidth();
        if (y) offsetY = packedHeight - offsetY - (rotated ? originalWidth : originalHeight);
    }
}
