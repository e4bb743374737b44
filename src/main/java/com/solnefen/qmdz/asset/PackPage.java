/*
 * Holds one atlas page as read from the pack file: the image file, pixel format, filters, wrap
 * modes and whether mipmaps are generated. texture is the only mutable field. Atlas.load creates a
 * Texture when it is null and otherwise reuses the one already set.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class PackPage {
    public final FileHandle file;
    public Texture texture;
    public final boolean mipMap;
    public final Pixmap.Format format;
    public final Texture.TextureFilter minFilter;
    public final Texture.TextureFilter magFilter;
    public final Texture.TextureWrap uWrap;
    public final Texture.TextureWrap vWrap;

    public PackPage(FileHandle file, boolean mipMap, Pixmap.Format format, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
        this.file = file;
        this.mipMap = mipMap;
        this.format = format;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
        this.uWrap = uWrap;
        this.vWrap = vWrap;
    }
}
