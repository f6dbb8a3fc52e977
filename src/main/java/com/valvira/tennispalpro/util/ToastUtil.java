/*
 * Keeps one shared toast: each makeText call cancels the previous toast before creating the next,
 * so messages replace each other instead of queuing.
 */
package com.valvira.tennispalpro.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

  public static Toast toast;
  private static int LENGTH_SHORT=0;
  private static int LENGTH_LONG=1;

  public static Toast makeText(Context context, String message, int length) {
    if(toast!=null)
      toast.cancel();
    toast= Toast.makeText(context,message,length);
    return toast;
  }


  public void show() {
    toast.show();
  }
}
