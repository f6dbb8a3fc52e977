/*
 * Profile-check result with public fields; isSuccessful treats status 0 as success, unlike
 * BaseResponse, which uses -1 as its marker.
 */
package com.valvira.tennispalpro.data;

public class CheckProfileResponse {

    public int status;
    public String details;
    public String error;

    public boolean isSuccessful() {
        return status == 0;
    }

    public String getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}
