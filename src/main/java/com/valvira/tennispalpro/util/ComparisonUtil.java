/*
 * Null-tolerant equality: two nulls are equal, one null is not, otherwise a.equals(b) decides.
 */
package com.valvira.tennispalpro.util;

public class ComparisonUtil {
  @SuppressWarnings("SimplifiableIfStatement")
  public static boolean equals(Object a, Object b) {
    if (a == null && b == null) {
      return true;
    } else if (a != null) {
      return a.equals(b);
    } else {
      return false;
    }
  }
}
