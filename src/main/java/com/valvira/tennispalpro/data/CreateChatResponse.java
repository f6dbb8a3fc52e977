/*
 * Parses a chat-creation reply into the BaseResponse fields plus a list of group id and name
 * pairs. The two shortcut getters read only the first entry, so on an empty list get(0) throws
 * IndexOutOfBoundsException.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.api.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateChatResponse extends BaseResponse {

    @SerializedName("details")
    List<CreateChatResponseDetails> details = new ArrayList();

    public List<CreateChatResponseDetails> getDetails() {
        return details;
    }

    public void setDetails(List<CreateChatResponseDetails> details) {
        this.details = details;
    }

    public String getGroupChatName() {
        return details.get(0).getGroupname();
    }

    public String getGroupChatId() {
        return details.get(0).getGroupid();
    }

    /**
     * Private inner type whose fields Gson fills by their serialized keys.
     */
    private class CreateChatResponseDetails {

        @Expose
        @SerializedName("groupid")
        private String groupid;
        @Expose
        @SerializedName("groupname")
        private String groupname;

        public String getGroupname() {
            // Replaces each literal "%20" with a space before the text goes to
            // ApiUtils.replaceApostrophes, so "Mon%20Doubles" becomes "Mon Doubles" first. A null
            // groupname throws NullPointerException here.
            return ApiUtils.replaceApostrophes(groupname.replaceAll("%20", " "));
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }
    }
}
