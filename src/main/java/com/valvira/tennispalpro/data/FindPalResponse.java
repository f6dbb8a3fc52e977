/*
 * Gson target for a pal search, holding a status, the matching users under "details" and an error
 * string; success means status 0.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FindPalResponse {


    @SerializedName("status")
    int status;

    /**
     * No initializer, so this is null when the reply has no "details" key.
     */
    @SerializedName("details")
    private ArrayList<FindPalUserDetails> userList;

    @SerializedName("error")
    String error;

    public boolean isSuccessful() {
        return status == 0;
    }

    public ArrayList<FindPalUserDetails> getUserList() {
        return userList;
    }

    public String getError() {
        return error;
    }
}
