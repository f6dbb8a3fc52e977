package com.valvira.tennispalpro.util;

/**
 * Declares an empty class with no members.
 */
public class LocationUtil {

}
