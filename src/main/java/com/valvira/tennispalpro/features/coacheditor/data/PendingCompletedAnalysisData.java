package com.valvira.tennispalpro.features.coacheditor.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.Constants;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One video analysis request, pending or completed, as listed by the video lesson reports and
 * passed between screens as a Parcelable. Every field is a String. url and thumbnail may be full
 * URLs or bare file names; a bare name is served from the job's upload folder, e.g. jobno "77" and
 * url "clip.mp4" give API_BASE_URL + "uploaded_images/analysis/77/clip.mp4". Dates are UTC
 * "yyyy-MM-dd HH:mm:ss". A key missing from the JSON stays null.
 */
public class PendingCompletedAnalysisData implements Parcelable {

    public static final String REQ_TYPE_PLAYER = "Player";
    public static final String UTR_YES = "Y";

    private static final DateTimeFormatter UTC_DATE_TIME =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").withZone(DateTimeZone.UTC);
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * Row id of this request, used to hide it.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("jobno")
    @Expose
    private String jobno;

    /**
     * Id of the user who asked for the analysis.
     */
    @SerializedName("from_id")
    @Expose
    private String fromId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    /**
     * Length in whole seconds, e.g. "75".
     */
    @SerializedName("videoLength")
    @Expose
    private String videoLength;

    /**
     * When the request was sent (pending) or the analysis was sent back (completed).
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;

    @SerializedName("date_time_exp")
    @Expose
    private String dateTimeExp;

    /**
     * "Player" for a player's request; anything else (e.g. "Practice") has no expiry.
     */
    @SerializedName("reqType")
    @Expose
    private String reqType;

    /**
     * "Y" when the player also asks the coach to verify the skill rating.
     */
    @SerializedName("utr")
    @Expose
    private String utr;

    /**
     * The requester: id, names and photo at least.
     */
    @SerializedName("user")
    @Expose
    private UserDetails userDetails;

    public PendingCompletedAnalysisData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PendingCompletedAnalysisData(Parcel in) {
        id = in.readString();
        jobno = in.readString();
        fromId = in.readString();
        title = in.readString();
        message = in.readString();
        url = in.readString();
        thumbnail = in.readString();
        videoLength = in.readString();
        dateTime = in.readString();
        dateTimeExp = in.readString();
        reqType = in.readString();
        utr = in.readString();
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
    }

    public static final Creator<PendingCompletedAnalysisData> CREATOR = new Creator<PendingCompletedAnalysisData>() {
        @Override
        public PendingCompletedAnalysisData createFromParcel(Parcel in) {
            return new PendingCompletedAnalysisData(in);
        }

        @Override
        public PendingCompletedAnalysisData[] newArray(int size) {
            return new PendingCompletedAnalysisData[size];
        }
    };

    /**
     * Full URL for a value that is a full URL already or a file name in the job's folder.
     */
    private String fullUrl(String value) {
        if (value == null || value.length() == 0 || value.regionMatches(true, 0, "http://", 0, 7)
                || value.regionMatches(true, 0, "https://", 0, 8)) {
            return value;
        }
        return Constants.API_BASE_URL + "uploaded_images/analysis/" + jobno + "/" + value;
    }

    /**
     * Whole days left before dateTimeExp, rounded up, as text: "0" once expired, "1" when less
     * than a day is left. A missing or unreadable date gives "0".
     */
    public String expDaysRemaining(String dateTimeExp) {
        if (dateTimeExp == null) {
            return "0";
        }
        long left;
        try {
            DateTime expires = UTC_DATE_TIME.parseDateTime(dateTimeExp.trim());
            left = expires.getMillis() - System.currentTimeMillis();
        } catch (IllegalArgumentException e) {
            return "0";
        }
        if (left <= 0) {
            return "0";
        }
        return String.valueOf((left + DAY_MILLIS - 1) / DAY_MILLIS);
    }

    /**
     * Seconds as "m:ss", e.g. "75" gives "1:15" and "5" gives "0:05". Text that is not a whole
     * number is returned unchanged, and null gives "".
     */
    public String formattedVideoLength(String videoLength) {
        if (videoLength == null) {
            return "";
        }
        String trimmed = videoLength.trim();
        long seconds;
        try {
            seconds = Long.parseLong(trimmed);
        } catch (NumberFormatException e) {
            return trimmed;
        }
        if (seconds < 0) {
            seconds = 0;
        }
        long minutes = seconds / 60;
        long rest = seconds % 60;
        return minutes + ":" + (rest < 10 ? "0" : "") + rest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobno() {
        return jobno;
    }

    public void setJobno(String jobno) {
        this.jobno = jobno;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The video's full URL.
     */
    public String getUrl() {
        return fullUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The thumbnail's full URL.
     */
    public String getThumbnail() {
        return fullUrl(thumbnail);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDate_time_exp() {
        return dateTimeExp;
    }

    public void setDate_time_exp(String dateTimeExp) {
        this.dateTimeExp = dateTimeExp;
    }

    /**
     * Never null, so callers can compare with equals straight away.
     */
    public String getReqType() {
        return reqType == null ? "" : reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    /**
     * Never null, so callers can compare with equals straight away.
     */
    public String getUtr() {
        return utr == null ? "" : utr;
    }

    public void setUtr(String utr) {
        this.utr = utr;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(jobno);
        dest.writeString(fromId);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeString(videoLength);
        dest.writeString(dateTime);
        dest.writeString(dateTimeExp);
        dest.writeString(reqType);
        dest.writeString(utr);
        dest.writeParcelable(userDetails, flags);
    }
}
