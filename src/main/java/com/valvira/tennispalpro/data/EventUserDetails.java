/*
 * Extends UserDetails with a nullable distance and a follow status, both mapped by Gson and
 * carried through Parcelable. The parcel constructor reads the parent's data first, then distance,
 * then followstatus. That is the order writeToParcel writes them, so the two methods must change
 * together. equals adds these fields, the star counts and the blocker to the parent's comparison
 * using ComparisonUtil.
 */
package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.util.ComparisonUtil;

public class EventUserDetails extends UserDetails {

    /**
     * Declared on this class so that rebuilding from a parcel goes through the constructor below
     * and yields this subtype with its extra fields.
     */
    public static final Parcelable.Creator<EventUserDetails> CREATOR = new Parcelable.Creator<EventUserDetails>() {
        @Override
        public EventUserDetails createFromParcel(Parcel source) {
            return new EventUserDetails(source);
        }

        @Override
        public EventUserDetails[] newArray(int size) {
            return new EventUserDetails[size];
        }
    };

    @SerializedName("distance")
    @Expose
    private Float distance = null;

    @SerializedName("followstatus")
    @Expose
    private String followstatus = null;

    public EventUserDetails() {
        super();
    }

    public EventUserDetails(Parcel source) {
        super(source);
        // readValue with Float's class loader returns a boxed Float or null, matching writeValue
        // in writeToParcel.
        distance = (Float) source.readValue(Float.class.getClassLoader());
        followstatus = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        // writeValue keeps distance boxed, so a null distance is written as null.
        dest.writeValue(distance);
        dest.writeString(followstatus);
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public String getFollowstatus() {
        return followstatus;
    }

    public void setFollowstatus(String followstatus) {
        this.followstatus = followstatus;
    }

    @Override
    public boolean equals(Object obj) {
        boolean rtn = false;
        // Accepts this class or any subclass; any other object, including a plain UserDetails,
        // compares unequal.
        if (obj != null && EventUserDetails.class.isAssignableFrom(obj.getClass())) {
            EventUserDetails other = (EventUserDetails) obj;
            // Each ComparisonUtil.equals call compares one getter pair, and && stops at the first
            // mismatch, starting with the parent's own check.
            rtn = super.equals(other) &&
                    ComparisonUtil.equals(getDistance(), other.getDistance()) &&
                    ComparisonUtil.equals(getStarCount(), other.getStarCount()) &&
                    ComparisonUtil.equals(getStarredUserCount(), other.getStarredUserCount()) &&
                    ComparisonUtil.equals(getFollowstatus(), other.getFollowstatus()) &&
                    ComparisonUtil.equals(getBlocker(), other.getBlocker());
        }

        return rtn;
    }
}
