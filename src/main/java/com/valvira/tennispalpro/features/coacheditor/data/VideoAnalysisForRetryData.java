/*
 * Carries eleven String values about a video and its sender, each mapped to a JSON key through
 * Gson's @SerializedName and @Expose. It can be filled field by field through the no-argument
 * constructor and the setters, or all at once through the positional constructor. No value is
 * checked, parsed or defaulted, so any field may be null and numeric-looking values stay text.
 */
package com.valvira.tennispalpro.features.coacheditor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoAnalysisForRetryData {

    /**
     * Gson writes and reads these fields under the quoted keys, so renaming a field is safe but
     * changing a key string breaks the mapping with the other side.
     */
    @SerializedName("vidThumbnail")
    @Expose
    private String vidThumbnail;
    @SerializedName("vidTitle")
    @Expose
    private String vidTitle;

    @SerializedName("vidProfileId")
    @Expose
    private String vidProfileId;

    @SerializedName("vidProfilePic")
    @Expose
    private String vidProfilePic;

    @SerializedName("vidProfileName")
    @Expose
    private String vidProfileName;

    @SerializedName("fromId")
    @Expose
    private String fromId;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("comment")
    @Expose
    private String comment;
    /**
     * Kept as text exactly as received; nothing here turns it into a number or checks its format.
     */
    @SerializedName("vidLength")
    @Expose
    private String vidLength;

    /**
     * Also text, so comparing job numbers means comparing strings, not numeric values.
     */
    @SerializedName("vidJobNo")
    @Expose
    private String vidJobNo;

    @SerializedName("cropSize")
    @Expose
    private String cropSize;

    /**
     * Gives Gson a constructor to call when deserializing. Every field starts null until a setter
     * or Gson assigns it.
     */
    public VideoAnalysisForRetryData() {
    }

    /**
     * All eleven parameters are String, so passing two arguments in swapped order still compiles
     * and silently stores them in the wrong fields. Callers must follow this exact order:
     * thumbnail, video title, profile id, profile pic, profile name, fromId, title, comment,
     * length, job number, crop size.
     */
    public VideoAnalysisForRetryData(String vidThumbnail, String vidTitle, String vidProfileId, String vidProfilePic, String vidProfileName, String fromId, String title, String comment, String vidLength, String vidJobNo, String cropSize) {
        this.vidThumbnail = vidThumbnail;
        this.vidTitle = vidTitle;
        this.vidProfileId = vidProfileId;
        this.vidProfilePic = vidProfilePic;
        this.vidProfileName = vidProfileName;
        this.fromId = fromId;
        this.title = title;
        this.comment = comment;
        this.vidLength = vidLength;
        this.vidJobNo = vidJobNo;
        this.cropSize = cropSize;
    }

    /**
     * Returns the stored reference as is, possibly null when the key was missing from the JSON or
     * the no-argument constructor was used.
     */
    public String getVidThumbnail() {
        return vidThumbnail;
    }

    public void setVidThumbnail(String vidThumbnail) {
        this.vidThumbnail = vidThumbnail;
    }

    public String getVidTitle() {
        return vidTitle;
    }

    public void setVidTitle(String vidTitle) {
        this.vidTitle = vidTitle;
    }

    public String getVidProfileId() {
        return vidProfileId;
    }

    public void setVidProfileId(String vidProfileId) {
        this.vidProfileId = vidProfileId;
    }

    public String getVidProfilePic() {
        return vidProfilePic;
    }

    public void setVidProfilePic(String vidProfilePic) {
        this.vidProfilePic = vidProfilePic;
    }

    public String getVidProfileName() {
        return vidProfileName;
    }

    public void setVidProfileName(String vidProfileName) {
        this.vidProfileName = vidProfileName;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVidLength() {
        return vidLength;
    }

    public void setVidLength(String vidLength) {
        this.vidLength = vidLength;
    }

    public String getVidJobNo() {
        return vidJobNo;
    }

    public void setVidJobNo(String vidJobNo) {
        this.vidJobNo = vidJobNo;
    }

    /**
     * Like the other fields, cropSize is sent and received as an unparsed String under the key
     * "cropSize".
     */
    public String getCropSize() {
        return cropSize;
    }

    public void setCropSize(String cropSize) {
        this.cropSize = cropSize;
    }


}
