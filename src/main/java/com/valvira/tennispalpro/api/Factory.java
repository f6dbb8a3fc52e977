package com.valvira.tennispalpro.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Holds the one Gson shared by the Retrofit converters, the interceptors, the error handling and
 * the stored preferences. Gson is thread-safe, so a single instance serves every caller.
 */
public final class Factory {

    /**
     * Date fields (for example CalendarEventCounts.date) arrive as "yyyy-MM-dd" or
     * "yyyy-MM-dd HH:mm:ss". The pattern reads the date part of either, and Gson falls back to
     * ISO 8601 when it does not match.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private static Gson gson;

    private Factory() {
    }

    public static synchronized Gson gson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat(DATE_FORMAT)
                    .setLenient()
                    .create();
        }
        return gson;
    }
}
