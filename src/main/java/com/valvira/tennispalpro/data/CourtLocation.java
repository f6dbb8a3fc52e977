/*
 * Holds one court's name, coordinates, address, fee, phone and type. It is filled by Gson from
 * JSON or by the full constructor, then copied between components as a Parcelable. writeToParcel
 * and the Parcel constructor walk the ten fields in the same declared order. A Parcel carries no
 * field names, so the two lists must stay aligned.
 */
package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A court as stored by location/updateit and returned by location/search and location/map. Also
 * handed back to the caller of LocationCourtActivity as a Parcelable ("searched_location").
 * A fee of 0 means a public court.
 */
public class CourtLocation implements Parcelable {

    /**
     * Expected values of the type field; nothing here checks that type holds one of them.
     */
    public static final String TYPE_PUBLIC = "public";
    public static final String TYPE_PRIVATE = "private";

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * lat and lon are primitives, so a missing key leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("lat")
    private double lat;

    @Expose
    @SerializedName("lon")
    private double lon;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("zip")
    private String zip;

    /**
     * Also a primitive: an absent fee reads as 0, the same value that marks a public court.
     */
    @Expose
    @SerializedName("fee")
    private double fee;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Gives Gson, or a caller filling nothing, an instance with all fields at their defaults.
     */
    public CourtLocation() {
    }

    public CourtLocation(String name, double lat, double lon, String street, String city, String state,
                         String zip, double fee, String phone, String type) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.fee = fee;
        this.phone = phone;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CourtLocation(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lon = in.readDouble();
        street = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        fee = in.readDouble();
        phone = in.readString();
        type = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, one at a time or as arrays.
     */
    public static final Creator<CourtLocation> CREATOR = new Creator<CourtLocation>() {
        @Override
        public CourtLocation createFromParcel(Parcel in) {
            return new CourtLocation(in);
        }

        @Override
        public CourtLocation[] newArray(int size) {
            return new CourtLocation[size];
        }
    };

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public double getFee() {
        return fee;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position. Otherwise every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeDouble(fee);
        dest.writeString(phone);
        dest.writeString(type);
    }
}
