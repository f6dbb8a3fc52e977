/*
 * Declares the per-user Dagger graph: UserModule's bindings for the signed-in user's HTTP client,
 * Retrofit services and repositories, plus whatever the parent component offers, are delivered
 * into the listed screens through one inject overload per class. A screen must call its matching
 * inject method before it reads any @Inject field, and the component has to exist first, which
 * UserManager arranges through App.createUserComponent in login and isLoggedIn. Types UserModule
 * needs but does not provide itself, such as Context, DispatcherResponse, Prefs and the logging
 * and availability interceptors, are resolved from the parent graph.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisSkillLevel;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisCompleted;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisPending;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificCompleted;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificPending;
import com.valvira.tennispalpro.features.coacheditor.video_editor_flow.AnalysisVideoEditorFinalDetails;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutEndFragment;
import com.valvira.tennispalpro.features.court_management.court_details.CalendarCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_details.InitialCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionSingleDayFragment;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.features.more_options.ContactUsFragment;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.new_chat.ViewGroupUsersFragment;
import com.valvira.tennispalpro.features.new_chat.chat_search.FragmentChatSearch;
import com.valvira.tennispalpro.features.new_chat.coach_chat.CoachChatMessageFragment;
import com.valvira.tennispalpro.features.payment.AddPaymentsFragment;
import com.valvira.tennispalpro.features.payment.CoachPaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.PaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.features.profile.ProfileFragment;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtFragment;
import com.valvira.tennispalpro.features.search.SearchFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsMyStudents;
import com.valvira.tennispalpro.features.students.FragmentStudentsPending;
import com.valvira.tennispalpro.features.subscription.SubscriptionActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity;

import dagger.Subcomponent;

/**
 * As a subcomponent it can only be built through a parent component, and any type missing from
 * UserModule is looked up in that parent; a new screen that asks for a type neither graph binds
 * fails when the graph is built, not at run time.
 */
@Subcomponent(modules = UserModule.class)
public interface UserComponent {
    // search
    void inject(SearchFragment fragment);
    /**
     * Members injection uses the declared parameter type only, so a subclass of a listed screen
     * gets just the fields declared in the listed class unless it gets its own overload.
     */
    void inject(SearchCourtFragment searchCourtFragment);

    // home
    void inject(HomeFragment fragment);
    /**
     * Activities and fragments are handled the same way: the argument is filled in place and
     * nothing is returned, so injecting twice simply assigns the fields again.
     */
    void inject(HomeActivity homeActivity);
    void inject(CourtCheckoutEndFragment courtCheckoutEndFragment);

    // profile
    void inject(LocationCourtFragment fragment);
    void inject(NewEditProfileFragment fragment);
    /**
     * A profile screen that injects UserDetails receives the same object UserModule was
     * constructed with, not a fresh read from Prefs.
     */
    void inject(ProfileFragment profileFragment);
    void inject(FriendProfileFragment friendProfileFragment);

    // calendar
    void inject(CalendarFragment fragment);


    // Add payments
    void inject(AddPaymentsFragment fragment);

    // payment
    void inject(PaymentFragment paymentFragment);
    /**
     * Payment screens that ask for PaymentInfoRepo get one built over IPaymentClient, which comes
     * from the same secure Retrofit as ISecureClient.
     */
    void inject(PaymentDetailsFragment paymentDetailsFragment);
    void inject(CoachPaymentDetailsFragment coachPaymentDetailsFragment);

    // Analysis
    void inject(FragmentAnalysisCompleted fragmentAnalysisCompleted);
    void inject(FragmentAnalysisPending fragmentAnalysisPending);

    /**
     * Overloads are matched by exact type, so the specific pending and completed screens each need
     * their own line even though they sit next to the general ones.
     */
    void inject(FragmentAnalysisSpecificPending fragmentAnalysisSpecificPending);
    void inject(FragmentAnalysisSpecificCompleted fragmentAnalysisSpecificCompleted);
    void inject(AnalysisVideoDetailsFragment fragment);
    void inject(AnalysisVideoEditorFinalDetails fragment);
    void inject(AnalysisSkillLevel fragment);

    // chat
    void inject(NewChatsFragment newChatsFragment);
    /**
     * A chat screen asking for ChatsRepo gets a new one on each request, because UserModule's
     * binding carries no scope.
     */
    void inject(NewChatMsgsFragment newChatMsgsFragment);
    void inject(ViewGroupUsersFragment viewGroupUsersFragment);
    void inject(FragmentChatSearch fragmentChatSearch);

    // coach chat
    void inject(CoachChatMessageFragment fragment);

    // subscription
    void inject(SubscriptionActivity subscriptionActivity);

    // students
    void inject(FragmentStudentsMyStudents fragmentStudentsMyStudents);
    void inject(FragmentStudentsPending fragmentStudentsPending);

    // court booking
    void inject(CourtReservationSelectionFragment courtReservationSelectionFragment);

    void inject(CourtReservationSelectionSingleDayFragment courtReservationSelectionSingleDayFragment);

    /**
     * Court screens that use CalendarRepo share the ISecureClient stack with the calendar and chat
     * screens, including its auth interceptor and timeouts.
     */
    void inject(CourtReservationSummaryFragment courtReservationSummaryFragment);

    void inject(InitialCourtDetailsFragment initialCourtDetailsFragment);

    void inject(CalendarCourtDetailsFragment fragment);

    // video coach
    void inject(CoachEditorActivity coachEditorActivity);

    // more options
    void inject(FragmentMoreOptions fragmentMoreOptions);
    void inject(ContactUsFragment contactUsFragment);

    // VideoChat
    void inject(VideoChatActivity fragment);
    void inject(VideoChatAcceptRejectActivity fragment);
}
