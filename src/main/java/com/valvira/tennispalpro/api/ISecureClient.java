/*
 * Declares the form-encoded and multipart POST calls the app makes to its server for logout,
 * profiles, court locations, player search, one-to-one and group chat, blocking, account deletion
 * and subscriptions. Each call returns an rx Observable of a response type. Retrofit builds the
 * implementation from the annotations: each @POST path is resolved against the base URL, and each
 * @Field or @Part string is the exact key sent. Renaming a Java parameter therefore changes
 * nothing on the wire, while editing an annotation string does. Most calls carry a user id and
 * authToken, but their keys and argument positions vary by endpoint. The interface also holds
 * shared Joda date and time formatters.
 */
package com.valvira.tennispalpro.api;

import com.valvira.tennispalpro.data.ActionResponse;
import com.valvira.tennispalpro.data.ChatMsgsResponse;
import com.valvira.tennispalpro.data.CheckProfileResponse;
import com.valvira.tennispalpro.data.CourtLocationResponse;
import com.valvira.tennispalpro.data.FindPalResponse;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.SearchUserByZoneResponse;
import com.valvira.tennispalpro.data.UpdateUserProfileResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.UserProfileResponse;
import com.valvira.tennispalpro.data.ViewGroupUsersResponse;
import com.valvira.tennispalpro.data.transformer.MapMarkerResponse;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ChatUsersResponse;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.WhoIsBlockedData;

import java.util.List;

import okhttp3.MultipartBody;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit interface for the authenticated API endpoints.
 */
public interface ISecureClient  {

    /**
     * Interface fields are implicitly public static final, so these formatters are shared
     * constants, and Joda formatters are immutable and usable from any thread. This one reads and
     * writes year-month-day with a zero-padded month and day.
     */
    final DateTimeFormatter CALENDAR_DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");
    /**
     * HH is the 24-hour clock, so 1:05 pm prints as 13:05; this variant has no seconds.
     */
    final DateTimeFormatter CALENDAR_TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");
    /**
     * Same 24-hour clock with seconds added, giving values such as 13:05:09.
     */
    final DateTimeFormatter CALENDAR_TIME_FORMAT_WITH_SECONDS = DateTimeFormat.forPattern("HH:mm:ss");

    /**
     * MMM gives the short month name for the default locale, and dd keeps a leading zero on
     * single-digit days.
     */
    final DateTimeFormatter PRETTY_CALENDAR_DATE_FORMAT = DateTimeFormat.forPattern("MMM dd, yyyy");
    /**
     * MMMM spells out the full month name instead of the short form.
     */
    final DateTimeFormatter PRETTY_CALENDAR_DATE_FORMAT_FULL_MONTH = DateTimeFormat.forPattern("MMMM dd, yyyy");

    /**
     * Nothing is sent until the returned Observable is subscribed; the RxJava call adapter turns
     * each subscription into one HTTP call.
     */
    @FormUrlEncoded
    @POST("deactivate/logoutuser")
    Observable<RewriteResponse> logOutUser(@Field("userid") String user_id, @Field("authToken") String authToken);

    /**
     * The user id goes out under the key uid here, not userid as in logOutUser.
     */
    @FormUrlEncoded
    @POST("profile/checkprofile")
    Observable<CheckProfileResponse> checkProfile(@Field("uid") String user_id, @Field("authToken") String authToken);

    /**
     * criteria is passed through as one string under its own key, with no further structure
     * imposed here.
     */
    @FormUrlEncoded
    @POST("location/search")
    Observable<CourtLocationResponse> locationSearch(@Field("userid") String user_id, @Field("authToken") String authToken, @Field("criteria") String criteria);

