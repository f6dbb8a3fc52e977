/*
 * Holds one broadcast entry as Gson builds it from JSON. Each field is filled from the key named
 * in its @SerializedName, and the getters return the stored values unchanged.
 */
package com.valvira.tennispalpro.data.recentactivitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A broadcast shown in recent activity, element of RecentActivityData's "broadCast". Nothing
 * reads these fields yet.
 */
public class RecentActivityEncompassingBroadcast {

    /**
     * Every value, the ids and date included, is kept as the raw JSON string. A key missing from
     * the response leaves its field null, and its getter then returns null.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("userid")
    @Expose
    private String userid;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("date")
    @Expose
    private String date;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
