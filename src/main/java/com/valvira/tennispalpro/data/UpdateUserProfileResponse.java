/*
 * Reply to a profile update with its own status, error text and the updated user details.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

public class UpdateUserProfileResponse {
    @SerializedName("status")
    private int status;

    public boolean successful(){
        // Success only when status is 0. The int also stays 0 if the reply omits "status", which
        // then reads as success.
        return status ==0;
    }
    @SerializedName("error")
    private String error;

    @SerializedName("details")
    private UserDetails details;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public UserDetails getDetails() {
        return details;
    }


    public void setDetails(UserDetails details) {
        this.details = details;
    }
}
