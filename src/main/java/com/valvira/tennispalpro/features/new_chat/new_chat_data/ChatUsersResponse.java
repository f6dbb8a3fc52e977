/*
 * Wraps a chat-users reply: a numeric status, a list of group summaries and an error text.
 */
package com.valvira.tennispalpro.features.new_chat.new_chat_data;

import java.util.List;

public class ChatUsersResponse {
    int status;

    List<ChatUsersDetailsData> details;
    String error;

    /**
     * Only status 0 counts as success; any other value, positive or negative, does not.
     */
    public boolean isSuccessful() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public List<ChatUsersDetailsData> getDetails() {
        return details;
    }

    public String getError() {
        return error;
    }
}
