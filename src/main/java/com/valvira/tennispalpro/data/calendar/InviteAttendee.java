/*
 * Attendee whose player id comes from the JSON key to_id. The overridden getter and setter make
 * code working through EventAttendee read and write this field.
 */
package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.SerializedName;

public class InviteAttendee extends EventAttendee {

    @Override
    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    @SerializedName("to_id")
    int playerId;
}
