/*
 * Coach report response with a status, an error message and the report details; isSuccessful
 * treats a status of 0 as success.
 */
package com.valvira.tennispalpro.data.payments;

public class CoachReportResponse {
    public int getStatus() {
        return status;
    }

    int status;

    public CoachReportDetails getDetails() {
        return details;
    }

    CoachReportDetails details;

    public boolean isSuccessful(){
        return status == 0;
    }

    public String getError() {
        return error;
    }

    String error;
}
