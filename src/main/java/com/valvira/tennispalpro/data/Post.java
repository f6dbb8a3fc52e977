/*
 * Models a feed post parsed from JSON, including repost data, and answers display questions from
 * its string fields. Status fields are compared with the constant strings declared at the top, so
 * isLiked, isVideo, isFlagged and isProtip are exact, case-sensitive matches. A post whose id
 * differs from OriginalPostid counts as a repost, and getRelevantCaption then shows the repost
 * caption. getCompleteVideoUrl builds a media link from the shared base URL, the poster's user id
 * and the video file name.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.modules.Constants;

public class Post {
    /**
     * Values expected in the "protips" field; only PROTIP_YES makes isProtip true.
     */
    public static final String PROTIP_NO = "NO";
    public static final String PROTIP_YES = "YES";
    public static final String TYPE_IMG = "photo";
    public static final String TYPE_VIDEO = "video";

    /**
     * Flag values. isFlagged treats every value except FLAG_NO as flagged.
     */
    public static final String FLAG_YES = "YES";
    public static final String FLAG_NO = "NO";
    public static final String FLAG_BAD = "BAD";
    public boolean isLiked(){
        // Compares against "Like" exactly, so "DisLike", "like" or any other text gives false. A
        // null likeStatus throws NullPointerException from contentEquals.
        return STATUS_LIKE.contentEquals(likeStatus) ;
    }
    public boolean isVideo() {
        // True only for "video"; "photo" and every other type give false, and a null type throws
        // NullPointerException.
        return TYPE_VIDEO.contentEquals(type);
    }
    public boolean isFlagged(){
        // Negates a match with "NO", so "YES", "BAD" and any unknown value all count as flagged.
        return !FLAG_NO.contentEquals(flag);
    }

    public boolean isProtip(){
        // Only the exact "YES" counts; "NO", "yes" and other values give false.
        return PROTIP_YES.contentEquals(protips);
    }

    public boolean isRepost(){
        // Compares the post id with OriginalPostid, e.g. id "12" with OriginalPostid "7" is a
        // repost, while "12" with "12" is an original. A null id or a null OriginalPostid throws
        // NullPointerException.
        return !id.contentEquals(originalPostid);
    }

    public String getRelevantCaption(){
        // Picks RepostCaption for reposts and caption for originals, using the same id test as
        // isRepost, so it fails the same way when either id is missing.
        return isRepost()?getRepostCaption():getCaption();
    }

    /**
     * No-argument constructor; fields are filled by JSON deserialization or by the setters.
     */
    public Post() {
    }

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("flag")
    private String flag;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("isPrivate")
    private String isPrivate;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("LikeStatus")
    private String likeStatus;
    @Expose
    @SerializedName("OriginalPostid")
    private String originalPostid;
    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("photoIcon")
    private String   photoIcon;

    @Expose
    @SerializedName("protips")
    private String protips;

    @Expose
    @SerializedName("RepostCaption")
    private String repostCaption;

    @Expose
    @SerializedName("RepostFirstname")
    private String repostFirstname;
    @Expose
    @SerializedName("RepostLastname")
    private String repostLastname;
    @Expose
    @SerializedName("RepostUserid")
    private String repostUserid;
    @Expose
    @SerializedName("RepostUsername")
    private String repostUsername;
    @Expose
    @SerializedName("rootId")
    private String rootId;

    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("thumpPhoto")
    private String thumpPhoto;

    @SerializedName("totallikes")
    private String totalLikes;

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("video")
    private String video;



    @Expose
    @SerializedName("caption")
    private String caption;
    /**
     * Values of the "LikeStatus" field; isLiked checks only for STATUS_LIKE.
     */
    public static final String STATUS_LIKE="Like";
    public static final String STATUS_DISLIKE="DisLike";
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumpPhoto() {
        return thumpPhoto;
    }

    public void setThumpPhoto(String thumpPhoto) {
        this.thumpPhoto = thumpPhoto;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCompleteVideoUrl(){
        // Joins the base URL, "uploaded_images/photos/", userid, "/post/" and the video name, e.g.
        // userid "42" with video "clip.mp4" gives base +
        // "uploaded_images/photos/42/post/clip.mp4". Any null part appears as "null" in the link.
        return Constants.API_BASE_URL+"uploaded_images/photos/"+getUserid()+"/post/"+video;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getProtips() {
        return protips;
    }

    public void setProtips(String protips) {
        this.protips = protips;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getOriginalPostid() {
        return originalPostid;
    }

    public void setOriginalPostid(String originalPostid) {
        this.originalPostid = originalPostid;
    }

    public String getRepostUsername() {
        return repostUsername;
    }

    public void setRepostUsername(String repostUsername) {
        this.repostUsername = repostUsername;
    }

    public String getRepostFirstname() {
        return repostFirstname;
    }

    public void setRepostFirstname(String repostFirstname) {
        this.repostFirstname = repostFirstname;
    }

    public String getRepostLastname() {
        return repostLastname;
    }

    public void setRepostLastname(String repostLastname) {
        this.repostLastname = repostLastname;
    }

    public String getRepostUserid() {
        return repostUserid;
    }

    public void setRepostUserid(String repostUserid) {
        this.repostUserid = repostUserid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getPhotoIcon() {
        return photoIcon;
    }

    public void setPhotoIcon(String photoIcon) {
        this.photoIcon = photoIcon;
    }

    public String getRepostCaption() {
        return repostCaption;
    }

    public void setRepostCaption(String repostCaption) {
        this.repostCaption = repostCaption;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }
}
