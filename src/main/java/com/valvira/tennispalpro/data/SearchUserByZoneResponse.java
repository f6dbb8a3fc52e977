/*
 * Search-by-zone reply with its own status, error text and an array of users under "details";
 * status 0 is success.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUserByZoneResponse {
    @SerializedName("status")
    private int status;


    @SerializedName("details")
    private SearchUserByZone[] userByZoneList;

    @SerializedName("error")
    private String error;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SearchUserByZone> getUserByZoneList() {
        // Copies the array into a fresh ArrayList, so callers can add or remove items without
        // touching the parsed array. A missing "details" array throws NullPointerException.
        return new ArrayList<>(Arrays.asList(userByZoneList));
    }

    public String getError() {
        return error;
    }

    public boolean isSuccessful() {
        return status == 0;
    }
}
