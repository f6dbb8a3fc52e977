/*
 * Reads the reply to a sent group message and replaces the inherited message with the one inside
 * the first "details" entry.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InsertGroupChatResponse extends BaseResponse {
    @SerializedName("details")
    List<InsertChatResponseDetails> details = new ArrayList<>();

    @Override
    public String getMessage() {
        // Takes entry 0 only, so an empty details list throws IndexOutOfBoundsException.
        return details.get(0).getMessage();
    }

    private class InsertChatResponseDetails
    {

        public String getMessage() {
            return message;
        }

        @SerializedName("message")
        private String message;


    }
}
