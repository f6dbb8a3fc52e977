/*
 * Formats raw card-number input as groups of four digits separated by spaces. formatCreditCard
 * first strips every non-digit through extractDigits, so dashes or spaces typed by the user are
 * discarded before grouping. Null or empty input gives an empty string.
 */
package com.valvira.tennispalpro.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CreditCardUtil {

  @NonNull
  public static String formatCreditCard(@Nullable String rawCreditCard) {
    String formattedCreditCard = "";
    if (!TextUtils.isEmpty(rawCreditCard)) {
      String creditCardDigits = extractDigits(rawCreditCard);
      if (creditCardDigits.length() > 0) {
        // Digits are grouped by count, for example "1234-5678-9012-3456" gives 16 digits and "1234
        // 5678 9012 3456", while "123456" gives "1234 56".
        if (creditCardDigits.length() <= 4) {
          formattedCreditCard += String.format("%s", creditCardDigits);
        } else if (creditCardDigits.length() <= 8) {
          formattedCreditCard += String.format("%s %s", creditCardDigits.substring(0, 4), creditCardDigits.substring(4));
        } else if (creditCardDigits.length() <= 12) {
          formattedCreditCard += String.format("%s %s %s", creditCardDigits.substring(0, 4), creditCardDigits.substring(4, 8), creditCardDigits.substring(8));
        } else {
          // Every digit past the twelfth stays in the fourth group, so 19 digits end in a group of
          // seven.
          formattedCreditCard += String.format("%s %s %s %s", creditCardDigits.substring(0, 4), creditCardDigits.substring(4, 8), creditCardDigits.substring(8, 12), creditCardDigits.substring(12));
        }
      }
    }
    return formattedCreditCard;
  }

  @NonNull
  public static String extractDigits(@Nullable String creditCard) {
    String creditCardDigits = "";
    if (!TextUtils.isEmpty(creditCard)) {
      creditCardDigits = creditCard.replaceAll("\\D+","");
    }
    return creditCardDigits;
  }

  @NonNull
  public static String extractCreditCard(@NonNull String creditCard) {
    // Unlike extractDigits, this has no empty check, so the caller must pass a non-null string.
    return creditCard.replaceAll("\\D+","");
  }

}
