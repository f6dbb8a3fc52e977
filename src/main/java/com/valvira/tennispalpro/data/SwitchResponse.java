/*
 * Holds a switch value and a message taken from a reply.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

public class SwitchResponse {
    public String getSwitch() {
        return switchRename;
    }

    public void setSwitch(String switchRename) {
        this.switchRename = switchRename;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The JSON key "switch" is a Java keyword, so the field uses another name and this annotation
     * maps the key onto it.
     */
    @SerializedName("switch")
String switchRename;
String message;

}
