// Stand-in for libGDX's native matrix code (device stand-in, not rebuilt): the static float[]
// helpers of Matrix4, done in Java on column-major 4x4 arrays (element row r, column c at c*4+r).
// They must not call Matrix4's instance methods, which call these natives again.
package com.solnefen.device;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {
    /** mata = mata * matb. */
    @Implementation
    protected static void mul(float[] mata, float[] matb) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += mata[k * 4 + row] * matb[c * 4 + k];
                r[c * 4 + row] = s;
            }
        System.arraycopy(r, 0, mata, 0, 16);
    }

    @Implementation
    protected static float det(float[] m) {
        float[] inv = adjugate(m);
        return m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
    }

    /** Inverts in place; returns false and leaves the values when the determinant is 0. */
    @Implementation
    protected static boolean inv(float[] m) {
        float[] inv = adjugate(m);
        float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
        if (det == 0) return false;
        // Divides each entry by det, where libGDX multiplies by 1/det, and transform divides by w
        // in the same way, so results can differ from libGDX in the last bit.
        for (int i = 0; i < 16; i++) m[i] = inv[i] / det;
        return true;
    }

    /** Transposed cofactors: inverse times determinant (the MESA gluInvertMatrix terms). */
    private static float[] adjugate(float[] m) {
        float[] inv = new float[16];
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
        return inv;
    }

    @Implementation
    protected static void mulVec(float[] mat, float[] vec) {
        transform(mat, vec, 0, true, false);
    }

    @Implementation
    protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, true, false);
    }

    @Implementation
    protected static void prj(float[] mat, float[] vec) {
        transform(mat, vec, 0, true, true);
    }

    @Implementation
    protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, true, true);
    }

    @Implementation
    protected static void rot(float[] mat, float[] vec) {
        transform(mat, vec, 0, false, false);
    }

    @Implementation
    protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
        for (int i = 0; i < numVecs; i++) transform(mat, vecs, offset + i * stride, false, false);
    }

    /** v = m * (x, y, z, translate ? 1 : 0), divided by w when project. */
    private static void transform(float[] m, float[] v, int o, boolean translate, boolean project) {
        float x = v[o], y = v[o + 1], z = v[o + 2], t = translate ? 1 : 0;
        float w = project ? x * m[3] + y * m[7] + z * m[11] + m[15] : 1;
        v[o] = (x * m[0] + y * m[4] + z * m[8] + t * m[12]) / w;
        v[o + 1] = (x * m[1] + y * m[5] + z * m[9] + t * m[13]) / w;
        v[o + 2] = (x * m[2] + y * m[6] + z * m[10] + t * m[14]) / w;
    }
}
