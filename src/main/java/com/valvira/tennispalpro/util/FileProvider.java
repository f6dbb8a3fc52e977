package com.valvira.tennispalpro.util;

public class FileProvider {
  /**
   * Single public string constant naming a provider authority.
   */
  public static final String AUTHORITY = "com.valvira.tennispalpro.fileprovider";
}
