/*
 * Gson model of one user found by zip-code search. It has getters only, so its five string fields
 * come solely from JSON.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user found near a zip code, element of SearchUserByZoneResponse. Nothing reads these fields
 * yet.
 */
public class SearchUserByZone {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("photo")
    private String photo;

    /**
     * The distance arrives as text, so any sorting or arithmetic must parse it first.
     */
    @Expose
    @SerializedName("distance")
    private String distance;

    public String getId() {
        return id;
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

    public String getDistance() {
        return distance;
    }
}
