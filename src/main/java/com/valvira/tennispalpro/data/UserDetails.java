/*
 * Holds one user's profile as Gson maps it from JSON through the @SerializedName keys, and lets
 * the same record pass between Android components as a Parcelable. Every value is kept as a
 * String, including counts, coordinates and flags. A few helpers give those strings meaning: role
 * checks against the type constants, a block check, an avatar URL, a full name and an int badge
 * count. writeToParcel and the Parcel constructor handle the parcelled fields in one fixed order.
 * equals compares a long list of fields, while hashCode uses only id.
 */
package com.valvira.tennispalpro.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valvira.tennispalpro.modules.Constants;
import com.valvira.tennispalpro.util.ComparisonUtil;

public class UserDetails implements Parcelable
{

    /**
     * Flag values in string form; STATUS_TRUE and STATUS_UNVERIFIED share the text "1", so a field
     * holding "1" matches both.
     */
    public static final String STATUS_TRUE = "1";
    public static final String STATUS_FALSE = "0";

    /**
     * Verification states kept as text; isBlocked compares blocker against STATUS_UNVERIFIED, that
     * is against "1".
     */
    public static final String STATUS_UNVERIFIED = "1";
    public static final String STATUS_VERIFIED = "2";

    /**
     * Role names that isCoach and isPlayer match against userType after lowercasing both sides, so
     * "coach" or "COACH" also counts as a coach.
     */
    public static final String USER_TYPE_PLAYER = "Player";
    public static final String USER_TYPE_COACH = "Coach";

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("DOB")
    private String dob;

    /**
     * Parcelled and read through getDistanceUser, but left out of equals.
     */
    @Expose
    @SerializedName("distance")
    private String distance;

    /**
     * Neither parcelled nor compared in equals, so it is kept only while this object lives or is
     * rebuilt from JSON.
     */
    @Expose
    @SerializedName("starCount")
    private String starCount;

    @Expose
    @SerializedName("StarredUserCount")
    private String starredUserCount;

    @Expose
    @SerializedName("lastChat")
    private String lastChat;


    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Separate from badgeCount; getBadgeCount1Int parses this field, not badgeCount.
     */
    @Expose
    @SerializedName("badgeCount1")
    private String badgeCount1;

    /**
     * Read by isBlocked, which treats exactly "1" as blocked; it is not written to the parcel, so
     * a parcelled copy has it null.
     */
    @Expose
    @SerializedName("blocker")
    private String blocker;

    public String getStarCount()
    {
        return starCount;
    }

    public void setStarCount(String starCount)
    {
        this.starCount = starCount;
    }

    public String getStarredUserCount()
    {
        return starredUserCount;
    }

    public void setStarredUserCount(String starredUserCount)
    {
        this.starredUserCount = starredUserCount;
    }

    public String getLastChat()
    {
        return lastChat;
    }

