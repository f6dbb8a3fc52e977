/*
 * Holds one date's invite, event and pending counts. Gson fills the counts from JSON through the
 * serialized names, and the object can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel mirror each other field by field, and CREATOR routes
 * Android's unparceling into that constructor. equals compares all four fields, so two separately
 * built objects with the same date and counts are equal.
 */
package com.valvira.tennispalpro.data.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.util.ComparisonUtil;

import java.util.Date;

public class CalendarEventCounts implements Parcelable{

    @SerializedName("InviteCount")
    int inviteCount;

    @SerializedName("EventCount")
    int eventCount;

    @SerializedName("PendingCount")
    int pendingCount;

    public int getPendingCount() {
        return pendingCount;
    }
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * Has no SerializedName, unlike the counts. It may be null; writeToParcel marks that with a
     * flag byte so the reader knows whether a long follows.
     */
    Date date;

    /**
     * No-argument constructor, used for hand-built instances and available to Gson when it creates
     * the object.
     */
    public CalendarEventCounts(){}

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getInviteCount() {
        return inviteCount;
    }
    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getEventCount() {
        return eventCount;
    }
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: a byte telling whether a date
     * is present, the date as epoch millis when it is, then the invite, event and pending counts.
     * A change to one side must be made to the other.
     */
    public CalendarEventCounts(Parcel parcel) {
        this.date = parcel.readByte() != 0 ? new Date(parcel.readLong()) : null;
        this.inviteCount = parcel.readInt();
        this.eventCount = parcel.readInt();
        this.pendingCount = parcel.readInt();
    }

    public static final Parcelable.Creator<CalendarEventCounts> CREATOR = new Parcelable.Creator<CalendarEventCounts>() {
        public CalendarEventCounts createFromParcel(Parcel parcel) {
            return new CalendarEventCounts(parcel);
        }

        public CalendarEventCounts[] newArray(int size) {
            return new CalendarEventCounts[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean equalsBoolean = false;
        // isAssignableFrom also accepts subclasses, so a subclass instance can equal a plain one
        // when the four fields match; null or any other type gives false.
        if(o != null && CalendarEventCounts.class.isAssignableFrom(o.getClass())){
            CalendarEventCounts compareMessageGroup = (CalendarEventCounts)o;
            // Example: two objects holding the same date with invite 2, event 5 and pending 1 are
            // equal, but a difference of one in any count makes them unequal.
            equalsBoolean = (ComparisonUtil.equals(getDate(), compareMessageGroup.getDate()) &&
                    getInviteCount() == compareMessageGroup.getInviteCount() && getEventCount() == compareMessageGroup.getEventCount()
                     && getPendingCount() == compareMessageGroup.getPendingCount());
        }
        return equalsBoolean;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null date writes only the 0 byte; a present date writes 1 and then its epoch millis.
        // The three ints follow in both cases.
        parcel.writeByte((byte) (date != null ? 1 : 0));
        if (date != null) {
            parcel.writeLong(date.getTime());
        }
        parcel.writeInt(inviteCount);
        parcel.writeInt(eventCount);
        parcel.writeInt(pendingCount);
    }
}
