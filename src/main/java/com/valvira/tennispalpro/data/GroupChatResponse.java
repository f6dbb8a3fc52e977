/*
 * Wraps a chat message reply as the base response plus a "details" list of ChatMsg entries, which
 * stays empty rather than null when the key is absent.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GroupChatResponse extends BaseResponse {
    @SerializedName("details")
    List<ChatMsg> details = new ArrayList<>();

    public List<ChatMsg> getDetails() {
        return details;
    }

    public void setDetails(List<ChatMsg> details) {
        this.details = details;
    }







}
