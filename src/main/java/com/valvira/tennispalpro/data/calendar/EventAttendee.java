package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendee of an event. InviteAttendee overrides the player id accessors to read "to_id"
 * instead of "player_id". Only "Y" in "attending" counts as attending.
 */
public class EventAttendee {

    public static final String ATTENDING_YES = "Y";

    @Expose
    @SerializedName("player_id")
    int playerId;

    @Expose
    @SerializedName("attending")
    String attending;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public boolean isAttending() {
        return ATTENDING_YES.equals(attending);
    }
}
