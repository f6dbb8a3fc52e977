/*
 * Gson model of a profile answer. The "details" object becomes a UserDetails and the "error" text
 * is kept beside BaseResponse's fields. A setter lets callers replace the parsed details.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of profile/profile: the viewed user's details under "details".
 */
public class UserProfileResponse extends BaseResponse {

    @SerializedName("details")
    private UserDetails userDetails;

    @SerializedName("error")
    private String error;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getError() {
        return error;
    }
}
