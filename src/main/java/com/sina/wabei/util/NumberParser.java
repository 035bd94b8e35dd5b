/*
 * Parses numbers from text, returning a caller-given default, or 0 when none is given, instead of
 * throwing when the text is not a valid number.
 */
package com.sina.wabei.util;

public class NumberParser {
   public static int parseInt(String string) {
      return parseInt(string, 0);
   }

   public static int parseInt(String string, int defaultNumber) {
      int result;
      try {
          // Overflow such as "2147483648", surrounding spaces or null all throw
          // NumberFormatException here and give the default.
          result = Integer.parseInt(string);
      } catch (NumberFormatException e) {
         result = defaultNumber;
      }

      return result;
   }

   public static float parseFloat(String string, float defaultNumber) {
      float result;
      try {
         result = Float.parseFloat(string);
      } catch (NumberFormatException | NullPointerException e) {
         result = defaultNumber;
      }

      return result;
   }
}
