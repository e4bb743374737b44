/*
 * Turns a speed plus an angle or a target into a per-step (dx, dy) pair, with angles measured
 * counter-clockwise from +x.
 */
package com.solnefen.qmdz.aerolite;

/**
 * 运动向量计算
 * 地平面为0	,||以上为逆时针,||以下为顺时针
 */
public final class MotionMath
{
    /**
     * 获得顺沿角度偏移
     * @param x float
     * @param y float
     * @param speed float
     * @param angle float
     * @return float[]
     */
    public static float[] offsetAtSlope(float x, float y, float speed, float angle)
    {
        float rotation = (float) Math.tan((float)Math.toRadians(angle));
        if (angle%360>180) speed=-speed;
        // Moves vertically by speed, negated for angles past 180, and horizontally by
        // speed/tan(angle): at 225 with speed 5, tan is 1 and the step is (-5, -5).
        float diffX=(y+speed-(y-x*rotation))/rotation-x;

        return new float[]{diffX,speed};
    }

    /**
     * 获得朝目标方向、长度为value的位移
     * @param x float
     * @param y float
     * @param destX float
     * @param destY float
     * @param value float
     * @return float[]
     */
    public static float[] unitStepToward(float x, float y, float destX,float destY,float value)
    {
        float diffX,diffY;
        float[]a=new float[2];
        if (Math.abs(x - destX) < 0.001f && Math.abs(y - destY) < 0.001f)
        {
            diffX = 0; diffY = 0;
        }
        else
        {
        // Scales the offset to length value: from (0, 0) toward (3, 4) with value 10, b is 2 and
        // the step is (6, 8). Coincident points give zero.
        float b=(float) (value/Math.sqrt((x-destX)*(x-destX)+(y-destY)*(y-destY)));
       diffX = b*Math.abs(destX-x);
       diffY = b*Math.abs(destY-y);
        diffX = x > destX ?  -diffX : diffX;
        diffY = y > destY ?  -diffY : diffY;
        }
       a[0]=diffX;
       a[1]=diffY;
            return a;
    }

    public static float[] velocityAtAngle(float x, float y, float speed, float angle)
    {
        float[] a= new float[2];
        if (angle==0){a[0]=speed;a[1]=0;}
        else if (angle==180){a[0]=-speed;a[1]=0;}
        else if (angle==90){a[0]=0;a[1]=speed;}
        else if (angle==270){a[0]=0;a[1]=-speed;}
        else
        {
            float rotation = (float) Math.tan((float)Math.toRadians(angle));
            // Axis angles are exact; other angles aim at a far point on y 1300 or y -500 along the
            // angle and then scale to speed, so 45 gives about (0.707, 0.707) times speed.
            float destY= (angle>=0&&angle<=180)? 800+500 : -500;//分上下以决定Y轴尽头
            float destX=(destY-y)/rotation+x;
            float b=(float) (speed/Math.sqrt((x-destX)*(x-destX)+(y-destY)*(y-destY)));
            a[0]=(destX-x)*b;
            a[1]=(destY-y)*b;
        }
        return a;
    }
}
