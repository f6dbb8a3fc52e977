/*
 * Carries the server's answer for a video call: the record id, the caller and receiver ids, a
 * room, a token for each side, a time stamp and a status, all as strings that Gson maps from their
 * JSON keys. The class is Parcelable so the record can travel between Android components.
 * writeToParcel and the protected Parcel constructor handle the eight fields in one shared order,
 * and CREATOR passes incoming parcels to that constructor.
 */
package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoChatTokenResponse implements Parcelable
{


	public VideoChatTokenResponse()
	{
	}
	@Expose
	@SerializedName("id")
	private String id;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCallerid()
	{
		return callerid;
	}

	public void setCallerid(String callerid)
	{
		this.callerid = callerid;
	}

	public String getReceiverid()
	{
		return receiverid;
	}

	public void setReceiverid(String receiverid)
	{
		this.receiverid = receiverid;
	}

	public String getRoom()
	{
		return room;
	}

	public void setRoom(String room)
	{
		this.room = room;
	}

	public String getCallertoken()
	{
		return callertoken;
	}

	public void setCallertoken(String callertoken)
	{
		this.callertoken = callertoken;
	}

	public String getReceivertoken()
	{
		return receivertoken;
	}

	public void setReceivertoken(String receivertoken)
	{
		this.receivertoken = receivertoken;
	}

	public String getDateTime()
	{
		return dateTime;
	}

	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	@Expose
	@SerializedName("callerid")
	private String callerid;

	@Expose
	@SerializedName("receiverid")
	private String receiverid;

	@Expose
	@SerializedName("room")
	private String room;

	@Expose
	@SerializedName("callertoken")
	private String callertoken;

	@Expose
	@SerializedName("receivertoken")
	private String receivertoken;

	@Expose
	@SerializedName("date_time")
	private String dateTime;

	@Expose
	@SerializedName("status")
	private String status;

	@Override
	public int describeContents()
	{
		// Zero means no file descriptors are carried.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeValue stores a type tag before each value, so a null field survives the trip and
		// comes back null; the order here must match the reads in the Parcel constructor.
		dest.writeValue(id);
		dest.writeValue(callerid);
		dest.writeValue(receiverid);
		dest.writeValue(room);
		dest.writeValue(callertoken);
		dest.writeValue(receivertoken);
		dest.writeValue(dateTime);
		dest.writeValue(status);
	}

	protected VideoChatTokenResponse(Parcel in)
	{
		// Each readValue result is cast to String, which holds because every field was written as
		// a String or null; reading in a different order would swap values between fields.
		this.id = (String)in.readValue(String.class.getClassLoader());
		this.callerid = (String)in.readValue(String.class.getClassLoader());
		this.receiverid = (String)in.readValue(String.class.getClassLoader());
		this.room = (String)in.readValue(String.class.getClassLoader());
		this.callertoken = (String)in.readValue(String.class.getClassLoader());
		this.receivertoken = (String)in.readValue(String.class.getClassLoader());
		this.dateTime = (String)in.readValue(String.class.getClassLoader());
		this.status = (String)in.readValue(String.class.getClassLoader());
	}

	public static final Parcelable.Creator<VideoChatTokenResponse> CREATOR = new Parcelable.Creator<VideoChatTokenResponse>()
	{

		@Override
		public VideoChatTokenResponse createFromParcel(Parcel in)
		{
			return new VideoChatTokenResponse(in);
		}

		@Override
		public VideoChatTokenResponse[] newArray(int size)
		{
			return new VideoChatTokenResponse[size];
		}
	};
}