    /**
     * The Java name says add, but the call posts to location/updateit. lat and lon are sent as
     * decimal text and fee as a whole number. Argument order must follow this declaration exactly,
     * because most neighbouring parameters are Strings and a swapped street, city or state would
     * still compile.
     */
    @FormUrlEncoded
    @POST("location/updateit")
    Observable<RewriteResponse> addLocation(@Field("userid") String user_id,
                                   @Field("authToken") String authToken,
                                   @Field("name") String name,
                                   @Field("lat") double lat,
                                   @Field("lon") double lon,
                                   @Field("street") String street,
                                   @Field("city") String city,
                                   @Field("state") String state,
                                   @Field("zip") String zip,
                                   @Field("phone") String phone,
                                   @Field("fee") int fee,
                                   @Field("country") String country,
                                   @Field("type") String type);

    /**
     * Unlike most calls here, this one sends no user id or authToken. The zip code is typed int
     * and written as plain decimal text.
     */
    @FormUrlEncoded
    @POST("lookup/searchzone2")
    Observable<SearchUserByZoneResponse> searchZoneForUsers(@Field("limit") int limit,
                                                            @Field("zipcode") int zip,
                                                            @Field("age") String age,
                                                            @Field("gender") String gender,
                                                            @Field("skills") String skills);

    /**
     * Every filter, including index and limit, is typed String and sent verbatim. Levelscoached
     * and Levelplayed are sent with exactly that capitalisation.
     */
    @FormUrlEncoded
    @POST("lookup/search")
    Observable<FindPalResponse> findPal(@Field("userid") String user_id,
                                        @Field("authToken") String authToken,
                                        @Field("index") String index,
                                        @Field("type") String type,
                                        @Field("skills") String skills,
                                        @Field("age") String age,
                                        @Field("location") String location,
                                        @Field("limit") String limit,
                                        @Field("gender") String gender,
                                        @Field("day") String day,
                                        @Field("Levelscoached") String levelCoached,
                                        @Field("Levelplayed") String levelPlayed);

    @Multipart
    @POST("profile/pictureupdate")
    Observable<UpdateUserProfileResponse> profileUpdateWithImage(@Part("uid") String uid,
                                                                 @Part("authToken") String authToken,
                                                                 @Part MultipartBody.Part image);

    /**
     * Argument order differs from most calls, since email sits between uid and authToken. The
     * username parameter is sent under the key pin, certificate under cert, and Day is
     * capitalised; only these keys reach the server.
     */
    @FormUrlEncoded
    @POST("profile/informationupdate")
    Observable<UpdateUserProfileResponse> profileUpdateNoImage(@Field("uid") String uid,
                                                               @Field("email") String email,
                                                               @Field("authToken") String authToken,
                                                               @Field("first_name") String firstName,
                                                               @Field("last_name") String lastName,
                                                               @Field("home_court") String homeCourt,
                                                               @Field("age") String age,
                                                               @Field("skill") String skill,
                                                               @Field("gender") String gender,
                                                               @Field("location") String location,
                                                               @Field("gameType") String gameType,
                                                               @Field("Day") String day,
                                                               @Field("bio") String bio,
                                                               @Field("dob") String dob,
                                                               @Field("acctType") String accountType,
                                                               @Field("highestlevelplayed") String highestLevelPlayed,
                                                               @Field("highestlevelcoached") String highestLevelCoached,
                                                               @Field("pin") String username,
                                                               @Field("cert") String certificate);

    @FormUrlEncoded
    @POST("location/map")
    Observable<MapMarkerResponse> addMapMarkers(@Field("userid") String user_id,
                                                @Field("authToken") String authToken);

    /**
     * my_id goes out as from_id and his_id as to_id, so swapping the first two arguments requests
     * the other user's view.
     */
    @FormUrlEncoded
    @POST("profile/profile")
    Observable<UserProfileResponse> userProfile(@Field("from_id") String my_id,
                                               @Field("to_id") String his_id,
                                               @Field("authToken") String authToken);

    /**
     * index is an int here, while findPal and readGroupChat type theirs as String; in the form
     * body both become the same decimal text.
     */
    @FormUrlEncoded
    @POST("chat/chatusers")
    Observable<ChatUsersResponse> chatUsers(@Field("userid") String userId,
                                            @Field("authToken") String authToken,
                                            @Field("index") int index);

