package com.valvira.tennispalpro.features.court_management.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.modules.Constants;

import java.io.Serializable;

/**
 * A bookable court as returned by the court look-ups, passed between the court screens as a
 * Serializable. Every value is a String: fee is whole dollars per hour ("20"), lat and lon are
 * decimal text, feature flags are "Y" or "N", maxpeople is display text, firstavailability is
 * "yyyy-MM-dd HH:mm:ss". image1 and image2 may be full URLs or file names in the court's upload
 * folder, e.g. id "5" and image1 "a.jpg" give API_BASE_URL + "uploaded_images/courts/5/a.jpg".
 */
public class MapCourtObject implements Serializable {

    private final static long serialVersionUID = 4306771235087136521L;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("ownerid")
    @Expose
    private String ownerid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("fee")
    @Expose
    private String fee;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("image1")
    @Expose
    private String image1;
    @SerializedName("image2")
    @Expose
    private String image2;
    @SerializedName("lights")
    @Expose
    private String lights;
    @SerializedName("bathrooms")
    @Expose
    private String bathrooms;
    @SerializedName("outlets")
    @Expose
    private String outlets;
    @SerializedName("petsallowed")
    @Expose
    private String petsallowed;
    @SerializedName("gates")
    @Expose
    private String gates;
    @SerializedName("childrenallowed")
    @Expose
    private String childrenallowed;
    @SerializedName("foodsallowed")
    @Expose
    private String foodsallowed;
    @SerializedName("dogs")
    @Expose
    private String dogs;
    @SerializedName("floortype")
    @Expose
    private String floortype;
    @SerializedName("maxpeople")
    @Expose
    private String maxpeople;
    @SerializedName("firstavailability")
    @Expose
    private String firstavailability;
    @SerializedName("instructions")
    @Expose
    private String instructions;

    /**
     * Full URL for a value that is a full URL already or a file name in the court's folder.
     */
    private String imageUrl(String image) {
        if (image == null || image.length() == 0 || image.contains("http")) {
            return image;
        }
        return Constants.API_BASE_URL + "uploaded_images/courts/" + id + "/" + image;
    }

    public String getId() {
        return id;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getFee() {
        return fee;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getImage1() {
        return imageUrl(image1);
    }

    public String getImage2() {
        return imageUrl(image2);
    }

    public String getLights() {
        return lights;
    }

    public String getBathrooms() {
        return bathrooms;
    }

    public String getOutlets() {
        return outlets;
    }

    public String getPetsallowed() {
        return petsallowed;
    }

    public String getGates() {
        return gates;
    }

    public String getChildrenallowed() {
        return childrenallowed;
    }

    public String getFoodsallowed() {
        return foodsallowed;
    }

    public String getDogs() {
        return dogs;
    }

    public String getFloortype() {
        return floortype;
    }

    public String getMaxpeople() {
        return maxpeople;
    }

    public String getFirstavailability() {
        return firstavailability;
    }

    public String getInstructions() {
        return instructions;
    }
}
