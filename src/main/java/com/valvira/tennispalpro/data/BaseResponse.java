/*
 * Gson-mapped base response holding a numeric status, which defaults to -1 when the JSON omits it,
 * plus result and error message strings. Subclasses reuse its success checks and message
 * selection.
 */
package com.valvira.tennispalpro.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    protected static final String KEY_SUCCESSFUL = "Success";
    protected static final String KEY_FAILED = "Failed";

    /**
     * -1 marks a missing status; both isFailed and successful depend on it.
     */
    @SerializedName("status")
    private int status = -1;
    @SerializedName("Result")
    private String messageResult;
    @SerializedName("Response")
    private String messageError;

    public boolean isFailed() {
        return (status == -1);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessageResult() {
        return messageResult;
    }

    public void setMessageResult(String message) {
        this.messageResult = message;
    }

    public String getMessageError() {
        return messageError;
    }

    public void setMessageError(String message) {
        this.messageError = message;
    }

    public boolean successful() {
        // True when any status was parsed, or when the result text is exactly "Success". For
        // example, status -1 with Result "Success" passes, and status -1 with Result "Failed" does
        // not.
        return (status != -1) || (!TextUtils.isEmpty(messageResult) && KEY_SUCCESSFUL.equals(messageResult));
    }

    public String getMessage() {
        // Prefers the result text and falls back to the error text when the result is null or
        // empty.
        return !TextUtils.isEmpty(getMessageResult()) ? getMessageResult() : getMessageError();
    }
}