    /**
     * authToken comes first in this signature, and the startIndex parameter goes out under the key
     * index.
     */
    @FormUrlEncoded
    @POST("chat/viewchat")
    Observable<ChatMsgsResponse> chatMsgs(@Field("authToken") String authToken,
                                          @Field("chat_id") String chatId,
                                          @Field("from_id") String fromId,
                                          @Field("index") int startIndex,
                                          @Field("to_id") String toId);

    /**
     * Two overloads share chat/insertchat. Java picks this one when an image part is passed as the
     * fifth argument, and the other when the call has four.
     */
    @Multipart
    @POST("chat/insertchat")
    Observable<ChatMsgsResponse> insertChatBlocked(@Part("from_id") String user_id,
                                                   @Part("authToken") String authToken,
                                                   @Part("message") String message,
                                                   @Part("to_id") String otherUserId,
                                                   @Part MultipartBody.Part image);

    /**
     * Text-only overload, whose multipart body holds just the four named parts.
     */
    @Multipart
    @POST("chat/insertchat")
    Observable<ChatMsgsResponse> insertChatBlocked(@Part("from_id") String user_id,
                                                   @Part("authToken") String authToken,
                                                   @Part("message") String message,
                                                   @Part("to_id") String otherUserId);

    /**
     * Same endpoint and parts as the four-argument insertChatBlocked, but the reply is decoded
     * into ActionResponse instead of ChatMsgsResponse. The method called decides which type the
     * body is parsed into.
     */
    @Multipart
    @POST("chat/insertchat")
    Observable<ActionResponse> insertChat(@Part("from_id") String user_id,
                                                         @Part("authToken") String authToken,
                                                         @Part("message") String message,
                                                         @Part("to_id") String otherUserId);

    /**
     * Sends only the user id, token and one free-form message string.
     */
    @FormUrlEncoded
    @POST("chat/chatalert")
    Observable<RewriteResponse> reportChat(@Field("userid") String userId,
                                         @Field("authToken") String authToken,
                                         @Field("message") String message);

    /**
     * Sends no authToken and takes abuser before blocker. unblockUser reverses that order after
     * its token, so arguments must be swapped between the two calls.
     */
    @FormUrlEncoded
    @POST("chat/blockuser")
    Observable<RewriteResponse> blockUser(@Field("abuser") String abuser,
                                          @Field("blocker") String blocker);

    /**
     * The chat id key here is chatid, without the underscore used by chatMsgs.
     */
    @FormUrlEncoded
    @POST("chat/deletemessage")
    Observable<RewriteResponse> deleteMessage(@Field("userid") String userId,
                                  @Field("authToken") String authToken,
                                  @Field("chatid") String chatId);

    @FormUrlEncoded
    @POST("chat/unblockuser")
    Observable<RewriteResponse> unblockUser(@Field("authToken") String authToken,
                                  @Field("blocker") String blocker,
                                  @Field("abuser") String abuser);

    @FormUrlEncoded
    @POST("deactivate/killaccount")
    Observable<RewriteResponse> deleteAccount(@Field("userid") String uid,
                                            @Field("authToken") String authToken,
                                            @Field("reasoncode") String reasonCode);

    /**
     * Retrofit hands the full generic return type to the converter, so the nested payload is
     * decoded as WhoIsBlockedData.
     */
    @FormUrlEncoded
    @POST("chat/whoisblocked")
    Observable<RewriteResponse<WhoIsBlockedData>> whoIsBlocked(@Field("userid") String userid,
                                                               @Field("authToken") String authToken,
                                                               @Field("otherid") String otherId);

