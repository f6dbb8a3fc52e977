/*
 * Formats expiry-date input as digits with a slash after the first two, after stripping every
 * non-digit through extractDigits. Null or empty input yields an empty string.
 */
package com.valvira.tennispalpro.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExpirationDateUtil {

  @NonNull
  public static String formatExpirationDate(@Nullable String rawExpirationDate) {
    String formattedExpirationDate = "";
    if (!TextUtils.isEmpty(rawExpirationDate)) {
      String expirationDateDigits = extractDigits(rawExpirationDate);
      if (expirationDateDigits.length() > 0) {
        // One or two digits stay bare while the user types. "1225" becomes "12/25", and all
        // further digits follow the slash, so "122025" gives "12/2025".
        if (expirationDateDigits.length() <= 2) {
          formattedExpirationDate += String.format("%s", expirationDateDigits);
        } else {
          formattedExpirationDate += String.format("%s/%s", expirationDateDigits.substring(0, 2), expirationDateDigits.substring(2));
        }
      }
    }
    return formattedExpirationDate;
  }

  @NonNull
  public static String extractDigits(@Nullable String expirationDate) {
    String expirationDateDigits = "";
    if (!TextUtils.isEmpty(expirationDate)) {
      expirationDateDigits = expirationDate.replaceAll("\\D+","");
    }
    return expirationDateDigits;
  }

  @NonNull
  public static String extractExpirationDate(@NonNull String expirationDate) {
    // Has no empty check, unlike extractDigits, so the input must be non-null.
    return expirationDate.replaceAll("\\D+","");
  }

}
