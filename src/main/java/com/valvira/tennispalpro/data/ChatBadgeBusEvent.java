/*
 * Immutable value holding a chat message total as a string, set once in the constructor.
 */
package com.valvira.tennispalpro.data;

public class ChatBadgeBusEvent {
    private final String chatMsgTotal;

    public ChatBadgeBusEvent(String chatMsgTotal) {
        this.chatMsgTotal = chatMsgTotal;
    }

    public String getChatMsgTotal() {
        return chatMsgTotal;
    }

}
