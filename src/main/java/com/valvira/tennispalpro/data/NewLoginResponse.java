/*
 * Login reply whose "details" object is the user's profile.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

public class NewLoginResponse extends BaseResponse{

    @Override
    public boolean successful(){
        // Success means a status of exactly 0; any other code, positive or negative, is a failure.
        return getStatus() == 0 ;
    }
    @SerializedName("details")
    private UserDetails details;

    public UserDetails getDetails() {
        return details;
    }

    public void setDetails(UserDetails details) {
        this.details = details;
    }
}
