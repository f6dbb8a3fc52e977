/*
 * Reports whether a user's gender is male, female or other, ignoring case and surrounding
 * whitespace; a null user gives false.
 */
package com.valvira.tennispalpro.util;

import com.valvira.tennispalpro.data.UserDetails;

public class DataUtils {
    public static boolean isGenderSet(UserDetails userDetails){
        return (userDetails != null) && (userDetails.getGender().trim().toLowerCase().equals("male")
                || userDetails.getGender().trim().toLowerCase().equals("female")
                || userDetails.getGender().trim().toLowerCase().equals("other"));
    }
}
