package com.solnefen.qmdz.asset;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceId {
	/**
	 * 获取DeviceId,获取不到,则返回默认值
	 * 
	 * @param context
	 */
	public static String getDeviceId(Context context) {
        // This default is returned when the lookup throws or finds no id.
        String deviceID = "5762";
        try{
            String id = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (id != null) deviceID = id;
        }catch (Exception e){}
        return deviceID;
	}
}
