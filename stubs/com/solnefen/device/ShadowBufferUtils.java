// Stand-in for libGDX's native buffer helpers (device stand-in, not rebuilt): unsafe buffers are
// plain direct buffers, and float/short copies into byte, float or short buffers are done in Java.
package com.solnefen.device;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
    @Implementation
    protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
        return ByteBuffer.allocateDirect(numBytes);
    }

    /**
     * Frees nothing, unlike libGDX, whose native call releases the buffer's memory.
     */
    @Implementation
    protected static void freeMemory(ByteBuffer buffer) {
    }

    @Implementation
    protected static void clear(ByteBuffer buffer, int numBytes) {
        for (int i = 0; i < numBytes; i++) buffer.put(i, (byte) 0);
    }

    @Implementation
    protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
        floats(dst, 0).put(src, offset, numFloats);
    }

    @Implementation
    protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
        floats(dst, dstOffset).put(src, srcOffset / 4, numBytes / 4);
    }

    @Implementation
    protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
        ShortBuffer d;
        if (dst instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) dst).duplicate().order(ByteOrder.nativeOrder());
            b.clear().position(dstOffset);
            d = b.slice().order(ByteOrder.nativeOrder()).asShortBuffer();
        } else {
            // Any target that is not a ByteBuffer must be a ShortBuffer here, or the cast throws
            // ClassCastException; libGDX's native copy writes into any direct buffer.
            d = ((ShortBuffer) dst).duplicate();
            d.clear().position(dstOffset / 2);
        }
        d.put(src, srcOffset / 2, numBytes / 2);
    }

    /** A float view of dst starting dstOffset bytes in, ignoring dst's position and limit. */
    private static FloatBuffer floats(Buffer dst, int dstOffset) {
        if (dst instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) dst).duplicate();
            b.clear().position(dstOffset);
            return b.slice().order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        FloatBuffer f = ((FloatBuffer) dst).duplicate();
        f.clear().position(dstOffset / 4);
        return f;
    }
}
