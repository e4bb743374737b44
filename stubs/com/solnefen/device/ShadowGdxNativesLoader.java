// Stand-in for libGDX's native library loader (device stand-in, not rebuilt): libgdx.so exists
// for no CPU this build runs on, so loading it is skipped.
package com.solnefen.device;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
    /**
     * Empty here; libGDX loads its native library at this point.
     */
    @Implementation
    protected static void load() {
    }
}
