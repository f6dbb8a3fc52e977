package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push payload, parsed by Gson from the FCM "data" JSON and handed between components as a
 * Parcelable (extra "KEY_NOTIFICATION"). Every field is a String; id is numeric text.
 */
public class Notification implements Parcelable {

    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_GROUP_CHAT = "groupChat";
    public static final String TYPE_VIDEO_CHAT = "videoChat";
    public static final String TYPE_NO_ANSWER = "noAnswer";
    public static final String TYPE_ANALYSIS_REQUEST = "analysisRequest";
    public static final String TYPE_STUDENT_REQUEST = "studentRequest";

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("alert")
    private String alert;

    public Notification() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Notification(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        alert = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * A one-to-one or a group chat message. "videoChat" is not a chat message.
     */
    public boolean isChat() {
        return TYPE_CHAT.equals(type) || TYPE_GROUP_CHAT.equals(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Never null, so callers can compare with equals straight away.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(alert);
    }
}
