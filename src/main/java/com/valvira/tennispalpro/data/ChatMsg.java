/*
 * Gson model of one chat message. It has getters only and no setters or constructor arguments, so
 * its six string fields are set solely by Gson from the listed keys.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message, element of ChatMsgsResponse and GroupChatResponse. Same keys as
 * ReadGroupChatDetails; nothing reads these fields yet.
 */
public class ChatMsg {

    @Expose
    @SerializedName("cid")
    private String cid;

    @Expose
    @SerializedName("from_userid")
    private String fromUserid;

    @Expose
    @SerializedName("to_userid")
    private String toUserid;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("chatImage")
    private String chatImage;

    /**
     * The key starts with a capital D, unlike the other keys, and Gson matches keys
     * case-sensitively.
     */
    @Expose
    @SerializedName("Date")
    private String date;

    public String getCid() {
        return cid;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getMessage() {
        return message;
    }

    public String getChatImage() {
        return chatImage;
    }

    public String getDate() {
        return date;
    }
}
