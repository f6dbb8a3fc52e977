/*
 * Callback for showing an error given its type and message.
 */
package com.valvira.tennispalpro.api;

public interface ErrorListener {
    void showError(String type, String msg);
}
