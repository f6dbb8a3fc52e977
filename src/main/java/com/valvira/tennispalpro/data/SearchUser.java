package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.util.ComparisonUtil;

/**
 * A light copy of a UserDetails picked in the user search, passed around as a Parcelable (single
 * extra "KEY_SEARCH_USER" or the list "search_user_list"). Two entries are equal when they name
 * the same user (same uid).
 */
public class SearchUser implements Parcelable {

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("photo")
    private String photo;

    public SearchUser() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SearchUser(Parcel in) {
        uid = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        photo = in.readString();
    }

    public static final Creator<SearchUser> CREATOR = new Creator<SearchUser>() {
        @Override
        public SearchUser createFromParcel(Parcel in) {
            return new SearchUser(in);
        }

        @Override
        public SearchUser[] newArray(int size) {
            return new SearchUser[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Builds a UserDetails holding what this copy carries: id (from uid), names and photo.
     */
    public UserDetails getUserDetails() {
        UserDetails details = new UserDetails();
        details.setId(uid);
        details.setFirstName(firstName);
        details.setLastName(lastName);
        details.setPhoto(photo);
        return details;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchUser)) {
            return false;
        }
        return ComparisonUtil.equals(uid, ((SearchUser) o).uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(photo);
    }
}
