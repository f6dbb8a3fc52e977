/*
 * Holds one post's data as plain string fields with a nested user, and builds full media links
 * from the shared API base URL. The getters and setters pass each field through unchanged; only
 * the two URL helpers combine fields.
 */
package com.valvira.tennispalpro.data;

import com.valvira.tennispalpro.modules.Constants;

public class NewPostResponse {

    private String id;
    private String isLikedByCurrentUser;
    private String caption;
    private String isFlagged;
    private String isPrivate;
    private String photoName;
    private String isProTip;
    private String thumbnailName;
    private String type;
    private String videoName;
    /**
     * Like and comment totals are kept as text, so callers must parse them before doing
     * arithmetic.
     */
    private String totallikes;

    public String getTotalcomments() {
        return totalcomments;
    }

    public void setTotalcomments(String totalcomments) {
        this.totalcomments = totalcomments;
    }

    private String totalcomments;
    /**
     * The owner's details. Both URL helpers take the folder id from this object, so it must be set
     * before any link is built.
     */
    private UserDetails user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLikedByCurrentUser() {
        return isLikedByCurrentUser;
    }

    public void setIsLikedByCurrentUser(String isLikedByCurrentUser) {
        this.isLikedByCurrentUser = isLikedByCurrentUser;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getIsFlagged() {
        return isFlagged;
    }

    public void setIsFlagged(String isFlagged) {
        this.isFlagged = isFlagged;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getIsProTip() {
        return isProTip;
    }

    public void setIsProTip(String isProTip) {
        this.isProTip = isProTip;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(String totallikes) {
        this.totallikes = totallikes;
    }

    public UserDetails getUser() {
        return user;
    }

    public void setUser(UserDetails user) {
        this.user = user;
    }

    public String getCompleteVideoUrl() {
        // Builds base + "uploaded_images/photos/" + user id + "/post/" + file name, e.g. user id
        // 42 and video "clip.mp4" give base + "uploaded_images/photos/42/post/clip.mp4". A null
        // user throws NullPointerException, and a null name ends the link in "null".
        return Constants.API_BASE_URL+"uploaded_images/photos/"+getUser().getId()+"/post/"+videoName;

    }

    public String getCompletePhotoUrl() {
        // Uses the same path as the video link but ends in photoName, so one user's photos and
        // videos share one folder.
        return Constants.API_BASE_URL+"uploaded_images/photos/"+getUser().getId()+"/post/"+photoName;

    }
}
