/*
 * Gson target keeping the JSON "Count" value as a string; there is no setter.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

public class ChatBadgeTotal {

    @SerializedName("Count")
    String count;

    public String getCount() {
        return count;
    }
}
