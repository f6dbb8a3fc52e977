/*
 * Holds one like-or-comment entry as Gson builds it from JSON. Each field is matched to the key in
 * its @SerializedName, and the getters return the stored strings unchanged.
 */
package com.valvira.tennispalpro.data.recentactivitydata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A like or comment on one of the user's posts, element of RecentActivityData's "likedComment".
 * Nothing reads these fields yet.
 */
public class RecentActivityLikedComment {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The ids are kept exactly as the JSON strings received. A key absent from the response leaves
     * its field null.
     */
    @SerializedName("postid")
    @Expose
    private String postid;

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

    /**
     * The text is kept as received. No field here tells a like apart from a comment.
     */
    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("date")
    @Expose
    private String date;

    public String getId() {
        return id;
    }

    public String getPostid() {
        return postid;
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

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
