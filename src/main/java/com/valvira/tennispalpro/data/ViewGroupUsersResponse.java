/*
 * Models a response that lists the members of a group chat: Gson reads each member's first and
 * last name, photo, group chat id and user id from the "details" array into read-only nested
 * objects.
 */
package com.valvira.tennispalpro.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupUsersResponse extends BaseResponse
{
	/**
	 * Starts as an empty list, so when the JSON has no "details" key, getDetails returns an empty
	 * list rather than null.
	 */
	@SerializedName("details")
	List<ViewGroupUsersResponseDetails> details = new ArrayList<>();

	public List<ViewGroupUsersResponse.ViewGroupUsersResponseDetails> getDetails()
	{
		return details;
	}

	/**
	 * Its fields are private and have only getters, so their values come solely from
	 * deserialization.
	 */
	public class ViewGroupUsersResponseDetails
	{
		@SerializedName("firstname")
		private String firstname;

		@SerializedName("lastname")
		private String lastname;

		@SerializedName("photo")
		private String photo;

		@SerializedName("groupchatid")
		private String groupchatid;

		@SerializedName("uid")
		private String uid;

		public String getFirstname()
		{
			return firstname;
		}

		public String getLastname()
		{
			return lastname;
		}

		public String getPhoto()
		{
			return photo;
		}

		public String getGroupchatid()
		{
			return groupchatid;
		}

		public String getUid()
		{
			return uid;
		}
	}


}
