package com.solnefen.qmdz.aerolite;

/**
 * 流星圆轨匹配器
 */
public final class ArcMath
{
    /**
     * 获得圆弧轨道上运动
     * @param targetX float
     * @param x float
     * @param y float
     * @param speed float
     * @return float[]
     */
    public static float[] arcOffset(float targetX,float x, float y, float speed)
    {
        float[] a= new float[2];
        // k is the height after this step measured from the circle centre at y=300, radius 250;
        // beyond ±250 p becomes NaN.
        float k = y-speed-300;
        float p = (float) Math.sqrt(250*250-k*k);
        // Puts the next x on the side of the arc that x is already on.
        float diffX=  x<targetX ? targetX-p : p+targetX;
        a[0]=diffX-x;
        a[1]=-speed;
        return a;
    }
}
