/*
 * Holds the status and result strings of an action call; isBlocked checks the result against the
 * "Blocked" constant.
 */
package com.valvira.tennispalpro.data;

public class ActionResponse {

    public static final String VAL_BLOCKED = "Blocked";

    String Status;
    String Result;

    public boolean isBlocked() {
        // Calling equals on the constant means a null Result gives false instead of throwing.
        return VAL_BLOCKED.equals(Result);
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
