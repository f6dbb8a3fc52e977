/*
 * Generic reply wrapper holding a status, an error text and details of type T, where status 0
 * counts as success.
 */
package com.valvira.tennispalpro.data;

public class RewriteResponse<T> {
    public boolean isSuccessful(){
        return status==0;
    }

    int status;
    T details;
    String error;

    public int getStatus() {
        return status;
    }

    public T getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}
