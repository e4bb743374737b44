/*
 * Loads a texture atlas from a text pack file and hands out its regions by name. A PackReader
 * parses the file into page and region records. load turns each page into a Texture and each
 * region record into an AtlasRegion bound to its page's texture, and dispose later releases those
 * textures. The static tokens buffer and the readValue and readTokens helpers are shared with
 * PackReader, and each readTokens call overwrites tokens, so its values must be read before the
 * next call. The public String constructor resolves the pack as an internal file and looks for its
 * images in the same folder.
 */
package com.solnefen.qmdz.asset;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;

public class Atlas implements Disposable {
    private static Context appContext = null;

    /**
     * Holds up to four comma-separated values from the latest readTokens call; slots past the
     * returned count keep values left from earlier lines.
     */
    static final String[] tokens = new String[4];
    /**
     * Every texture created or reused by load is kept here so dispose can release it.
     */
    private final HashSet textures = new HashSet(4);
    /**
     * AtlasRegion entries in the order PackReader sorted them: ascending index, with -1 last.
     */
    private final Array regions = new Array();

    static final Comparator indexOrder = new IndexComparator();

    /**
     * Leaves the atlas empty, so findRegion returns null and findRegions returns an empty array.
     */
    public Atlas() {

    }

    private Atlas(FileHandle internalFileHandle) {
        this(internalFileHandle, internalFileHandle.parent());
    }

    private Atlas(FileHandle packfileHandle, FileHandle imagesDir) {
        this(packfileHandle, imagesDir, (byte) 0);
    }

    private Atlas(FileHandle packFileHandle, FileHandle imagesDir, byte flip) {
        this(new PackReader(packFileHandle, imagesDir));
    }

    private Atlas(PackReader data) {
        load(data);
    }

    public Atlas(String packFileName) {
        this(Gdx.files.internal(packFileName));
    }

    /**
     * Reads one "key: value" line and returns the trimmed text after the first colon, so "format:
     * RGBA8888" gives "RGBA8888"; end of input or a line without a colon throws
     * GdxRuntimeException.
     */
    static String readValue(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new GdxRuntimeException("line is null: ");
        }

        int colonIndex = line.indexOf(':');
        if (colonIndex == -1) {
            throw new GdxRuntimeException("Invalid line: " + line);
        }
        return line.substring(colonIndex + 1).trim();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Builds the textures first so the region loop can look up each region's page in
     * pageToTexture. A page whose texture is already set is reused rather than loaded, and both
     * paths apply the page's filters and wrap modes.
     */
    private void load(PackReader reader) {
        ObjectMap pageToTexture = new ObjectMap();
        for (PackPage page : (Iterable<PackPage>) reader.pages) {    // page -> texture
            Texture texture;
            if (page.texture == null) {
                texture = new Texture(page.file, page.format, page.mipMap);
                final Texture.TextureFilter minFilter = page.minFilter;
                final Texture.TextureFilter magFilter = page.magFilter;
                texture.setFilter(minFilter, magFilter);
                texture.setWrap(page.uWrap, page.vWrap);
            } else {
                texture = page.texture;
                final Texture.TextureFilter minFilter = page.minFilter;
                final Texture.TextureFilter magFilter = page.magFilter;
                texture.setFilter(minFilter, magFilter);
                texture.setWrap(page.uWrap, page.vWrap);
            }
            textures.add(texture);
            pageToTexture.put(page, texture);
        }

        for (RegionData regionData : (Iterable<RegionData>) reader.regions) {  // RegionData -> AtlasRegion
            int width = regionData.width;
            int height = regionData.height;
            Texture t = (Texture) pageToTexture.get(regionData.page);
            // A rotated region has its width and height swapped: width 30 and height 50 with
            // rotate set give a texture region 50 wide and 30 tall.
            AtlasRegion atlasRegion = new AtlasRegion(t, regionData.x, regionData.y, regionData.rotate ? height : width,
                    regionData.rotate ? width : height);
            atlasRegion.index = regionData.index;
            atlasRegion.name = regionData.name;
            atlasRegion.offsetX = regionData.offsetX;
            atlasRegion.offsetY = regionData.offsetY;
            atlasRegion.packedHeight = regionData.packedHeight;
            atlasRegion.packedWidth = regionData.packedWidth;
            atlasRegion.rotated = regionData.rotate;
            atlasRegion.splits = regionData.splits;
            atlasRegion.pads = regionData.pads;
            // Flipping after the offsets and packed sizes are copied lets AtlasRegion.flip mirror
            // offsetY against packedHeight.
            if (regionData.flip) {
                atlasRegion.flip(false, true);
            }
            regions.add(atlasRegion);
        }
    }

    /**
     * Splits the text after the colon on commas into tokens and returns how many values it stored,
     * from 1 to 4. "size: 64, 32" stores "64" and "32" and returns 2, while "split: 1, 2, 3, 4"
     * fills all four slots and returns 4. After three commas the rest of the line, commas
     * included, goes into tokens[3].
     */
    static int readTokens(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new GdxRuntimeException("line is null");
        }
        int colonIndex = line.indexOf(':');
        if (colonIndex == -1) {
            throw new GdxRuntimeException("Invalid line: " + line);
        }
        int i = 0, lastIndex = colonIndex + 1;
        for (; i < 3; i++) {
            int commaIndex = line.indexOf(',', lastIndex);
            // A line with a colon but no comma is rejected, so at least two values are required.
            if (commaIndex == -1) {
                if (i == 0) {
                    throw new GdxRuntimeException("Invalid line: " + line);
                }
                break;
            }
            tokens[i] = line.substring(lastIndex, commaIndex).trim();
            lastIndex = commaIndex + 1;
        }
        tokens[i] = line.substring(lastIndex).trim();
        return i + 1;
    }

    /**
     * Linear scan that returns the first match. After the index sort, that is the lowest
     * non-negative index for the name. The shared instance is returned, not a copy, and null is
     * returned when no name matches.
     */
    public final AtlasRegion findRegion(String name) {
        int size = regions.size;
        for (int i = 0; i < size; i++) {
            if (((AtlasRegion) regions.get(i)).name.equals(name)) {
                return (AtlasRegion) regions.get(i);
            }
        }
        return null;
    }

    /**
     * Returns new copies made by the AtlasRegion copy constructor, in index order, or an empty
     * array when nothing matches.
     */
    public final Array findRegions(String name) {
        Array array = new Array();
        int i = 0;
        for (int size = regions.size; i < size; ++i) {
            AtlasRegion region = (AtlasRegion) regions.get(i);
            if (region.name.equals(name)) {
                array.add(new AtlasRegion(region));
            }
        }
        return array;
    }


    @Override
    public void dispose() {
        // Because the set is cleared below, a second dispose call returns here.
        if (textures == null || textures.isEmpty()) return;
        for (Object object : textures) {
            Texture t = (Texture) object;
            if (t != null) t.dispose();
        }
        textures.clear();
    }

}
