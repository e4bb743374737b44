// Stand-in for libGDX's native image decoder gdx2d (device stand-in, not rebuilt): a pixmap gets
// its size and format from the file header and blank pixels; drawing into it does nothing.
package com.solnefen.device;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
    private static long nextHandle = 1;
    private static String failure = "";

    /** Bytes per pixel of the gdx2d formats 1..6 (alpha, luminance-alpha, RGB888, RGBA8888, RGB565, RGBA4444). */
    private static int bytesPerPixel(int format) {
        switch (format) {
            case 1: return 1;
            case 3: return 3;
            case 4: return 4;
            default: return 2;
        }
    }

    @Implementation
    protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
        synchronized (ShadowGdx2DPixmap.class) {
            nativeData[0] = nextHandle++;
        }
        nativeData[1] = width;
        nativeData[2] = height;
        nativeData[3] = format;
        return ByteBuffer.allocateDirect(Math.max(1, width * height * bytesPerPixel(format)));
    }

    /** Reads width and height from a PNG (IHDR, big-endian at bytes 16 and 20) or a JPEG (SOF marker). */
    @Implementation
    protected static ByteBuffer load(long[] nativeData, byte[] data, int offset, int len, int reqFormat) {
        ByteBuffer b = ByteBuffer.wrap(data, offset, len).slice();
        int width = 0, height = 0, format = 4;
        if (len >= 26 && (b.get(0) & 0xff) == 0x89 && b.get(1) == 'P' && b.get(2) == 'N' && b.get(3) == 'G') {
            width = b.getInt(16);
            height = b.getInt(20);
            int colourType = b.get(25);
            format = colourType == 0 ? 1 : colourType == 4 ? 2 : colourType == 2 ? 3 : 4;
        } else if (len >= 4 && (b.get(0) & 0xff) == 0xff && (b.get(1) & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < len && (b.get(i) & 0xff) == 0xff) {
                int marker = b.get(i + 1) & 0xff;
                if (marker >= 0xc0 && marker <= 0xc3) {
                    height = b.getShort(i + 5) & 0xffff;
                    width = b.getShort(i + 7) & 0xffff;
                    format = 3;
                    break;
                }
                i += 2 + (b.getShort(i + 2) & 0xffff);
            }
        }
        if (width <= 0 || height <= 0) {
            failure = "stand-in decoder reads only PNG and JPEG headers";
            return null;
        }
        return newPixmap(nativeData, width, height, reqFormat != 0 ? reqFormat : format);
    }

    @Implementation
    protected static void free(long handle) {
    }

    @Implementation
    protected static String getFailureReason() {
        return failure;
    }
}
