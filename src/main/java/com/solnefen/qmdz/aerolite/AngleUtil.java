package com.solnefen.qmdz.aerolite;

/**
 * 角度计算
 * 地平面为0, 0,||以上为逆时针,||以下为顺时针
 */
public final class AngleUtil
{

    /**
 * Gets the angle in degrees of the direction from the second point
 * to the first point.
 * @param x1 x of the first point
 * @param y1 y of the first point
 * @param destX x of the second point
 * @param destY y of the second point
 * @param wantCartesian whether to shift the angle by 90 degrees into 0~360
 * @return The angle in degrees.
 */
public static float angleBetween(float x1, float y1, float destX, float destY, boolean wantCartesian)
{
    float angle;
    // Points closer than 0.001 on both axes give 0, which avoids an undefined direction.
    if (Math.abs(x1 - destX) < 0.001f && Math.abs(y1 - destY) < 0.001f)
    {
        angle = 0;
    }
    else
    {
        //大致角度
        if (x1 == destX)
        {
            if (y1 > destY)
            {
                angle = 90;
            }
            else
            {
                angle = -90;
            }
        }
        else
        {
            // atan2 handles every quadrant; for example a point (0,1) from (0,0) gives 90.
            angle = (float) Math.toDegrees((float) Math.atan2(y1 - destY, x1 - destX));//-180~180
        }

        if (wantCartesian)//坐标系角度
        {
            if (angle > 0)
            {
                // With wantCartesian, positive angles turn by -90 and the rest by +90, so 90 and
                // -90 both become 0.
                angle = (angle + 360 - 90) % 360;
            }
            else
            {
                angle = (angle + 360 + 90) % 360;
            }
        }
    }
    return angle;
    }
}
