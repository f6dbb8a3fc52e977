/*
 * Converts server UTC date-time strings and Dates into device-local LocalDateTime values by adding
 * the default time zone's offset. The offset is taken for the present moment, not for the
 * converted instant. Also derives ages from month/day/year birth-date strings.
 */
package com.valvira.tennispalpro.util;

import com.valvira.tennispalpro.api.ISecureClient;

import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DateTimeUtil {

  public static LocalDateTime convertUTCDateToLocalDateSingle(String localDateTime){
      // Expects a date and a time separated by whitespace; the first token is parsed with the
      // calendar date format and the second with the time format that has seconds.
      LocalDate dateLocalDate = ISecureClient.CALENDAR_DATE_FORMAT.parseLocalDate(localDateTime.split("\\s")[0]);
      String localTime = localDateTime.split("\\s")[1];
      LocalDateTime localDateTime2 = dateLocalDate.toLocalDateTime(ISecureClient.CALENDAR_TIME_FORMAT_WITH_SECONDS.parseLocalTime(localTime));
      // Offset in milliseconds for the default zone right now; with +3h it is 10800000, so 10:00
      // UTC becomes 13:00.
      long offSet = TimeZone.getDefault().getOffset(DateTime.now().getMillis());
      localDateTime2 = localDateTime2.plusMillis((int) offSet);
      return new LocalDateTime(localDateTime2);
  }

  public static LocalDateTime convertUTCDateTimeToLocalDateTime(Date date){

    LocalDateTime localDateTime = LocalDateTime.fromDateFields(date);
    long offSet = TimeZone.getDefault().getOffset(DateTime.now().getMillis());
    localDateTime = localDateTime.plusMillis((int)offSet);
    return localDateTime;
  }

  public static String calculateAge(String dob){
      // The string is month/day/year, so "04/15/2000" gives year 2000, month 4, day 15.
      String[] dob2 = dob.split("/");
      LocalDate dob3 = new LocalDate(Integer.valueOf(dob2[2]), Integer.valueOf(dob2[0]), Integer.valueOf(dob2[1]));
      LocalDate now = new LocalDate();
      // Only whole years count, so the age goes up on the birthday itself.
      Period age = new Period(dob3, now, PeriodType.yearMonthDay());
      return String.valueOf(age.getYears());
  }

  public static boolean isValidDOB(String dob){
    try {
      String[] dob2 = dob.split("/");
      LocalDate dob3 = new LocalDate(Integer.valueOf(dob2[2]), Integer.valueOf(dob2[0]), Integer.valueOf(dob2[1]));
      LocalDate now = new LocalDate();
      Period age = new Period(dob3, now, PeriodType.yearMonthDay());
      int ageInYears = age.getYears();
      // Age fourteen or over passes. A string with too few parts, non-numbers or an impossible
      // date throws, and the catch turns that into false.
      if (ageInYears >= 14)
        return true;
    } catch (Exception e){
      return false;
    }
    return false;
  }

  /**
   * Adds the current offset. The date moves with the time, so 23:30 with a +2h offset yields
   * 01:30 on the next date.
   */
  public static LocalDateTime convertUTCDateToLocalDate(String date, String time) {
    LocalDate dateLocalDate = ISecureClient.CALENDAR_DATE_FORMAT.parseLocalDate(date);
    // The time is parsed without seconds, unlike the whitespace-split variant above.
    LocalDateTime localDateTime = dateLocalDate.toLocalDateTime(ISecureClient.CALENDAR_TIME_FORMAT.parseLocalTime(time));
    long offSet = TimeZone.getDefault().getOffset(DateTime.now().getMillis());
    localDateTime = localDateTime.plusMillis((int)offSet);
    return localDateTime;
  }
}
