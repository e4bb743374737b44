package com.solnefen.qmdz.aerolite;

/**
 * 水平向量
 */
public final class VectorUtil
{
    /**
     * 返回仅含X分量的向量
     * @param x float
     * @return float[]
     */
    public static float[] horizontal(float x)
    {
        // Returns a new array on every call.
        return new float[]{x,0f};
    }
}
