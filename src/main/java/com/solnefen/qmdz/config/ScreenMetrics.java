/*
 * Records the device screen size and the scale from a 480 by 800 design layout, and holds fixed
 * per-level tables. init reads the display through the activity's window manager and overwrites
 * the defaults. It also sets isGenuinePackage from a character-by-character check of the app's
 * package name. Until init runs, the fields keep the design defaults and isGenuinePackage stays
 * true.
 */
package com.solnefen.qmdz.config;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

@SuppressWarnings("deprecation")
public final class ScreenMetrics {
   public static int screenWidth = 480;
   public static int screenHeight = 800;
   public static float scaleX = 1.0F;
   public static float scaleY = 1.0F;
   public static boolean isGenuinePackage = true;
   /**
    * levelHpGains, levelCosts, levelAttacks and levelScales each hold ten entries and are indexed
    * by the same level, 0 to 9.
    */
   public static final int[] levelHpGains = new int[]{5, 10, 12, 19, 22, 24, 28, 31, 35, 50};
   public static final int[] levelCosts = new int[]{110, 127, 135, 149, 166, 175, 184, 203, 213, 245};
   public static final int[] levelAttacks = new int[]{800, 2000, 2800, 3500, 5000, 6500, 7600, 8500, 9300, 10000};
   public static final float[] levelScales = new float[]{2.0F, 3.5F, 5.0F, 7.0F, 9.0F, 11.2F, 13.0F, 15.5F, 18.0F, 25.0F};
   public static final String[] descriptions = new String[]{"发射光波，对陨石和导弹的伤害大", "发射小导弹，攻击力高，伤害大", "发射大导弹，攻击力很高，伤害很大", "发射定位追踪导弹，输出非常强劲"};
   public static final int[] coinThresholds = new int[]{5000, 10000, 15000, 20000, 25000, 30000, 35000, 40000, 45000, 50000, 60000, 70000, 80000};

   public static void init(Activity activity) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      int widthPixels = displayMetrics.widthPixels;
      int heightPixels = displayMetrics.heightPixels;
      screenWidth = widthPixels;
      screenHeight = heightPixels;
      // The axes scale independently. For example, a 720 by 1280 screen gives scaleX = 720 / 480 =
      // 1.5 and scaleY = 1280 / 800 = 1.6.
      scaleX = (float)widthPixels / 480.0F;
      scaleY = (float)heightPixels / 800.0F;
      isGenuinePackage = checkPackageName(activity);
   }

   // Compares single characters of the package name against the expected one.
   private static boolean checkPackageName(Context context) {
      // result becomes true only through the last check, which copies matches. Any earlier
      // mismatch has already cleared matches.
      boolean result = false;
      boolean matches = true;

      try {
         String packageName = context.getPackageName();
         // A name shorter than 14 characters makes a later charAt throw. matches is already false
         // by then, so the catch still yields false.
         if(packageName.length() != 14) {
            matches = false;
         }

         if(packageName.charAt(0) != 99) {
            matches = false;
         }

         if(packageName.charAt(4) != 109) {
            matches = false;
         }

         if(packageName.charAt(8) != 121) {
            matches = false;
         }

         if(packageName.charAt(7) != 97) {
            matches = false;
         }

         if(packageName.charAt(10) != 113) {
            matches = false;
         }

         if(packageName.charAt(11) != 109) {
            matches = false;
         }

         if(packageName.charAt(13) == 122) {
            result = matches;
         }
      } catch (Exception ex) {
         result = matches;
         ex.printStackTrace();
      }

      return result;
   }
}
