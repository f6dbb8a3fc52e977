package com.valvira.tennispalpro.data.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An invitation to an event, element of CalendarInviteDetailsForDate's lists and payload of
 * CalendarInviteDetailsByIdResponse. Nothing reads its fields yet.
 */
public class EventDetails extends Event {

    @Expose
    @SerializedName("from_id")
    private String fromId;

    @Expose
    @SerializedName("to_id")
    private String toId;

    @Expose
    @SerializedName("status")
    private String status;

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }

    public String getStatus() {
        return status;
    }
}
