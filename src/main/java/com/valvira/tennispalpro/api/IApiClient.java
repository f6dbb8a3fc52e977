/*
 * Declares the server calls for sign-in, profile, students, video analysis, video calls, courts
 * and payments. Retrofit supplies the implementation, and each method returns an RxJava Observable
 * whose request is sent when it is subscribed, not when the method is called. Form methods put
 * each @Field into a URL-encoded body under its annotated key. Retrofit skips any field whose
 * argument is null, so null drops the key instead of sending an empty value. Most replies are
 * RewriteResponse typed by their payload; methods returning the raw type give the converter no
 * payload type.
 */
package com.valvira.tennispalpro.api;

import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UpdateUserProfileResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.CoachReportResponse;
import com.valvira.tennispalpro.data.payments.Customer;
import com.valvira.tennispalpro.data.payments.Transaction;
import com.valvira.tennispalpro.features.coacheditor.data.CoachDashboardData;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.court_management.data.LookUpByDateObject;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ShowBookingByCourtIdObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit interface for the app-level API (base URL: the dispatcher's baseurl2). Every endpoint
 * is a POST; paths are relative to the base. The user's credentials go out as userid and
 * authToken, like the secure API's.
 */
public interface IApiClient {

    // ---------------------------------------------------------------- login and sign-up by phone

    @FormUrlEncoded
    @POST("login/phonelogin")
    Observable<RewriteResponse<UserDetails>> phoneLogin(@Field("phone") String phone,
                                                        @Field("countrycode") String countryCode,
                                                        @Field("passcode") String passcode,
                                                        @Field("devicetoken") String deviceToken);

    /**
     * Reports the device the user signed in on. The reply carries nothing the app reads.
     */
    @FormUrlEncoded
    @POST("login/phoneinformation")
    Observable<RewriteResponse> phoneInformation(@Field("userid") String userId,
                                                 @Field("authToken") String authToken,
                                                 @Field("osversion") String osVersion,
                                                 @Field("device") String device,
                                                 @Field("deviceinfo") String deviceInfo);

    /**
     * Sends no userid or authToken; the phone and countrycode pair is the same one phoneLogin and
     * smsUpdatePin take. accounttype, names and coachid are extra fields, and a null coachid is
     * left out of the form. The payload is the UserDetails type that App.createUserComponent
     * accepts.
     */
    @FormUrlEncoded
    @POST("login/smssignup")
    Observable<RewriteResponse<UserDetails>> smsSignup(@Field("phone") String phone,
                                                       @Field("countrycode") String countryCode,
                                                       @Field("zip") String zip,
                                                       @Field("accounttype") String accountType,
                                                       @Field("devicetoken") String deviceToken,
                                                       @Field("first_name") String firstName,
                                                       @Field("last_name") String lastName,
                                                       @Field("coachid") String coachId);

    /**
     * Sets a new passcode once the SMS verification code matches.
     */
    @FormUrlEncoded
    @POST("login/smsupdatepin")
    Observable<RewriteResponse<UserDetails>> smsUpdatePin(@Field("phone") String phone,
                                                          @Field("countrycode") String countryCode,
                                                          @Field("code") String verificationCode,
                                                          @Field("passcode") String passcode,
                                                          @Field("devicetoken") String deviceToken);

    /**
     * Takes only the phone pair, with no credentials, so it can be called while signed out. It
     * returns the raw RewriteResponse, so no payload type is declared. smsUpdatePin is the call
     * here that sends a code together with a new passcode for the same phone pair.
     */
    @FormUrlEncoded
    @POST("login/smsforgotpin")
    Observable<RewriteResponse> smsForgotPin(@Field("phone") String phone,
                                             @Field("countrycode") String countryCode);

    /**
     * Same three fields as coachRequestForCoachAcct, but posted under login/ instead of coach/.
     * The path alone decides which server endpoint handles the request, so switching between the
     * two methods changes the endpoint, not the form.
     */
    @FormUrlEncoded
    @POST("login/requestforcoachacct")
    Observable<RewriteResponse<UserDetails>> requestForCoachAcct(@Field("userid") String userId,
                                                                 @Field("authToken") String authToken,
                                                                 @Field("coachid") String coachId);

    // ---------------------------------------------------------------- coach sign-in

    /**
     * usertype is "Coach" or "Player".
     */
    @FormUrlEncoded
    @POST("coach/smssignup")
    Observable<RewriteResponse<UserDetails>> coachSmsSignup(@Field("phone") String phone,
                                                            @Field("countrycode") String countryCode,
                                                            @Field("usertype") String userType);

    /**
     * Sends the same userid, authToken and code fields as coachConfirmCoachInvite; only the path
     * differs. The two are easy to swap by mistake, and the server would then receive an identical
     * form at the other endpoint.
     */
    @FormUrlEncoded
    @POST("coach/smsverifycode")
    Observable<RewriteResponse<UserDetails>> coachSmsVerifyCode(@Field("userid") String userId,
                                                                @Field("authToken") String authToken,
                                                                @Field("code") String code);

    /**
     * Sends no phone and no credentials; fb_userid is the only identifier besides the name and
     * email. coachFbVerifyPhone is the call in this interface that sends a phone pair together
     * with userid and authToken.
     */
    @FormUrlEncoded
    @POST("coach/fbsignup")
    Observable<RewriteResponse<UserDetails>> coachFbSignup(@Field("first_name") String firstName,
                                                           @Field("last_name") String lastName,
                                                           @Field("email") String email,
                                                           @Field("usertype") String userType,
                                                           @Field("fb_userid") String fbUserId);

    /**
     * Unlike the signed-out SMS calls, this one sends the phone pair together with userid and
     * authToken. The reply payload decodes into UserDetails.
     */
    @FormUrlEncoded
    @POST("coach/fbverifyphone")
    Observable<RewriteResponse<UserDetails>> coachFbVerifyPhone(@Field("userid") String userId,
                                                                @Field("authToken") String authToken,
                                                                @Field("phone") String phone,
                                                                @Field("countrycode") String countryCode);

    /**
     * Same fields and payload as requestForCoachAcct under login/. coachid is sent exactly as the
     * caller gives it, and a null coachid leaves the key out entirely.
     */
    @FormUrlEncoded
    @POST("coach/requestforcoachacct")
    Observable<RewriteResponse<UserDetails>> coachRequestForCoachAcct(@Field("userid") String userId,
                                                                      @Field("authToken") String authToken,
                                                                      @Field("coachid") String coachId);

    /**
     * code is a String, so it goes out as plain text exactly as given, and leading zeros survive:
     * "0421" is sent as 0421, not 421. The reply payload is a UserDetails, as in the other coach
     * account calls.
     */
    @FormUrlEncoded
    @POST("coach/confirmcoachinvite")
    Observable<RewriteResponse<UserDetails>> coachConfirmCoachInvite(@Field("userid") String userId,
                                                                     @Field("authToken") String authToken,
                                                                     @Field("code") String code);

    /**
     * Takes only the email, with no credentials. coachEmailRecoveryUpdatePhone then sends a userid
     * and the emailed code, also without authToken, so this pair of calls needs no signed-in
     * session.
     */
    @FormUrlEncoded
    @POST("coach/emailrecovery")
    Observable<RewriteResponse<UserDetails>> coachEmailRecovery(@Field("email") String email);

    /**
     * Sends only email and the two name fields besides the credentials. updateCoachProfile carries
     * the same email, first_name and last_name keys among its fourteen fields.
     */
    @FormUrlEncoded
    @POST("coach/updateuserdata")
    Observable<RewriteResponse<UserDetails>> coachUpdateUserData(@Field("userid") String userId,
                                                                 @Field("authToken") String authToken,
                                                                 @Field("email") String email,
                                                                 @Field("first_name") String firstName,
                                                                 @Field("last_name") String lastName);

    /**
     * Sends nothing but the credentials, so the form itself carries no choice; the reply payload
     * decodes into UserDetails, like the other coach account calls.
     */
    @FormUrlEncoded
    @POST("coach/makecoach")
    Observable<RewriteResponse<UserDetails>> makeCoach(@Field("userid") String userId,
                                                       @Field("authToken") String authToken);

    /**
     * Sends only the credentials. The payload type is CoachDashboardData, and this is the one call
     * here whose reply uses that type.
     */
    @FormUrlEncoded
    @POST("coach/dashboard")
    Observable<RewriteResponse<CoachDashboardData>> coachDashboard(@Field("userid") String userId,
                                                                   @Field("authToken") String authToken);

    // ---------------------------------------------------------------- profile

    @FormUrlEncoded
    @POST("profile/userdata")
    Observable<RewriteResponse<UserDetails>> requestForUserData(@Field("userid") String userId,
                                                                @Field("authToken") String authToken);

    /**
     * app names the app the token belongs to ("tpc" for this one).
     */
    @FormUrlEncoded
    @POST("profile/updatedevicetoken")
    Observable<RewriteResponse<UserDetails>> updateDeviceToken(@Field("userid") String userId,
                                                               @Field("authToken") String authToken,
                                                               @Field("devicetoken") String deviceToken,
                                                               @Field("app") String app);

    /**
     * lat and lon are Strings, so the server receives exactly the text the caller built. For
     * example, String.valueOf(40.7128) goes out as 40.7128, while a number formatted with a comma
     * as decimal separator would go out with the comma.
     */
    @FormUrlEncoded
    @POST("profile/updatelocation")
    Observable<RewriteResponse<UserDetails>> updateLocation(@Field("userid") String userId,
                                                            @Field("authToken") String authToken,
                                                            @Field("lat") String lat,
                                                            @Field("lon") String lon);

    /**
     * Fields go out in parameter order. A player sends the last five (from highestlevelplayed on)
     * empty.
     */
    @FormUrlEncoded
    @POST("profile/updateinformation")
    Observable<UpdateUserProfileResponse> profileUpdateNoImage(@Field("userid") String userId,
                                                               @Field("email") String email,
                                                               @Field("authToken") String authToken,
                                                               @Field("first_name") String firstName,
                                                               @Field("last_name") String lastName,
                                                               @Field("home_court") String homeCourt,
                                                               @Field("age") String age,
                                                               @Field("skill") String skill,
                                                               @Field("gender") String gender,
                                                               @Field("location") String location,
                                                               @Field("gametype") String gameType,
                                                               @Field("day") String day,
                                                               @Field("bio") String bio,
                                                               @Field("dob") String dob,
                                                               @Field("accttype") String accountType,
                                                               @Field("highestlevelplayed") String highestLevelPlayed,
                                                               @Field("highestlevelcoached") String highestLevelCoached,
                                                               @Field("pin") String pin,
                                                               @Field("cert") String certificate,
                                                               @Field("fee") String fee);

    /**
     * The image part carries its own name ("image") and file name.
     */
    @Multipart
    @POST("profile/photoupdate")
    Observable<RewriteResponse<UserDetails>> pictureUpdate(@Part("userid") String userId,
                                                           @Part("authToken") String authToken,
                                                           @Part MultipartBody.Part image);

    /**
     * Form keys and parameter names differ in places: levelsCoached is sent as highestlevelcoached
     * and days as day, the same keys profileUpdateNoImage uses. Unlike that call, it sends no pin,
     * location, home_court, skill, gametype or highestlevelplayed. Its reply is a RewriteResponse
     * of UserDetails rather than UpdateUserProfileResponse.
     */
    @FormUrlEncoded
    @POST("profile/updatecoachprofile")
    Observable<RewriteResponse<UserDetails>> updateCoachProfile(@Field("userid") String userId,
                                                                @Field("authToken") String authToken,
                                                                @Field("accttype") String accountType,
                                                                @Field("first_name") String firstName,
                                                                @Field("last_name") String lastName,
                                                                @Field("email") String email,
                                                                @Field("dob") String dob,
                                                                @Field("gender") String gender,
                                                                @Field("highestlevelcoached") String levelsCoached,
                                                                @Field("day") String days,
                                                                @Field("cert") String certificate,
                                                                @Field("bio") String bio,
                                                                @Field("fee") String fee,
                                                                @Field("age") String age);

    // ---------------------------------------------------------------- students

    /**
     * details is the text "true" when the other user is this coach's student.
     */
    @FormUrlEncoded
    @POST("students/relation")
    Observable<RewriteResponse<String>> coachStudentRelation(@Field("userid") String userId,
                                                             @Field("authToken") String authToken,
                                                             @Field("otherid") String otherId);

    /**
     * studentid is the same key studentApproval sends. The reply is the raw RewriteResponse, so no
     * payload type is declared.
     */
    @FormUrlEncoded
    @POST("students/delete")
    Observable<RewriteResponse> deleteStudent(@Field("userid") String userId,
                                              @Field("authToken") String authToken,
                                              @Field("studentid") String studentId);

    /**
     * Same form as listPendingStudents; only the path differs. Both decode into a list of
     * UserDetails, the type the sign-in calls return for a single user.
     */
    @FormUrlEncoded
    @POST("students/accepted")
    Observable<RewriteResponse<List<UserDetails>>> listAcceptedStudents(@Field("userid") String userId,
                                                                        @Field("authToken") String authToken);

    /**
     * Pending counterpart of listAcceptedStudents, with the identical form. studentApproval is the
     * call that sends "approved" or "denied" for a given studentid.
     */
    @FormUrlEncoded
    @POST("students/pending")
    Observable<RewriteResponse<List<UserDetails>>> listPendingStudents(@Field("userid") String userId,
                                                                       @Field("authToken") String authToken);

    /**
     * approval is "approved" or "denied".
     */
    @FormUrlEncoded
    @POST("students/approval")
    Observable<RewriteResponse> studentApproval(@Field("userid") String userId,
                                                @Field("authToken") String authToken,
                                                @Field("studentid") String studentId,
                                                @Field("approval") String approval);

    // ---------------------------------------------------------------- video analysis

    @FormUrlEncoded
    @POST("analysis/pending")
    Observable<RewriteResponse<List<PendingCompletedAnalysisData>>> videoLessonReportPending(@Field("userid") String userId,
                                                                                             @Field("authToken") String authToken,
                                                                                             @Field("app") String app);

    /**
     * Same userid, authToken and app fields as videoLessonReportPending, differing only in path.
     * Both decode into a list of PendingCompletedAnalysisData.
     */
    @FormUrlEncoded
    @POST("analysis/complete")
    Observable<RewriteResponse<List<PendingCompletedAnalysisData>>> videoLessonReportComplete(@Field("userid") String userId,
                                                                                              @Field("authToken") String authToken,
                                                                                              @Field("app") String app);

    /**
     * The by-id variant adds otherid, the same key coachStudentRelation sends for the other user.
     * The rest of the form matches videoLessonReportPending.
     */
    @FormUrlEncoded
    @POST("analysis/pendingbyid")
    Observable<RewriteResponse<List<PendingCompletedAnalysisData>>> videoLessonReportPendingById(@Field("userid") String userId,
                                                                                                 @Field("authToken") String authToken,
                                                                                                 @Field("otherid") String otherId,
                                                                                                 @Field("app") String app);

    /**
     * Completed counterpart of videoLessonReportPendingById, with identical keys in the same
     * order.
     */
    @FormUrlEncoded
    @POST("analysis/completebyid")
    Observable<RewriteResponse<List<PendingCompletedAnalysisData>>> videoLessonReportCompleteById(@Field("userid") String userId,
                                                                                                  @Field("authToken") String authToken,
                                                                                                  @Field("otherid") String otherId,
                                                                                                  @Field("app") String app);

    /**
     * Unlike the report calls, it sends no app field and decodes a single
     * PendingCompletedAnalysisData instead of a list. It takes only the credentials, so nothing in
     * the form chooses which video comes back.
     */
    @FormUrlEncoded
    @POST("analysis/practicevideo")
    Observable<RewriteResponse<PendingCompletedAnalysisData>> practiceVideo(@Field("userid") String userId,
                                                                            @Field("authToken") String authToken);

    /**
     * Sends only the credentials, with no jobno or analysisid, so the form names no particular
     * video. The reply payload is a UserDetails rather than analysis data.
     */
    @FormUrlEncoded
    @POST("analysis/coachwatchedvideo")
    Observable<RewriteResponse<UserDetails>> coachWatchedVideo(@Field("userid") String userId,
                                                               @Field("authToken") String authToken);

    /**
     * jobno is the key utrVerify and coachVideoUpload also use. Here it goes out with the
     * credentials, and the payload is a single PendingCompletedAnalysisData.
     */
    @FormUrlEncoded
    @POST("analysis/originalvideo")
    Observable<RewriteResponse<PendingCompletedAnalysisData>> originalVideoByJobno(@Field("userid") String userId,
                                                                                   @Field("authToken") String authToken,
                                                                                   @Field("jobno") String jobNo);

    /**
     * Identifies the video by analysisid, not jobno; no other call in this interface sends that
     * key. The payload type is a single PendingCompletedAnalysisData.
     */
    @FormUrlEncoded
    @POST("analysis/hidevideo")
    Observable<RewriteResponse<PendingCompletedAnalysisData>> hideVideoId(@Field("userid") String userId,
                                                                          @Field("authToken") String authToken,
                                                                          @Field("analysisid") String analysisId);

    /**
     * The coach confirms ("y") or rejects ("n") the player's UTR for the given job.
     */
    @FormUrlEncoded
    @POST("analysis/utrverify")
    Observable<RewriteResponse> utrVerify(@Field("coachid") String coachId,
                                          @Field("playerid") String playerId,
                                          @Field("authToken") String authToken,
                                          @Field("verified") String verified,
                                          @Field("jobno") String jobNo);

    /**
     * The coach's analysis video. The two file parts carry their own names: "thumbnail" (JPEG)
     * and "file" (MP4).
     */
    @Multipart
    @POST("analysis/coachvideoupload")
    Observable<RewriteResponse> coachVideoUpload(@Part("userid") RequestBody userId,
                                                 @Part("from_id") RequestBody fromId,
                                                 @Part("authToken") RequestBody authToken,
                                                 @Part("title") RequestBody title,
                                                 @Part("comment") RequestBody comment,
                                                 @Part("vidlength") RequestBody vidLength,
                                                 @Part("usertype") RequestBody userType,
                                                 @Part("jobno") RequestBody jobNo,
                                                 @Part("cropsize") RequestBody cropSize,
                                                 @Part MultipartBody.Part thumbnail,
                                                 @Part MultipartBody.Part file);

    // ---------------------------------------------------------------- video call

    @FormUrlEncoded
    @POST("videochat/callrejected")
    Observable<RewriteResponse> callRejected(@Field("notificationid") String notificationId);

    // ---------------------------------------------------------------- courts and bookings

    @FormUrlEncoded
    @POST("courts/lookup")
    Observable<RewriteResponse<List<MapCourtObject>>> homeCourtLookup(@Field("userid") String userId,
                                                                     @Field("authToken") String authToken,
                                                                     @Field("search") String search,
                                                                     @Field("usertype") String userType);

    /**
     * Courts inside the map's visible box, given by its north-east and south-west corners.
     */
    @FormUrlEncoded
    @POST("courts/geofence")
    Observable<RewriteResponse<List<MapCourtObject>>> geoFenceLookup(@Field("userid") String userId,
                                                                    @Field("authToken") String authToken,
                                                                    @Field("nelat") String neLat,
                                                                    @Field("nelon") String neLon,
                                                                    @Field("swlat") String swLat,
                                                                    @Field("swlon") String swLon,
                                                                    @Field("usertype") String userType);

    /**
     * Returns one MapCourtObject, where homeCourtLookup and geoFenceLookup return lists of the
     * same type. courtid is the key that lookUpByDate, booking and courtCheckout also send.
     */
    @FormUrlEncoded
    @POST("courts/lookupbycourt")
    Observable<RewriteResponse<MapCourtObject>> homeCourtLookupByCourt(@Field("userid") String userId,
                                                                      @Field("authToken") String authToken,
                                                                      @Field("courtid") String courtId);

    /**
     * type is "private" or "public".
     */
    @FormUrlEncoded
    @POST("courts/update")
    Observable<RewriteResponse> updateCourtData(@Field("userid") String userId,
                                                @Field("authToken") String authToken,
                                                @Field("name") String name,
                                                @Field("lat") String lat,
                                                @Field("lon") String lon,
                                                @Field("street") String street,
                                                @Field("city") String city,
                                                @Field("state") String state,
                                                @Field("zip") String zip,
                                                @Field("phone") String phone,
                                                @Field("fee") String fee,
                                                @Field("country") String country,
                                                @Field("type") String type);

    /**
     * date is a plain form string, so Factory's yyyy-MM-dd Gson date format does not apply to it;
     * the caller's text goes out unchanged. The payload is a single LookUpByDateObject.
     */
    @FormUrlEncoded
    @POST("courts/lookupbydate")
    Observable<RewriteResponse<LookUpByDateObject>> lookUpByDate(@Field("userid") String userId,
                                                                 @Field("authToken") String authToken,
                                                                 @Field("courtid") String courtId,
                                                                 @Field("date") String date);

    /**
     * bookings is a JSON text of the chosen slots.
     */
    @FormUrlEncoded
    @POST("courts/booking")
    Observable<RewriteResponse> booking(@Field("userid") String userId,
                                        @Field("authToken") String authToken,
                                        @Field("courtid") String courtId,
                                        @Field("title") String title,
                                        @Field("bookings") String bookings);

    /**
     * Despite its name, sends only the credentials and no coach or court id. The payload is a
     * single ShowBookingByCourtIdObject.
     */
    @FormUrlEncoded
    @POST("courts/bookingsbycoach")
    Observable<RewriteResponse<ShowBookingByCourtIdObject>> showBookingByCoachId(@Field("userid") String userId,
                                                                                 @Field("authToken") String authToken);

    /**
     * bookingid is the same key courtCheckout sends. The reply is the raw RewriteResponse, so no
     * payload type is declared.
     */
    @FormUrlEncoded
    @POST("courts/cancelbooking")
    Observable<RewriteResponse> cancelBooking(@Field("userid") String userId,
                                              @Field("authToken") String authToken,
                                              @Field("bookingid") String bookingId);

    /**
     * Sends both bookingid and courtid. feedback is free text, and a null feedback is left out of
     * the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("courts/checkout")
    Observable<RewriteResponse> courtCheckout(@Field("userid") String userId,
                                              @Field("authToken") String authToken,
                                              @Field("bookingid") String bookingId,
                                              @Field("courtid") String courtId,
                                              @Field("feedback") String feedback);

    // ---------------------------------------------------------------- payments
    // Unlike the rest, most payment calls take authToken before userid; the argument order
    // follows the callers.

    @FormUrlEncoded
    @POST("payment/getcustomer")
    Observable<RewriteResponse<List<Customer>>> getCustomer(@Field("authToken") String authToken,
                                                            @Field("userid") String userId);

    /**
     * The nameOnCard parameter goes out under the key name. The argument order is name, authToken,
     * email, userid, so two String arguments swapped by a caller still compile and are sent under
     * the wrong keys. The payload is a single Customer, while getCustomer returns a list.
     */
    @FormUrlEncoded
    @POST("payment/createcustomer")
    Observable<RewriteResponse<Customer>> createCustomer(@Field("name") String nameOnCard,
                                                         @Field("authToken") String authToken,
                                                         @Field("email") String email,
                                                         @Field("userid") String userId);

    /**
     * ccexp is MMYY.
     */
    @FormUrlEncoded
    @POST("payment/createprofile")
    Observable<RewriteResponse<Customer>> createPaymentProfile(@Field("ccnumber") String cardNumber,
                                                               @Field("cim") String cim,
                                                               @Field("ccexp") String expiration,
                                                               @Field("authToken") String authToken,
                                                               @Field("userid") String userId);

    /**
     * Same five keys in the same order as createPaymentProfile, with the same MMYY expiry. Only
     * the path differs, and both return a RewriteResponse of Customer.
     */
    @FormUrlEncoded
    @POST("payment/updateprofile")
    Observable<RewriteResponse<Customer>> updatePaymentProfile(@Field("ccnumber") String cardNumber,
                                                               @Field("cim") String cim,
                                                               @Field("ccexp") String expiration,
                                                               @Field("authToken") String authToken,
                                                               @Field("userid") String userId);

    /**
     * Unlike the neighbouring payment calls, userid comes before authToken here. Both are Strings,
     * so mixing up the order is not caught at compile time. The reply is the raw RewriteResponse.
     */
    @FormUrlEncoded
    @POST("payment/deleteprofile")
    Observable<RewriteResponse> deletePaymentProfile(@Field("userid") String userId,
                                                     @Field("authToken") String authToken);

    /**
     * authToken comes first, then userid, as in getCustomer. The payload is a list of Transaction.
     */
    @FormUrlEncoded
    @POST("payment/transactions")
    Observable<RewriteResponse<List<Transaction>>> transactions(@Field("authToken") String authToken,
                                                                @Field("userid") String userId);

    /**
     * Returns CoachReportResponse itself rather than a RewriteResponse wrapper, so the reply is
     * decoded straight into that class. This and profileUpdateNoImage are the only two methods
     * here whose replies are not RewriteResponse.
     */
    @FormUrlEncoded
    @POST("payment/coachearning")
    Observable<CoachReportResponse> coachEarning(@Field("authToken") String authToken,
                                                 @Field("userid") String userId);

    /**
     * The call's room and both sides' tokens. The caller sends role "caller" with id = the user
     * called; the receiver sends role "receiver" with id = the call's notification id.
     */
    @FormUrlEncoded
    @POST("videochat/token")
    Observable<RewriteResponse<com.valvira.tennispalpro.data.VideoChatTokenResponse>> videoChatToken(@Field("userid") String userId,
                                                                                                      @Field("authToken") String authToken,
                                                                                                      @Field("id") String id,
                                                                                                      @Field("role") String role);

    /**
     * Email recovery: sets the account's phone once the emailed code matches, and texts a code to
     * the new phone as coach/smssignup does.
     */
    @FormUrlEncoded
    @POST("coach/emailrecoveryupdatephone")
    Observable<RewriteResponse<UserDetails>> coachEmailRecoveryUpdatePhone(@Field("userid") String userId,
                                                                           @Field("code") String code,
                                                                           @Field("phone") String phone,
                                                                           @Field("countrycode") String countryCode);

    /**
     * Sends the user's message to the team (More > Contact Us).
     */
    @FormUrlEncoded
    @POST("support/contactus")
    Observable<RewriteResponse> contactUs(@Field("userid") String userId,
                                          @Field("authToken") String authToken,
                                          @Field("message") String message);
}
