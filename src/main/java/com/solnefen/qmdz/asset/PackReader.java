/*
 * Parses a texture pack text file into the PackPage and RegionData lists that Atlas.load consumes.
 * The loop has two states, keyed on page. After a blank line, the next line names a page image and
 * is followed by its format, filter and repeat lines. Every later line up to the next blank one
 * names a region and is followed by its attribute lines in a fixed order. Any parse or I/O failure
 * becomes a GdxRuntimeException naming the pack file, and the regions are sorted by index once the
 * whole file is read.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class PackReader {
    final Array pages = new Array();
    final Array regions = new Array();

    public PackReader(FileHandle packFileHandle, FileHandle imagesDir) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(packFileHandle.read()), 64);

        try {
            PackPage page = null;
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                // A blank line closes the current page; the next non-blank line starts a new one.
                if (line.trim().length() == 0) {
                    page = null;
                } else if (page == null) {
                    // The page line is an image name resolved relative to imagesDir.
                    FileHandle file = imagesDir.child(line);
                    String imagesDirInfo = "TextureAtlasData.imagesDir<<<" + imagesDir.name();
                    Logger.trace();
                    String fileInfo = "TextureAtlasData.file<<<" + file.name();
                    Logger.trace();
                    // valueOf needs the exact enum constant name; an unknown name throws, and the
                    // exception is rewrapped below.
                    Pixmap.Format format = Pixmap.Format.valueOf(Atlas.readValue(reader));
                    Atlas.readTokens(reader);
                    Texture.TextureFilter minFilter = Texture.TextureFilter.valueOf(Atlas.tokens[0]);
                    Texture.TextureFilter magFilter = Texture.TextureFilter.valueOf(Atlas.tokens[1]);

                    // The repeat value "x" repeats along u, "y" along v and "xy" along both; any
                    // other text keeps both at ClampToEdge.
                    String direction = Atlas.readValue(reader);
                    Texture.TextureWrap uWrap = Texture.TextureWrap.ClampToEdge;
                    Texture.TextureWrap vWrap = Texture.TextureWrap.ClampToEdge;
                    if (direction.equals("x")) uWrap = Texture.TextureWrap.Repeat;
                    else if (direction.equals("y")) vWrap = Texture.TextureWrap.Repeat;
                    else if (direction.equals("xy")) {
                        uWrap = Texture.TextureWrap.Repeat;
                        vWrap = Texture.TextureWrap.Repeat;
                    }

                    page = new PackPage(file, minFilter.isMipMap(), format, minFilter, magFilter, uWrap, vWrap);
                    pages.add(page);
                } else {
                    // Boolean.valueOf yields true only for "true", ignoring case; any other text
                    // means the region is not rotated.
                    boolean rotate = Boolean.valueOf(Atlas.readValue(reader));
                    Atlas.readTokens(reader);
                    int left = Integer.parseInt(Atlas.tokens[0]);
                    int top = Integer.parseInt(Atlas.tokens[1]);
                    Atlas.readTokens(reader);
                    int width = Integer.parseInt(Atlas.tokens[0]);
                    int height = Integer.parseInt(Atlas.tokens[1]);

                    RegionData region = new RegionData();
                    region.page = page;
                    region.x = left;
                    region.y = top;
                    region.width = width;
                    region.height = height;
                    region.name = line;
                    region.rotate = rotate;

                    // The next line may be split, pad or orig. Four values mean split, and if the
                    // following line also has four values it is pad and one more line is read. The
                    // two-value line that ends this chain holds the packed size, so with neither
                    // split nor pad the line read here is orig itself.
                    int count = Atlas.readTokens(reader);
                    if (count == 4) {
                        region.splits = new int[]{Integer.parseInt(Atlas.tokens[0]), Integer.parseInt(Atlas.tokens[1]),
                                Integer.parseInt(Atlas.tokens[2]), Integer.parseInt(Atlas.tokens[3])};
                        count = Atlas.readTokens(reader);
                        if (count == 4) {
                            region.pads = new int[]{Integer.parseInt(Atlas.tokens[0]), Integer.parseInt(Atlas.tokens[1]),
                                    Integer.parseInt(Atlas.tokens[2]), Integer.parseInt(Atlas.tokens[3])};
                            Atlas.readTokens(reader);
                        }
                    }

                    // These tokens come from the last readTokens call in the chain above.
                    region.packedWidth = Integer.parseInt(Atlas.tokens[0]);
                    region.packedHeight = Integer.parseInt(Atlas.tokens[1]);

                    Atlas.readTokens(reader);
                    region.offsetX = Integer.parseInt(Atlas.tokens[0]);
                    region.offsetY = Integer.parseInt(Atlas.tokens[1]);

                    // A -1 index is sorted after all others by IndexComparator.
                    region.index = Integer.parseInt(Atlas.readValue(reader));
                    regions.add(region);
                }
            }
        } catch (Exception ex) {
            // Errors such as NumberFormatException or an unknown enum name are wrapped with the
            // pack file in the message.
            throw new GdxRuntimeException("Error reading pack file: " + packFileHandle, ex);
        } finally {
            try {
                // Closing in finally releases the stream on both success and failure; a failing
                // close is ignored so it cannot replace the original exception.
                reader.close();
            } catch (IOException ignored) {
            }
        }

        // Sorting once after every region is read means Atlas.load adds regions in index order.
        regions.sort(Atlas.indexOrder);
    }
}
