/*
 * Holds the invitations for one date in two lists of EventDetails. The JSON key Invite fills
 * invitationsSent and the key Requests fills invitationsReceived, so the field names differ from
 * the keys.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarInviteDetailsForDate {

    public List<EventDetails> getInvitationsSent() {
        return invitationsSent;
    }

    public void setInvitationsSent(List<EventDetails> invitationsSent) {
        this.invitationsSent = invitationsSent;
    }

    @SerializedName("Invite")
    List<EventDetails> invitationsSent;
    public List<EventDetails> getInvitationsReceived() {
        return invitationsReceived;
    }

    public void setInvitationsReceived(List<EventDetails> invitationsReceived) {
        this.invitationsReceived = invitationsReceived;
    }

    /**
     * Either list stays null when its key is missing from the response.
     */
    @SerializedName("Requests")
    List<EventDetails> invitationsReceived;
}
