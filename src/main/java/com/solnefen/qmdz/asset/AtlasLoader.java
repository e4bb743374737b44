/*
 * Plugs Atlas into libGDX's AssetManager as a synchronous loader. load ignores the resolved file
 * handle and builds the atlas from fileName, which Atlas treats as an internal path.
 * getDependencies returns null, so nothing is queued before it.
 */
package com.solnefen.qmdz.asset;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public final class AtlasLoader extends SynchronousAssetLoader {

    public AtlasLoader(FileHandleResolver fileHandleResolver) {
        super(fileHandleResolver);
    }

    @Override
    public final Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters assetLoaderParameter) {
        return new Atlas(fileName);
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return null;
    }
}