    public void setLastChat( String lastChat )
    {
        this.lastChat = lastChat;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate( String date )
    {
        this.date = date;
    }

    public String getBadgeCount1()
    {
        return badgeCount1;
    }

    public void setBadgeCount1( String badgeCount1 )
    {
        this.badgeCount1 = badgeCount1;
    }

    public String getBlocker()
    {
        return blocker;
    }

    public void setBlocker( String blocker )
    {
        this.blocker = blocker;
    }

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("Skill")
    private String skill;

    /**
     * The JSON key contains a space; skillNtrp is parcelled but not compared in equals.
     */
    @Expose
    @SerializedName("Skill NTRP")
    private String skillNtrp;

    @Expose
    @SerializedName("Bio")
    private String bio;

    @Expose
    @SerializedName("Location")
    private String location;

    @Expose
    @SerializedName("highestLevelCoached")
    private String highestLevelCoached;

    @Expose
    @SerializedName("highestLevelPlayed")
    private String highestLevelPlayed;

    @Expose
    @SerializedName("coachingType")
    private String coachingType;

    @Expose
    @SerializedName("userType")
    private String userType;

    /**
     * Coordinates are held as received text; nothing in this class parses them into numbers.
     */
    @Expose
    @SerializedName("lattitude")
    private String lattitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("Days")
    private String days;

    /**
     * Holds either a full URL or a bare file name; getUserAvaterUrl tells the two apart by looking
     * for "http" anywhere in the value.
     */
    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("gametype")
    private String gametype;

    @Expose
    @SerializedName("pincode")
    private String pincode;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * Parcelled and compared in equals, unlike badgeCount1.
     */
    @Expose
    @SerializedName("badgeCount")
    private String badgeCount;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("authToken")
    private String authToken;

    @Expose
    @SerializedName("cell_phone")
    private String cellPhone;

    @Expose
    @SerializedName("countrycode")
    private String countrycode;

    @Expose
    @SerializedName("pin")
    private String pin;

    @Expose
    @SerializedName("home_court")
    private String homeCourt;


    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    public String getVarificationStatus()
    {
        return varificationStatus;
    }

    public void setVarificationStatus( String varificationStatus )
    {
        this.varificationStatus = varificationStatus;
    }

    @Expose
    @SerializedName("varification_status")
    private String varificationStatus;

    @Expose
    @SerializedName("varification_code")
    private String varificationCode;

    public String getVarificationCode()
    {
        return varificationCode;
    }

    public void setVarificationCode( String varificationCode )
    {
        this.varificationCode = varificationCode;
    }

    @Expose
    @SerializedName("age_status")
    private String ageStatus;

    public String getAgeStatus()
    {
        return ageStatus;
    }

    public void setAgeStatus( String ageStatus )
    {
        this.ageStatus = ageStatus;
    }

    /**
     * No-argument constructor that leaves every field null; Gson also uses a no-argument
     * constructor when one is present.
     */
    public UserDetails()
    {

    }

    public String getDateTime2()
    {
        return dateTime2;
    }

    public void setDateTime2( String dateTime2 )
    {
        this.dateTime2 = dateTime2;
    }

    @Expose
    @SerializedName("date_time2")
    private String dateTime2;

    @Expose
    @SerializedName("social_id")
    private String social_id;

    public String getSocial_id()
    {
        return social_id;
    }

    public void setSocial_id( String social_id )
    {
        this.social_id = social_id;
    }


    //a feature for coaches
    @Expose
    @SerializedName("coachCertno")
    private String coachCertno;


    /**
     * The field name is all lowercase, while the JSON key is "coachVerificationStatus"; its
     * accessors follow the field name.
     */
    @Expose
    @SerializedName("coachVerificationStatus")
    private String coachverificationstatus;

    @Expose
    @SerializedName("coachfee")
    private String coachFee;

    /**
     * Has a getter but no setter, so it is filled only by Gson or by a parcel.
     */
    @Expose
    @SerializedName("ratingVerified")
    private String ratingVerified;


    /**
     * Like ratingVerified, it has no setter and is set only through deserialization or the Parcel
     * constructor.
     */
    @Expose
    @SerializedName("videoWatched")
    private String videoWatched;

    //a feature for coaches.
    public String getCoachCertno()
    {
        return coachCertno;
    }

    public void setCoachCertno( String coachCertno )
    {
        this.coachCertno = coachCertno;
    }


    public String getCoachFee()
    {
        return coachFee;
    }

    public void setCoachFee( String coachFee )
    {
        this.coachFee = coachFee;
    }

    /*
    *   for user subcriptions.
    * */

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getRatingVerified() {
        return ratingVerified;
    }


    /**
     *   for subscription we are using this
     * */
    @Expose
    @SerializedName("subscriptionType")
    private String subscriptionType;


    public String getVideoWatched() {
        return videoWatched;
    }
    /**
     *   for subscription we are using this
     * */
    @Expose
    @SerializedName("subscriptionExpiration")
    private String subscriptionExpiration;

    /**
     * Restores an object by reading strings in exactly the order writeToParcel wrote them. Adding,
     * removing or moving a field on one side without the other shifts every later value into the
     * wrong field. username, starCount, starredUserCount, lastChat, date, badgeCount1 and blocker
     * are neither written nor read, so they are null in the restored copy.
     */
    public UserDetails(Parcel in) {
        id = in.readString();
        password = in.readString();
        email = in.readString();
        dateTime = in.readString();
        age = in.readString();
        dob = in.readString();
        distance = in.readString();
        gender = in.readString();
        skill = in.readString();
        skillNtrp = in.readString();
        bio = in.readString();
        location = in.readString();
        highestLevelCoached = in.readString();
        highestLevelPlayed = in.readString();
        coachingType = in.readString();
        userType = in.readString();
        lattitude = in.readString();
        longitude = in.readString();
        days = in.readString();
        photo = in.readString();
        gametype = in.readString();
        pincode = in.readString();
        deviceToken = in.readString();
        badgeCount = in.readString();
        status = in.readString();
        authToken = in.readString();
        cellPhone = in.readString();
        countrycode = in.readString();
        pin = in.readString();
        homeCourt = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        varificationStatus = in.readString();
        varificationCode = in.readString();
        ageStatus = in.readString();
        dateTime2 = in.readString();
        social_id = in.readString();

        // The subscription fields sit between social_id and the coach fields both here and in
        // writeToParcel; the two lists must stay aligned.
        subscriptionType = in.readString();
        subscriptionExpiration = in.readString();

        //coach features
        //these are for coaches.
        coachCertno = in.readString();
        coachverificationstatus = in.readString();
        coachFee = in.readString();
        ratingVerified = in.readString();
        videoWatched = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     * createFromParcel hands off to the Parcel constructor, and newArray makes a typed array of
     * nulls.
     */
    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    /**
     * Builds the avatar address for any user from an id and a stored photo value. A value
     * containing "http" is returned as given; any other value is treated as a file name under the
     * server's upload path. For example, id "42" with photo "me.jpg" gives API_BASE_URL followed
     * by "uploaded_images/photos/42/photo/me.jpg". photo must not be null, because contains is
     * called on it.
     */
    public static String getUserAvaterUrl(String id,String photo)
    {
        String URL="";
        // Uses contains rather than startsWith, so "http" appearing anywhere in the value picks
        // the first branch.
        if(photo.contains("http"))
        {
            URL=photo;
        }else
        {
            URL = Constants.API_BASE_URL + "uploaded_images/photos/"+id+"/photo/" + photo;
        }

        return URL;
    }

    /**
     * Same rule as the static form, using this user's own photo and id; photo must be set before
     * the call or contains throws NullPointerException.
     */
    public String getUserAvaterUrl()
    {
        String URL = "";
        if (photo.contains("http"))
            URL = photo;
        else
            URL = Constants.API_BASE_URL + "uploaded_images/photos/"+this.getId()+"/photo/" + photo;
        return URL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDOB() {
        return dob;
    }

    public void setDOB(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The accessors carry a User suffix, while the field and the JSON key are plain distance.
     */
    public String getDistanceUser() {
        return distance;
    }

    public void setDistanceUser(String distance) {
        this.distance = distance;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSkill() {
        return skill;
    }
    public String getSkillNtrp() {
        return skillNtrp;
    }

    public void setSkillNtrp(String skillNtrp) {
        this.skillNtrp = skillNtrp;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHighestLevelCoached() {
        return highestLevelCoached;
    }

    public void setHighestLevelCoached(String highestLevelCoached) {
        this.highestLevelCoached = highestLevelCoached;
    }

    public String getHighestLevelPlayed() {
        return highestLevelPlayed;
    }

    public void setHighestLevelPlayed(String highestLevelPlayed) {
        this.highestLevelPlayed = highestLevelPlayed;
    }

    public String getCoachingType() {
        return coachingType;
    }

    public void setCoachingType(String coachingType) {
        this.coachingType = coachingType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(String badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getCountrycode() {

        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getCoachverificationstatus() {
        return coachverificationstatus;
    }

    public void setCoachverificationstatus(String coachverificationstatus) {
        this.coachverificationstatus = coachverificationstatus;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getHomeCourt() {
        return homeCourt;
    }

    public void setHomeCourt(String homeCourt) {
        this.homeCourt = homeCourt;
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

    /**
     * True only when blocker is exactly "1"; any other text, such as "0" or "", gives false.
     * blocker must be non-null, because String.contentEquals throws NullPointerException for a
     * null argument.
     */
    public boolean isBlocked()
    {
        return STATUS_UNVERIFIED.contentEquals(blocker);
    }

    /**
     * Lowercases both sides so the match ignores case, and userType must be non-null or
     * toLowerCase throws. isCoach and isPlayer can both be false when userType holds some third
     * value.
     */
    public boolean isCoach()
    {
        return USER_TYPE_COACH.toLowerCase().contentEquals(userType.toLowerCase());
    }

    public boolean isPlayer()
    {
        // Same case-insensitive comparison as isCoach, against "Player"; for example, "PLAYER"
        // gives true.
        return USER_TYPE_PLAYER.toLowerCase().contentEquals(userType.toLowerCase());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one string per parcelled field, in the order the Parcel constructor reads them
        // back. writeString accepts null, and readString then returns null, so unset fields come
        // back unset.
        dest.writeString(id);
        dest.writeString(password);
        dest.writeString(email);
        dest.writeString(dateTime);
        dest.writeString(age);
        dest.writeString(dob);
        dest.writeString(distance);
        dest.writeString(gender);
        dest.writeString(skill);
        dest.writeString(skillNtrp);
        dest.writeString(bio);
        dest.writeString(location);
        dest.writeString(highestLevelCoached);
        dest.writeString(highestLevelPlayed);
        dest.writeString(coachingType);
        dest.writeString(userType);
        dest.writeString(lattitude);
        dest.writeString(longitude);
        dest.writeString(days);
        dest.writeString(photo);
        dest.writeString(gametype);
        dest.writeString(pincode);
        dest.writeString(deviceToken);
        dest.writeString(badgeCount);
        dest.writeString(status);
        dest.writeString(authToken);
        dest.writeString(cellPhone);
        dest.writeString(countrycode);
        dest.writeString(pin);
        dest.writeString(homeCourt);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(varificationStatus);
        dest.writeString(varificationCode);
        dest.writeString(ageStatus);
        dest.writeString(dateTime2);
        dest.writeString(social_id);

        dest.writeString(subscriptionType);
        dest.writeString(subscriptionExpiration);
        dest.writeString(coachCertno);
        dest.writeString(coachverificationstatus);
        dest.writeString(coachFee);
        dest.writeString(ratingVerified);
        dest.writeString(videoWatched);
    }



    public String getSubscriptionExpiration() {
        return subscriptionExpiration;
    }

    public void setSubscriptionExpiration(String subscriptionExpiration) {
        this.subscriptionExpiration = subscriptionExpiration;
    }


    /**
     * Returns true only when o is a UserDetails or a subclass of it and each listed field matches
     * through ComparisonUtil.equals. Fields outside the list, such as username, distance,
     * skillNtrp, starCount, lastChat and blocker, do not affect the result, so two users that
     * differ only there are equal. A null o gives false without further checks.
     */
    @Override
    public boolean equals(Object o) {
        boolean condition=false;
        if(o!=null){
            if(UserDetails.class.isAssignableFrom(o.getClass())){
                UserDetails u = (UserDetails) o;
                // The && chain stops at the first mismatching field, and id is checked first.
                if(
                        ComparisonUtil.equals(this.getId(), u.getId())&&
                                ComparisonUtil.equals(this.getPassword(), u.getPassword())&&
                                ComparisonUtil.equals(this.getEmail(), u.getEmail())&&
                                ComparisonUtil.equals(this.getDateTime(), u.getDateTime())&&
                                ComparisonUtil.equals(this.getAge(), u.getAge())&&
                                ComparisonUtil.equals(this.getDOB(), u.getDOB())&&
                                ComparisonUtil.equals(this.getGender(), u.getGender())&&
                                ComparisonUtil.equals(this.getSkill(), u.getSkill())&&
                                ComparisonUtil.equals(this.getBio(), u.getBio())&&
                                ComparisonUtil.equals(this.getLocation(), u.getLocation())&&
                                ComparisonUtil.equals(this.getHighestLevelCoached(), u.getHighestLevelCoached())&&
                                ComparisonUtil.equals(this.getHighestLevelPlayed(), u.getHighestLevelPlayed())&&
                                ComparisonUtil.equals(this.getCoachingType(), u.getCoachingType())&&
                                ComparisonUtil.equals(this.getUserType(), u.getUserType())&&
                                ComparisonUtil.equals(this.getLattitude(), u.getLattitude())&&
                                ComparisonUtil.equals(this.getLongitude(), u.getLongitude())&&
                                ComparisonUtil.equals(this.getDays(), u.getDays())&&
                                ComparisonUtil.equals(this.getPhoto(), u.getPhoto())&&
                                ComparisonUtil.equals(this.getGametype(), u.getGametype())&&
                                ComparisonUtil.equals(this.getPincode(), u.getPincode())&&
                                ComparisonUtil.equals(this.getDeviceToken(), u.getDeviceToken())&&
                                ComparisonUtil.equals(this.getBadgeCount(), u.getBadgeCount())&&
                                ComparisonUtil.equals(this.getStatus(), u.getStatus())&&
                                ComparisonUtil.equals(this.getAuthToken(), u.getAuthToken())&&
                                ComparisonUtil.equals(this.getCellPhone(), u.getCellPhone())&&
                                ComparisonUtil.equals(this.getCountrycode(), u.getCountrycode())&&
                                ComparisonUtil.equals(this.getPin(), u.getPin())&&
                                ComparisonUtil.equals(this.getHomeCourt(), u.getHomeCourt())&&
                                ComparisonUtil.equals(this.getFirstName(), u.getFirstName())&&
                                ComparisonUtil.equals(this.getLastName(), u.getLastName())&&
                                ComparisonUtil.equals(this.getVarificationStatus(), u.getVarificationStatus())&&
                                ComparisonUtil.equals(this.getVarificationCode(), u.getVarificationCode())&&
                                ComparisonUtil.equals(this.getAgeStatus(), u.getAgeStatus())&&
                                ComparisonUtil.equals(this.getDateTime2(), u.getDateTime2())&&
                                ComparisonUtil.equals(this.getSocial_id(), u.getSocial_id())&&

                                ComparisonUtil.equals(this.getSubscriptionType(), u.getSubscriptionType())&&
                                ComparisonUtil.equals(this.getSubscriptionExpiration(), u.getSubscriptionExpiration())&&

                                ComparisonUtil.equals(this.getCoachCertno(), u.getCoachCertno())&&
                                ComparisonUtil.equals(this.getCoachverificationstatus(), u.getCoachverificationstatus())&&
                                ComparisonUtil.equals(this.getCoachFee(), u.getCoachFee())&&
                                ComparisonUtil.equals(this.getRatingVerified(), u.getRatingVerified())&&
                                ComparisonUtil.equals(this.getVideoWatched(), u.getVideoWatched())
                     ){
                    condition=true;
                }
            }

        }
        return condition;
    }

    /**
     * Hashes only id, which equals always compares, so equal users share a hash code.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Retrieves a valid int badge count, is badgeCount1 is invalid then zero is returned.
     * */
    public int getBadgeCount1Int()
    {
        // Starts at 0 and keeps that value when parsing fails. For example, "5" gives 5, while
        // null, "" and "5a" give 0, because Integer.parseInt throws NumberFormatException for each
        // of them.
        int res=0;
        try
        {
            res= Integer.parseInt(badgeCount1);
        }catch(Exception e)
        {

        }
        return res;
    }


    /**
     * this method returns the full name of the user by string firstName and lastName.
     */
    public String getFullName() {
      // Joins the two names with one space and no checks, so first name "A" with a null last name
      // gives "A null", and two nulls give "null null".
      return getFirstName() +" " + getLastName();
    }

}
