/*
 * Carries the name and id of a chat group, both as strings with getters only.
 */
package com.valvira.tennispalpro.features.new_chat.new_chat_data;

public class CreateChatGroup2Details {
    private String groupname;
    private String groupid;

    public String getGroupname() {
        return groupname;
    }

    public String getGroupid() {
        return groupid;
    }
}
