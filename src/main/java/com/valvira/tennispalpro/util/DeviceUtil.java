package com.valvira.tennispalpro.util;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Every call queries FirebaseInstanceId afresh; nothing is cached.
 */
public class DeviceUtil {

  /**
   *
   * @return FCM token, or android ID if there is no FCM token
   */
  public static String getDeviceToken(@NonNull Context context) {
      //use fcm token, or android id if fcm token is missing for some reason
      String deviceToken =
              FirebaseInstanceId.getInstance().getToken()!=null?
                      FirebaseInstanceId.getInstance().getToken():
                              //only call below if getToken fails
                      Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Can still be null when neither the FCM token nor the Android ID is available.
    return deviceToken;
  }

}
