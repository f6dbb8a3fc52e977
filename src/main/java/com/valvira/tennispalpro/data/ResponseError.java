package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

/**
 * One error as read from an HTTP error body, in the same shape as RewriteResponse's status and
 * error keys.
 */
public class ResponseError {

    @SerializedName("status")
    private int status;

    @SerializedName("error")
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
