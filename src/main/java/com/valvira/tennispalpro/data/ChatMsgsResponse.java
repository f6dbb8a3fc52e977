/*
 * BaseResponse subclass whose "details" JSON array maps to a list of ChatMsg.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgsResponse extends BaseResponse {

    @SerializedName("details")
    List<ChatMsg> details = new ArrayList();

    public List<ChatMsg> getDetails() {
        return details;
    }

    public void setDetails(List<ChatMsg> details) {
        this.details = details;
    }

}