    /**
     * The group id key is groupchatid here, groupid in leaveGroupChat2, readGroupChat,
     * insertGroupChat and deleteChatroom, and groupId in groupChatPeople.
     */
    @FormUrlEncoded
    @POST("chat/groupchatusers")
    Observable<ViewGroupUsersResponse> groupChatUsers(@Field("userid") String userid,
                                             @Field("authToken") String authToken,
                                             @Field("groupchatid") String groupChatId);

    @FormUrlEncoded
    @POST("chat/leavegroupchat2")
    Observable<RewriteResponse> leaveGroupChat2(@Field("userid") String user_id,
                                                    @Field("authToken") String authToken,
                                                    @Field("groupid") String groupId);

    @FormUrlEncoded
    @POST("chat/groupchatpeople")
    Observable<RewriteResponse<List<UserDetails>>> groupChatPeople(@Field("userid") String user_id,
                                                                   @Field("authToken") String authToken,
                                                                   @Field("groupId") String groupId);

    /**
     * The member list travels as one String under usersList, and authToken is the last argument
     * rather than the second.
     */
    @FormUrlEncoded
    @POST("chat/createchatgroup2")
    Observable<RewriteResponse<CreateChatGroup2Details>> createChatGroup2(@Field("from_id") String from_id,
                                                                          @Field("usersList") String usersList,
                                                                          @Field("authToken") String authToken);

    /**
     * The index argument is typed String, and the reply is decoded as a list of
     * ReadGroupChatDetails.
     */
    @FormUrlEncoded
    @POST("chat/readgroupchat")
    Observable<RewriteResponse<List<ReadGroupChatDetails>>> readGroupChat(@Field("userid") String user_id,
                                                                          @Field("authToken") String authToken,
                                                                          @Field("groupid") String groupId,
                                                                          @Field("index") String index);

    /**
     * param is sent as a single search string, and the reply is decoded as a list of UserDetails.
     */
    @FormUrlEncoded
    @POST("moments/searchuser")
    Observable<RewriteResponse<List<UserDetails>>> searchUser(@Field("userid") String user_id,
                                                             @Field("authToken") String authToken,
                                                             @Field("param") String param);

    /**
     * message comes before groupid and authToken is fourth, unlike insertChat, where the token is
     * second. The image-less overload below sends just these four parts.
     */
    @Multipart
    @POST("chat/insertgroupchat")
    Observable<RewriteResponse> insertGroupChat(@Part("from_id") String from_id,
                                                @Part("message") String textMsg,
                                                @Part("groupid") String groupId,
                                                @Part("authToken") String authToken,
                                                @Part MultipartBody.Part image);

    @Multipart
    @POST("chat/insertgroupchat")
    Observable<RewriteResponse> insertGroupChat(@Part("from_id") String from_id,
                                                @Part("message") String textMsg,
                                                @Part("groupid") String groupId,
                                                @Part("authToken") String authToken);

    @FormUrlEncoded
    @POST("chat/deletechatroom")
    Observable<RewriteResponse> deleteChatroom(@Field("userid") String userId,
                                             @Field("authToken") String authToken,
                                             @Field("groupid") String groupId);

    /**
     * Sends the purchaseToken and productId strings, and the reply wraps a single UserDetails.
     */
    @FormUrlEncoded
    @POST("misc/androidsubscription")
    Observable<RewriteResponse<UserDetails>> androidSubscription(@Field("userid") String user_id,
                                            @Field("authToken") String authToken,
                                            @Field("purchaseToken") String purchaseToken,
                                            @Field("productId") String productId);

    /**
     * Parameters are bound by their annotations, not their names. The third argument, textMsg,
     * goes out as usersList and the fourth, groupId, as message, and the sender id uses the
     * camel-case key userId.
     */
    @FormUrlEncoded
    @POST("chat/createandinsertgroupchat")
    Observable<RewriteResponse> createAndInsertGroupChat(@Field("userId") String from_id,
                                                         @Field("authToken") String authToken,
                                                         @Field("usersList") String textMsg,
                                                         @Field("message") String groupId);

}
