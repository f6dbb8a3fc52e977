/*
 * Extends UserDetails with a follow status that is mapped by Gson and carried through Parcelable.
 * It follows the same read and write order as its parent: parent data first, then followstatus.
 * equals extends the parent's check with star counts, follow status and blocker.
 */
package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.util.ComparisonUtil;

public class FindPalUserDetails extends UserDetails {

    /**
     * Lets a parcel be rebuilt as this subtype through the parcel constructor, so followstatus
     * survives the round trip.
     */
    public static final Parcelable.Creator<FindPalUserDetails> CREATOR = new Parcelable.Creator<FindPalUserDetails>() {
        @Override
        public FindPalUserDetails createFromParcel(Parcel source) {
            return new FindPalUserDetails(source);
        }

        @Override
        public FindPalUserDetails[] newArray(int size) {
            return new FindPalUserDetails[size];
        }
    };

    @SerializedName("followstatus")
    @Expose
    private String followstatus = null;

    public FindPalUserDetails() {
        super();
    }

    public FindPalUserDetails(Parcel source) {
        super(source);
        // Must come after super(source), because writeToParcel writes followstatus after all of
        // the parent's data.
        followstatus = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        dest.writeString(followstatus);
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
        // Only this class and its subclasses can match; any other type returns false without
        // comparing fields.
        if (obj != null && FindPalUserDetails.class.isAssignableFrom(obj.getClass())) {
            FindPalUserDetails other = (FindPalUserDetails) obj;
            rtn = super.equals(other) &&
                    ComparisonUtil.equals(getStarCount(), other.getStarCount()) &&
                    ComparisonUtil.equals(getStarredUserCount(), other.getStarredUserCount()) &&
                    ComparisonUtil.equals(getFollowstatus(), other.getFollowstatus()) &&
                    ComparisonUtil.equals(getBlocker(), other.getBlocker());
        }

        return rtn;
    }
}
