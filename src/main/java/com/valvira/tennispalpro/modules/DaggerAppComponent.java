/*
 * Wires the app's Dagger object graph. It has a root component with one provider per binding, and
 * a nested per-user component that adds authenticated network clients, user data and payment
 * objects on top of the root. Every public inject method forwards to a private helper, which pulls
 * each dependency from a provider and hands it to that class's MembersInjector. Building the
 * component creates only providers; objects come into being on the first get(), and providers
 * wrapped in DoubleCheck keep returning that first object for the life of the component. A Builder
 * must receive an AppModule before build(), and plus(UserModule) must be called to reach the
 * user-level graph, whose providers read the root component's fields.
 */
package com.valvira.tennispalpro.modules;

import android.content.Context;

import com.facebook.CallbackManager;
import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.SplashActivity;
import com.valvira.tennispalpro.SplashActivity_MembersInjector;
import com.valvira.tennispalpro.api.AuthInterceptor;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.IDispatcherClient;
import com.valvira.tennispalpro.api.IPaymentClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;
import com.valvira.tennispalpro.api.repos.DispatcherRepo;
import com.valvira.tennispalpro.api.repos.PaymentInfoRepo;
import com.valvira.tennispalpro.data.DispatcherResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.base.BaseUserActivity_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.ConfirmPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.ConfirmPhoneFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.EnterApprovalFragment;
import com.valvira.tennispalpro.features.coach_signin.EnterApprovalFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.EnterPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.EnterPhoneFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailConfirmEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailConfirmEmailFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterEmailFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterPhoneFragment_MembersInjector;
import com.valvira.tennispalpro.features.coach_signin.SignupEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.SignupEmailFragment_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisSkillLevel;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisSkillLevel_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsFragment_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisCompleted;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisCompleted_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisPending;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisPending_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificCompleted;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificCompleted_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificPending;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificPending_MembersInjector;
import com.valvira.tennispalpro.features.coacheditor.video_editor_flow.AnalysisVideoEditorFinalDetails;
import com.valvira.tennispalpro.features.coacheditor.video_editor_flow.AnalysisVideoEditorFinalDetails_MembersInjector;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutEndFragment;
import com.valvira.tennispalpro.features.court_management.checkout.CourtCheckoutEndFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.court_details.CalendarCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_details.CalendarCourtDetailsFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.court_details.InitialCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.court_details.InitialCourtDetailsFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionSingleDayFragment;
import com.valvira.tennispalpro.features.court_management.court_reservation.CourtReservationSelectionSingleDayFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment_MembersInjector;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment_MembersInjector;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeActivity_MembersInjector;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.features.home.HomeFragment_MembersInjector;
import com.valvira.tennispalpro.features.more_options.ContactUsFragment;
import com.valvira.tennispalpro.features.more_options.ContactUsFragment_MembersInjector;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions_MembersInjector;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment_MembersInjector;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment_MembersInjector;
import com.valvira.tennispalpro.features.new_chat.ViewGroupUsersFragment;
import com.valvira.tennispalpro.features.new_chat.ViewGroupUsersFragment_MembersInjector;
import com.valvira.tennispalpro.features.new_chat.chat_search.FragmentChatSearch;
import com.valvira.tennispalpro.features.new_chat.chat_search.FragmentChatSearch_MembersInjector;
import com.valvira.tennispalpro.features.new_chat.coach_chat.CoachChatMessageFragment;
import com.valvira.tennispalpro.features.new_chat.coach_chat.CoachChatMessageFragment_MembersInjector;
import com.valvira.tennispalpro.features.payment.AddPaymentsFragment;
import com.valvira.tennispalpro.features.payment.AddPaymentsFragment_MembersInjector;
import com.valvira.tennispalpro.features.payment.CoachPaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.CoachPaymentDetailsFragment_MembersInjector;
import com.valvira.tennispalpro.features.payment.PaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.PaymentDetailsFragment_MembersInjector;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.features.payment.PaymentFragment_MembersInjector;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity_MembersInjector;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment_MembersInjector;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment_MembersInjector;
import com.valvira.tennispalpro.features.profile.ProfileFragment;
import com.valvira.tennispalpro.features.profile.ProfileFragment_MembersInjector;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtFragment;
import com.valvira.tennispalpro.features.profile.location_court.LocationCourtFragment_MembersInjector;
import com.valvira.tennispalpro.features.search.SearchFragment;
import com.valvira.tennispalpro.features.search.SearchFragment_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.ForgotPasscodeVerification;
import com.valvira.tennispalpro.features.signuplogin.ForgotPasscodeVerification_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.LoginFragment;
import com.valvira.tennispalpro.features.signuplogin.LoginFragment_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.PasscodeVerificationFragment;
import com.valvira.tennispalpro.features.signuplogin.PasscodeVerificationFragment_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.PlayerLoginFormFragment;
import com.valvira.tennispalpro.features.signuplogin.PlayerLoginFormFragment_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.SignupFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupFragment_MembersInjector;
import com.valvira.tennispalpro.features.signuplogin.SignupLoginActivity;
import com.valvira.tennispalpro.features.signuplogin.SignupPhoneFormFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupPhoneFormFragment_MembersInjector;
import com.valvira.tennispalpro.features.students.FragmentStudentsMyStudents;
import com.valvira.tennispalpro.features.students.FragmentStudentsMyStudents_MembersInjector;
import com.valvira.tennispalpro.features.students.FragmentStudentsPending;
import com.valvira.tennispalpro.features.students.FragmentStudentsPending_MembersInjector;
import com.valvira.tennispalpro.features.subscription.SubscriptionActivity;
import com.valvira.tennispalpro.features.subscription.SubscriptionActivity_MembersInjector;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity_MembersInjector;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity_MembersInjector;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.firebase.TennisPalMessagingService;
import com.valvira.tennispalpro.firebase.TennisPalMessagingService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. Each field is a Provider, and the ones wrapped in DoubleCheck cache one instance
 * per DaggerAppComponent object. Two components built by separate build() calls therefore share no
 * cached objects, even when they are given the same module instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Scoped. Its only consumer here is the UserManager factory, which pairs it with Prefs.
   */
  private Provider<App> providesApplicationProvider;

  /**
   * Scoped Context shared by Prefs, the server availability interceptor, the root API Retrofit and
   * every user component's Retrofit.
   */
  private Provider<Context> providesContextProvider;

  /**
   * Scoped Prefs built from the Context. Besides feeding UserManager, it is injected directly only
   * into ProfileFragment.
   */
  private Provider<Prefs> providesPrefsProvider;

  /**
   * Scoped, so every activity, fragment and service injected by this component or by any user
   * component created from it receives the same UserManager object.
   */
  private Provider<UserManager> providesUserManagerProvider;

  /**
   * Unscoped: each get() runs ApiModule's logger method again. That happens once for every
   * OkHttpClient the graph builds, including the secure client of each user component.
   */
  private Provider<Interceptor> provideLoggerProvider;

  /**
   * Unscoped like the logger, so each client that is built asks for it separately. User components
   * reach this field through DaggerAppComponent.this.
   */
  private Provider<ServerAvailabilityInterceptor> provideServerAvailabilityInterceptorProvider;

  /**
   * Unscoped OkHttpClient provider. The dispatcher Retrofit and the root API Retrofit each call
   * get() on it, so each one receives whatever ApiModule returns on its own call. Nothing in this
   * class caches the client.
   */
  private Provider<OkHttpClient> provideClientProvider;

  /**
   * Retrofit used only for the dispatcher service. The root API Retrofit is held in
   * provideRetrofitProvider2.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * IDispatcherClient from the dispatcher Retrofit. Inside UserComponentImpl a field with this
   * same name shadows it and holds ISecureClient instead, so the name means different things in
   * the two classes.
   */
  private Provider<IDispatcherClient> provideApiServiceProvider;

  /**
   * Scoped repo. SplashActivity and the DispatcherResponse factory both read this single object.
   */
  private Provider<DispatcherRepo> provideDispatcherRepoProvider;

  /**
   * Scoped. The messaging service, HomeActivity, the chat screens and the video chat activities
   * all receive this one queue object.
   */
  private Provider<NotificationQueue> providesNotificationQueueProvider;

  /**
   * Not cached. Each get() calls DispatcherModule again with the scoped repo. Its consumers are
   * the root API Retrofit, which is scoped and so asks once, and each user component's Retrofit,
   * which asks once per user component.
   */
  private Provider<DispatcherResponse> provideDispatcherResponseProvider;

  /**
   * Second Retrofit of the same type as the dispatcher one. It backs IApiClient, and the suffix
   * only keeps the two field names apart.
   */
  private Provider<Retrofit> provideRetrofitProvider2;

  /**
   * Scoped IApiClient. Root-level screens and many user-level screens receive it.
   * UserComponentImpl declares no field of this name, so provideApiServiceProvider2 there still
   * resolves to this root field.
   */
  private Provider<IApiClient> provideApiServiceProvider2;

  /**
   * Scoped Facebook CallbackManager. LoginFragment, SignupFragment and InitialSigninActivity all
   * receive the same instance.
   */
  private Provider<CallbackManager> callbackManagerProvider;

  /**
   * Called only from Builder.build(), which has already replaced any unset optional module with a
   * default. All four arguments are therefore non-null when they arrive here.
   */
  private DaggerAppComponent(
      AppModule appModuleParam,
      DispatcherModule dispatcherModuleParam,
      ApiModule apiModuleParam,
      FacebookModule facebookModuleParam) {
    initialize(appModuleParam, dispatcherModuleParam, apiModuleParam, facebookModuleParam);
  }

  /**
   * The caller must supply an AppModule. DispatcherModule, ApiModule and FacebookModule are
   * optional and get defaults in build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order. Each factory's create call captures the provider
   * references passed to it at that moment, so a field must be assigned before any later line
   * passes it on. If, for example, the Context assignment moved below the Prefs line, the Prefs
   * factory would capture null instead of the Context provider. No module method runs here; each
   * one first runs when something calls get().
   */
  private void initialize(
      final AppModule appModuleParam,
      final DispatcherModule dispatcherModuleParam,
      final ApiModule apiModuleParam,
      final FacebookModule facebookModuleParam) {

    // DoubleCheck makes the first get() call the module method once; every later get() returns
    // that same object. The first call is synchronized, so two threads racing on it still end up
    // sharing a single instance.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));

    this.providesContextProvider =
        DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam));

    // Uses the Context provider assigned just above, which is why Context must come first.
    this.providesPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvidesPrefsFactory.create(appModuleParam, providesContextProvider));

    // Needs both the App and Prefs providers, so it must follow both assignments.
    this.providesUserManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesUserManagerFactory.create(
                appModuleParam, providesApplicationProvider, providesPrefsProvider));

    // No DoubleCheck wrapper: the factory itself serves as the provider, so each get() returns
    // whatever ApiModule's logger method produces on that call.
    this.provideLoggerProvider = ApiModule_ProvideLoggerFactory.create(apiModuleParam);

    // Needs the Context provider and is also left unscoped. Besides the root client, each user
    // component's secure client captures this same provider.
    this.provideServerAvailabilityInterceptorProvider =
        DispatcherModule_ProvideServerAvailabilityInterceptorFactory.create(
            dispatcherModuleParam, providesContextProvider);

    // Base client made from the logger and the server availability interceptor. Because it is
    // unscoped, the two Retrofit factories below each trigger a separate call to ApiModule's
    // client method.
    this.provideClientProvider =
        ApiModule_ProvideClientFactory.create(
            apiModuleParam, provideLoggerProvider, provideServerAvailabilityInterceptorProvider);

    // Scoped dispatcher Retrofit. Its first get() pulls one client from provideClientProvider, and
    // it never pulls another.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            DispatcherModule_ProvideRetrofitFactory.create(
                dispatcherModuleParam, provideClientProvider));

    // Scoped, so the dispatcher Retrofit is asked for a service at most once through this path.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            DispatcherModule_ProvideApiServiceFactory.create(
                dispatcherModuleParam, provideRetrofitProvider));

    // Scoped DispatcherRepo built from the IDispatcherClient above. The same object later goes to
    // SplashActivity.
    this.provideDispatcherRepoProvider =
        DoubleCheck.provider(
            DispatcherModule_ProvideDispatcherRepoFactory.create(
                dispatcherModuleParam, provideApiServiceProvider));

    // Depends only on the AppModule, so its place in this sequence does not matter to other
    // providers.
    this.providesNotificationQueueProvider =
        DoubleCheck.provider(AppModule_ProvidesNotificationQueueFactory.create(appModuleParam));

    // Not wrapped in DoubleCheck. Each get() asks DispatcherModule for a response again, using the
    // one cached repo.
    this.provideDispatcherResponseProvider =
        DispatcherModule_ProvideDispatcherResponseFactory.create(
            dispatcherModuleParam, provideDispatcherRepoProvider);

    // Building the root API Retrofit pulls in the whole dispatcher chain. The first
    // provideApiServiceProvider2.get() asks this Retrofit for Context, DispatcherResponse and a
    // client. The DispatcherResponse pulls the repo, the IDispatcherClient, the dispatcher
    // Retrofit and that Retrofit's own client. So two client calls happen before IApiClient
    // exists, and the API Retrofit cannot exist without a DispatcherResponse.
    this.provideRetrofitProvider2 =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                apiModuleParam, providesContextProvider, provideDispatcherResponseProvider, provideClientProvider));

    // Scoped IApiClient. After the first get(), the chain described above never runs again for
    // this component.
    this.provideApiServiceProvider2 =
        DoubleCheck.provider(ApiModule_ProvideApiServiceFactory.create(apiModuleParam, provideRetrofitProvider2));

    // The only binding that comes from FacebookModule. It is scoped, so the three login screens
    // share one callback manager.
    this.callbackManagerProvider =
        DoubleCheck.provider(FacebookModule_CallbackManagerFactory.create(facebookModuleParam));
  }

  /**
   * Every public inject override only delegates. The private helper returns the instance, and
   * these void methods discard it. Overloads are picked by the argument's static type, so a
   * subclass passed as BaseUserActivity gets only the base member.
   */
  @Override
  public void inject(BaseUserActivity baseUserActivity) {
    injectBaseUserActivity(baseUserActivity);
  }

  /**
   * SplashActivity takes dependencies straight from the root component, before any user component
   * exists.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  /**
   * The service receives IApiClient. If this is the first request for it, the dispatcher chain
   * from initialize runs inside this call.
   */
  @Override
  public void inject(TennisPalMessagingService tennisPalMessagingService) {
    injectTennisPalMessagingService(tennisPalMessagingService);
  }

  /**
   * SignupLoginActivity gets only the user manager it inherits from BaseUserActivity.
   */
  @Override
  public void inject(SignupLoginActivity signupLoginActivity) {
    injectSignupLoginActivity(signupLoginActivity);
  }

  /**
   * SignupFragment receives only the shared CallbackManager.
   */
  @Override
  public void inject(SignupFragment signupFragment) {
    injectSignupFragment(signupFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(SignupPhoneFormFragment signupPhoneFormFragment) {
    injectSignupPhoneFormFragment(signupPhoneFormFragment);
  }

  @Override
  public void inject(PasscodeVerificationFragment passcodeVerificationFragment) {
    injectPasscodeVerificationFragment(passcodeVerificationFragment);
  }

  @Override
  public void inject(ForgotPasscodeVerification forgotPasscodeVerification) {
    injectForgotPasscodeVerification(forgotPasscodeVerification);
  }

  @Override
  public void inject(PlayerLoginFormFragment playerLoginFormFragment) {
    injectPlayerLoginFormFragment(playerLoginFormFragment);
  }

  @Override
  public void inject(PendingCoachVerifyActivity pendingCoachVerifyActivity) {
    injectPendingCoachVerifyActivity(pendingCoachVerifyActivity);
  }

  @Override
  public void inject(InitialSigninActivity initialSigninActivity) {
    injectInitialSigninActivity(initialSigninActivity);
  }

  @Override
  public void inject(EnterPhoneFragment enterPhoneFragment) {
    injectEnterPhoneFragment(enterPhoneFragment);
  }

  @Override
  public void inject(ConfirmPhoneFragment confirmPhoneFragment) {
    injectConfirmPhoneFragment(confirmPhoneFragment);
  }

  @Override
  public void inject(SignupEmailFragment signupEmailFragment) {
    injectSignupEmailFragment(signupEmailFragment);
  }

  @Override
  public void inject(EnterApprovalFragment enterApprovalFragment) {
    injectEnterApprovalFragment(enterApprovalFragment);
  }

  @Override
  public void inject(RecoverEmailEnterEmailFragment recoverEmailEnterEmailFragment) {
    injectRecoverEmailEnterEmailFragment(recoverEmailEnterEmailFragment);
  }

  @Override
  public void inject(RecoverEmailConfirmEmailFragment recoverEmailConfirmEmailFragment) {
    injectRecoverEmailConfirmEmailFragment(recoverEmailConfirmEmailFragment);
  }

  @Override
  public void inject(RecoverEmailEnterPhoneFragment recoverEmailEnterPhoneFragment) {
    injectRecoverEmailEnterPhoneFragment(recoverEmailEnterPhoneFragment);
  }

  /**
   * Each call builds a new UserComponentImpl with its own cached UserDetails, auth interceptor,
   * secure client, Retrofit and payment objects. It still shares the root's scoped UserManager,
   * NotificationQueue and IApiClient. A null module makes checkNotNull throw NullPointerException
   * before anything is built.
   */
  @Override
  public UserComponent plus(UserModule userModule) {
    Preconditions.checkNotNull(userModule);
    return new UserComponentImpl(userModule);
  }

  /**
   * Sets only the user manager member. This helper also serves any subclass passed through the
   * base-typed overload.
   */
  private BaseUserActivity injectBaseUserActivity(BaseUserActivity instance) {
    BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * Receives the same scoped DispatcherRepo that the DispatcherResponse factory reads, so the
   * splash screen and the Retrofit builders work through one repo object.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    SplashActivity_MembersInjector.injectDs(instance, provideDispatcherRepoProvider.get());
    return instance;
  }

  /**
   * The service's queue is the same object the chat and video screens receive.
   */
  private TennisPalMessagingService injectTennisPalMessagingService(
      TennisPalMessagingService instance) {
    // Calls the same shared queue object that screens use. The service and those screens hold one
    // instance.
    TennisPalMessagingService_MembersInjector.injectQueue(
        instance, providesNotificationQueueProvider.get());
    // This IApiClient request may be the first one made, so it can trigger the whole dispatcher
    // chain.
    TennisPalMessagingService_MembersInjector.injectApi(instance, provideApiServiceProvider2.get());
    TennisPalMessagingService_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * Handled like a plain BaseUserActivity. Only the inherited user manager member is set.
   */
  private SignupLoginActivity injectSignupLoginActivity(SignupLoginActivity instance) {
    BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * Only the callback manager is set. This screen gets neither API client nor user manager.
   */
  private SignupFragment injectSignupFragment(SignupFragment instance) {
    SignupFragment_MembersInjector.injectCallbackManager(instance, callbackManagerProvider.get());
    return instance;
  }

  /**
   * Each injector call sets one member independently of the others. The order matters only for
   * which provider gets called first, and that can trigger the IApiClient chain.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
    LoginFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    LoginFragment_MembersInjector.injectCallbackManager(instance, callbackManagerProvider.get());
    return instance;
  }

  /**
   * Only IApiClient is set. This screen receives no user manager.
   */
  private SignupPhoneFormFragment injectSignupPhoneFormFragment(SignupPhoneFormFragment instance) {
    SignupPhoneFormFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    return instance;
  }

  /**
   * Takes IApiClient and the shared user manager.
   */
  private PasscodeVerificationFragment injectPasscodeVerificationFragment(
      PasscodeVerificationFragment instance) {
    PasscodeVerificationFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    PasscodeVerificationFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * Only IApiClient is set.
   */
  private ForgotPasscodeVerification injectForgotPasscodeVerification(
      ForgotPasscodeVerification instance) {
    ForgotPasscodeVerification_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    return instance;
  }

  /**
   * Receives the same IApiClient and UserManager objects as LoginFragment.
   */
  private PlayerLoginFormFragment injectPlayerLoginFormFragment(PlayerLoginFormFragment instance) {
    PlayerLoginFormFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    PlayerLoginFormFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * The superclass injector runs first, then the subclass's own. Both user manager members end up
   * holding the same scoped UserManager object.
   */
  private PendingCoachVerifyActivity injectPendingCoachVerifyActivity(
      PendingCoachVerifyActivity instance) {
    // The base class member is set before the subclass members, which is the order used for every
    // activity in this class.
    BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    PendingCoachVerifyActivity_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    PendingCoachVerifyActivity_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    return instance;
  }

  /**
   * Gets the base user manager plus its own IApiClient, UserManager and CallbackManager. The two
   * user manager members point at one object.
   */
  private InitialSigninActivity injectInitialSigninActivity(InitialSigninActivity instance) {
    BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
    InitialSigninActivity_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    InitialSigninActivity_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    InitialSigninActivity_MembersInjector.injectCallbackManager(
        instance, callbackManagerProvider.get());
    return instance;
  }

  /**
   * Coach sign-in fragments from here on take IApiClient and UserManager, except
   * RecoverEmailEnterPhoneFragment, which takes only IApiClient.
   */
  private EnterPhoneFragment injectEnterPhoneFragment(EnterPhoneFragment instance) {
    EnterPhoneFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
    EnterPhoneFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  private ConfirmPhoneFragment injectConfirmPhoneFragment(ConfirmPhoneFragment instance) {
    ConfirmPhoneFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    ConfirmPhoneFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  private SignupEmailFragment injectSignupEmailFragment(SignupEmailFragment instance) {
    SignupEmailFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
    SignupEmailFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  private EnterApprovalFragment injectEnterApprovalFragment(EnterApprovalFragment instance) {
    EnterApprovalFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    EnterApprovalFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  private RecoverEmailEnterEmailFragment injectRecoverEmailEnterEmailFragment(
      RecoverEmailEnterEmailFragment instance) {
    RecoverEmailEnterEmailFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    RecoverEmailEnterEmailFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  private RecoverEmailConfirmEmailFragment injectRecoverEmailConfirmEmailFragment(
      RecoverEmailConfirmEmailFragment instance) {
    RecoverEmailConfirmEmailFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    RecoverEmailConfirmEmailFragment_MembersInjector.injectUserManager(
        instance, providesUserManagerProvider.get());
    return instance;
  }

  /**
   * Unlike the other recover-email fragments, only IApiClient is set here.
   */
  private RecoverEmailEnterPhoneFragment injectRecoverEmailEnterPhoneFragment(
      RecoverEmailEnterPhoneFragment instance) {
    RecoverEmailEnterPhoneFragment_MembersInjector.injectIApiClient(
        instance, provideApiServiceProvider2.get());
    return instance;
  }

  /**
   * Mutable and reusable. build() writes default modules back into these fields, so a second
   * build() yields a new component that shares the module objects but none of the cached
   * instances.
   */
  public static final class Builder {
    private AppModule appModule;

    private DispatcherModule dispatcherModule;

    private ApiModule apiModule;

    private FacebookModule facebookModule;

    private Builder() {}

    /**
     * checkNotNull throws NullPointerException on null, so these fields never hold a null set by
     * the caller. To get a default module, skip the setter.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. If this is never called, build() creates a DispatcherModule with its no-argument
     * constructor.
     */
    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      this.dispatcherModule = Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    /**
     * Optional. The default ApiModule also comes from its no-argument constructor.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Optional, with a default FacebookModule supplied by build().
     */
    public Builder facebookModule(FacebookModule facebookModule) {
      this.facebookModule = Preconditions.checkNotNull(facebookModule);
      return this;
    }

    /**
     * Validates the required module and fills in the defaults, then creates the component.
     */
    public AppComponent build() {
      // AppModule has no default. If it was never set, checkBuilderRequirement throws
      // IllegalStateException that names AppModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The remaining three modules fall back to their no-argument constructors, and each one is
      // stored on the builder for later builds.
      if (dispatcherModule == null) {
        this.dispatcherModule = new DispatcherModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (facebookModule == null) {
        this.facebookModule = new FacebookModule();
      }
      // All four arguments are non-null at this point.
      return new DaggerAppComponent(appModule, dispatcherModule, apiModule, facebookModule);
    }
  }

  /**
   * Non-static inner class: it reads the root's providers through DaggerAppComponent.this, so it
   * always sees the root's scoped objects. Its own DoubleCheck providers cache per instance of
   * this class, so a second plus() call gives fresh user-level objects.
   */
  private final class UserComponentImpl implements UserComponent {
    /**
     * Scoped within one user component. It comes from the UserModule alone and feeds the auth
     * interceptor.
     */
    private Provider<UserDetails> provideUserDetailsProvider;

    /**
     * Scoped. It is built from this component's UserDetails, so it reflects the module passed to
     * plus().
     */
    private Provider<AuthInterceptor> provideAuthInterceptorProvider;

    /**
     * Scoped secure client. It combines the root's logger and server availability providers with
     * this component's auth interceptor.
     */
    private Provider<OkHttpClient> provideSecureClientProvider;

    /**
     * Shadows the root's provideRetrofitProvider. Inside this class the name means the user-level
     * Retrofit.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Shadows the root field of the same name and holds ISecureClient. Every
     * provideApiServiceProvider.get() in the helpers below returns the secure client, while
     * provideApiServiceProvider2 still returns the root's IApiClient.
     */
    private Provider<ISecureClient> provideApiServiceProvider;

    /**
     * Scoped IPaymentClient made from the same user-level Retrofit.
     */
    private Provider<IPaymentClient> providePaymentServiceProvider;

    /**
     * Scoped repo built on the payment client. Only the two court screens that also take the
     * payment client receive it.
     */
    private Provider<PaymentInfoRepo> providePaymentsRepoProvider;

    private UserComponentImpl(UserModule userModuleParam) {
      initialize(userModuleParam);
    }

    /**
     * Same ordering rule as the root's initialize: each provider is assigned before any factory
     * that captures it.
     */
    private void initialize(final UserModule userModuleParam) {

      // First in line because the auth interceptor below captures it.
      this.provideUserDetailsProvider =
          DoubleCheck.provider(UserModule_ProvideUserDetailsFactory.create(userModuleParam));

      // Takes the UserDetails provider assigned just above.
      this.provideAuthInterceptorProvider =
          DoubleCheck.provider(UserModule_ProvideAuthInterceptorFactory.create(
              userModuleParam, provideUserDetailsProvider));

      // The root's logger and server availability providers are unscoped. Building this client
      // therefore calls their module methods again, in addition to this component's cached auth
      // interceptor.
      this.provideSecureClientProvider =
          DoubleCheck.provider(
              UserModule_ProvideSecureClientFactory.create(
                  userModuleParam, DaggerAppComponent.this.provideLoggerProvider,
                      DaggerAppComponent.this.provideServerAvailabilityInterceptorProvider,
                      provideAuthInterceptorProvider));

      // Uses the root's Context and DispatcherResponse providers. DispatcherResponse is not
      // cached, so each user component's first Retrofit build runs DispatcherModule's response
      // method once more. Three plus() calls mean up to three extra runs beyond the root's.
      this.provideRetrofitProvider =
          DoubleCheck.provider(UserModule_ProvideRetrofitFactory.create(
              userModuleParam, DaggerAppComponent.this.providesContextProvider, DaggerAppComponent.this.provideDispatcherResponseProvider, provideSecureClientProvider));

      // ISecureClient and IPaymentClient are both created from this one cached Retrofit, so they
      // share the same secure client and auth interceptor.
      this.provideApiServiceProvider =
          DoubleCheck.provider(UserModule_ProvideApiServiceFactory.create(
              userModuleParam, provideRetrofitProvider));

      // The payment service comes from the same Retrofit as the secure API.
      this.providePaymentServiceProvider =
          DoubleCheck.provider(UserModule_ProvidePaymentServiceFactory.create(
              userModuleParam, provideRetrofitProvider));

      // Wraps the cached payment client, so the repo and SearchCourtFragment's apiPayment member
      // point at one IPaymentClient.
      this.providePaymentsRepoProvider =
          DoubleCheck.provider(UserModule_ProvidePaymentsRepoFactory.create(
              userModuleParam, providePaymentServiceProvider));
    }

    /**
     * Like the root overrides, each one here only delegates, and the returned instance is
     * discarded.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(SubscriptionActivity subscriptionActivity) {
      injectSubscriptionActivity(subscriptionActivity);
    }

    @Override
    public void inject(CoachEditorActivity coachEditorActivity) {
      injectCoachEditorActivity(coachEditorActivity);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
      injectHomeFragment(homeFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    @Override
    public void inject(NewChatsFragment newChatsFragment) {
      injectNewChatsFragment(newChatsFragment);
    }

    @Override
    public void inject(NewChatMsgsFragment newChatMsgsFragment) {
      injectNewChatMsgsFragment(newChatMsgsFragment);
    }

    @Override
    public void inject(ViewGroupUsersFragment viewGroupUsersFragment) {
      injectViewGroupUsersFragment(viewGroupUsersFragment);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    @Override
    public void inject(FriendProfileFragment friendProfileFragment) {
      injectFriendProfileFragment(friendProfileFragment);
    }

    @Override
    public void inject(LocationCourtFragment locationCourtFragment) {
      injectLocationCourtFragment(locationCourtFragment);
    }

    @Override
    public void inject(AddPaymentsFragment addPaymentsFragment) {
      injectAddPaymentsFragment(addPaymentsFragment);
    }

    @Override
    public void inject(CoachPaymentDetailsFragment coachPaymentDetailsFragment) {
      injectCoachPaymentDetailsFragment(coachPaymentDetailsFragment);
    }

    @Override
    public void inject(PaymentFragment paymentFragment) {
      injectPaymentFragment(paymentFragment);
    }

    @Override
    public void inject(PaymentDetailsFragment paymentDetailsFragment) {
      injectPaymentDetailsFragment(paymentDetailsFragment);
    }

    @Override
    public void inject(FragmentMoreOptions fragmentMoreOptions) {
      injectFragmentMoreOptions(fragmentMoreOptions);
    }

    @Override
    public void inject(VideoChatActivity videoChatActivity) {
      injectVideoChatActivity(videoChatActivity);
    }

    @Override
    public void inject(FragmentStudentsPending fragmentStudentsPending) {
      injectFragmentStudentsPending(fragmentStudentsPending);
    }

    @Override
    public void inject(FragmentStudentsMyStudents fragmentStudentsMyStudents) {
      injectFragmentStudentsMyStudents(fragmentStudentsMyStudents);
    }

    @Override
    public void inject(FragmentAnalysisPending fragmentAnalysisPending) {
      injectFragmentAnalysisPending(fragmentAnalysisPending);
    }

    @Override
    public void inject(FragmentAnalysisCompleted fragmentAnalysisCompleted) {
      injectFragmentAnalysisCompleted(fragmentAnalysisCompleted);
    }

    @Override
    public void inject(CoachChatMessageFragment coachChatMessageFragment) {
      injectCoachChatMessageFragment(coachChatMessageFragment);
    }

    @Override
    public void inject(FragmentAnalysisSpecificPending fragmentAnalysisSpecificPending) {
      injectFragmentAnalysisSpecificPending(fragmentAnalysisSpecificPending);
    }

    @Override
    public void inject(FragmentAnalysisSpecificCompleted fragmentAnalysisSpecificCompleted) {
      injectFragmentAnalysisSpecificCompleted(fragmentAnalysisSpecificCompleted);
    }

    @Override
    public void inject(AnalysisVideoDetailsFragment analysisVideoDetailsFragment) {
      injectAnalysisVideoDetailsFragment(analysisVideoDetailsFragment);
    }

    @Override
    public void inject(AnalysisVideoEditorFinalDetails analysisVideoEditorFinalDetails) {
      injectAnalysisVideoEditorFinalDetails(analysisVideoEditorFinalDetails);
    }

    @Override
    public void inject(ContactUsFragment contactUsFragment) {
      injectContactUsFragment(contactUsFragment);
    }

    @Override
    public void inject(VideoChatAcceptRejectActivity videoChatAcceptRejectActivity) {
      injectVideoChatAcceptRejectActivity(videoChatAcceptRejectActivity);
    }

    @Override
    public void inject(NewEditProfileFragment newEditProfileFragment) {
      injectNewEditProfileFragment(newEditProfileFragment);
    }

    @Override
    public void inject(AnalysisSkillLevel analysisSkillLevel) {
      injectAnalysisSkillLevel(analysisSkillLevel);
    }

    @Override
    public void inject(FragmentChatSearch fragmentChatSearch) {
      injectFragmentChatSearch(fragmentChatSearch);
    }

    @Override
    public void inject(SearchCourtFragment searchCourtFragment) {
      injectSearchCourtFragment(searchCourtFragment);
    }

    @Override
    public void inject(CourtReservationSelectionFragment courtReservationSelectionFragment) {
      injectCourtReservationSelectionFragment(courtReservationSelectionFragment);
    }

    @Override
    public void inject(CourtReservationSelectionSingleDayFragment courtReservationSelectionSingleDayFragment) {
      injectCourtReservationSelectionSingleDayFragment(courtReservationSelectionSingleDayFragment);
    }

    @Override
    public void inject(InitialCourtDetailsFragment initialCourtDetailsFragment) {
      injectInitialCourtDetailsFragment(initialCourtDetailsFragment);
    }

    @Override
    public void inject(CourtReservationSummaryFragment courtReservationSummaryFragment) {
      injectCourtReservationSummaryFragment(courtReservationSummaryFragment);
    }

    @Override
    public void inject(CalendarFragment calendarFragment) {
      injectCalendarFragment(calendarFragment);
    }

    @Override
    public void inject(CalendarCourtDetailsFragment calendarCourtDetailsFragment) {
      injectCalendarCourtDetailsFragment(calendarCourtDetailsFragment);
    }

    @Override
    public void inject(CourtCheckoutEndFragment courtCheckoutEndFragment) {
      injectCourtCheckoutEndFragment(courtCheckoutEndFragment);
    }

    /**
     * Receives both network clients: apiSecure from this component's ISecureClient and api from
     * the root's IApiClient, plus this component's UserDetails and the root's shared queue.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      HomeActivity_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      HomeActivity_MembersInjector.injectApi(instance, provideApiServiceProvider2.get());
      HomeActivity_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      HomeActivity_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      return instance;
    }

    /**
     * The user manager is set twice, once through the base injector and once through the subclass
     * injector. Both members get the same scoped object.
     */
    private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
      BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      SubscriptionActivity_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      SubscriptionActivity_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      SubscriptionActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Gets the root's IApiClient rather than the secure client, plus this component's UserDetails.
     */
    private CoachEditorActivity injectCoachEditorActivity(CoachEditorActivity instance) {
      BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      CoachEditorActivity_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      CoachEditorActivity_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * Mixes the root's IApiClient with user-level UserDetails. A HomeFragment injected from a
     * later user component sees that component's UserDetails.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      HomeFragment_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      HomeFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * The apiSecure member receives ISecureClient through the shadowing field.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      SearchFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      return instance;
    }

    /**
     * Takes four members. The queue and user manager are root objects shared app-wide, while the
     * user details and secure client belong to this user component.
     */
    private NewChatsFragment injectNewChatsFragment(NewChatsFragment instance) {
      NewChatsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      NewChatsFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      NewChatsFragment_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      NewChatsFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Receives the same queue object as NewChatsFragment and the messaging service.
     */
    private NewChatMsgsFragment injectNewChatMsgsFragment(NewChatMsgsFragment instance) {
      NewChatMsgsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      NewChatMsgsFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      NewChatMsgsFragment_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      return instance;
    }

    /**
     * The userApi member is filled from the shadowing field, so it holds ISecureClient.
     */
    private ViewGroupUsersFragment injectViewGroupUsersFragment(ViewGroupUsersFragment instance) {
      ViewGroupUsersFragment_MembersInjector.injectUserApi(instance, provideApiServiceProvider.get());
      ViewGroupUsersFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * The only screen that takes Prefs directly. It also takes both API clients, the user details
     * and the user manager.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      ProfileFragment_MembersInjector.injectApiClient(instance, provideApiServiceProvider2.get());
      ProfileFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      ProfileFragment_MembersInjector.injectPrefs(instance, providesPrefsProvider.get());
      ProfileFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Takes both clients: apiSecure from ISecureClient and the other from the root's IApiClient.
     */
    private FriendProfileFragment injectFriendProfileFragment(FriendProfileFragment instance) {
      FriendProfileFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      FriendProfileFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FriendProfileFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      FriendProfileFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      return instance;
    }

    /**
     * Receives the secure client through the shadowing field.
     */
    private LocationCourtFragment injectLocationCourtFragment(LocationCourtFragment instance) {
      LocationCourtFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      LocationCourtFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      return instance;
    }

    /**
     * The apiPayment member is filled from provideApiServiceProvider2, the root's IApiClient. This
     * component's IPaymentClient reaches only SearchCourtFragment and InitialCourtDetailsFragment.
     */
    private AddPaymentsFragment injectAddPaymentsFragment(AddPaymentsFragment instance) {
      AddPaymentsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      AddPaymentsFragment_MembersInjector.injectApiPayment(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * Same pairing as AddPaymentsFragment: apiPayment holds the root's IApiClient.
     */
    private CoachPaymentDetailsFragment injectCoachPaymentDetailsFragment(
        CoachPaymentDetailsFragment instance) {
      CoachPaymentDetailsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CoachPaymentDetailsFragment_MembersInjector.injectApiPayment(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * apiSecure holds ISecureClient and apiPayment holds the root's IApiClient. These are two
     * different service objects built on two different Retrofits.
     */
    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      PaymentFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      PaymentFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      PaymentFragment_MembersInjector.injectApiPayment(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * apiPayment again comes from the root's IApiClient.
     */
    private PaymentDetailsFragment injectPaymentDetailsFragment(PaymentDetailsFragment instance) {
      PaymentDetailsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      PaymentDetailsFragment_MembersInjector.injectApiPayment(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * Takes the user manager, IApiClient, ISecureClient and UserDetails. One fragment can
     * therefore call both the root API and the user-level API.
     */
    private FragmentMoreOptions injectFragmentMoreOptions(FragmentMoreOptions instance) {
      FragmentMoreOptions_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      FragmentMoreOptions_MembersInjector.injectApiClient(instance, provideApiServiceProvider2.get());
      FragmentMoreOptions_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentMoreOptions_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * The base user manager is set first. The queue is the root's shared object.
     */
    private VideoChatActivity injectVideoChatActivity(VideoChatActivity instance) {
      BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      VideoChatActivity_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      VideoChatActivity_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      VideoChatActivity_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      return instance;
    }

    /**
     * The student and analysis fragments from here on take IApiClient, ISecureClient and
     * UserDetails. FragmentAnalysisPending also takes the user manager.
     */
    private FragmentStudentsPending injectFragmentStudentsPending(FragmentStudentsPending instance) {
      FragmentStudentsPending_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentStudentsPending_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentStudentsPending_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    private FragmentStudentsMyStudents injectFragmentStudentsMyStudents(
        FragmentStudentsMyStudents instance) {
      FragmentStudentsMyStudents_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentStudentsMyStudents_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentStudentsMyStudents_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * The only analysis screen that also takes the user manager.
     */
    private FragmentAnalysisPending injectFragmentAnalysisPending(FragmentAnalysisPending instance) {
      FragmentAnalysisPending_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentAnalysisPending_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      FragmentAnalysisPending_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentAnalysisPending_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    private FragmentAnalysisCompleted injectFragmentAnalysisCompleted(
        FragmentAnalysisCompleted instance) {
      FragmentAnalysisCompleted_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentAnalysisCompleted_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentAnalysisCompleted_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * Takes the secure client, user details and shared queue, but not IApiClient.
     */
    private CoachChatMessageFragment injectCoachChatMessageFragment(
        CoachChatMessageFragment instance) {
      CoachChatMessageFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CoachChatMessageFragment_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      CoachChatMessageFragment_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      return instance;
    }

    /**
     * Same three members as the other analysis lists.
     */
    private FragmentAnalysisSpecificPending injectFragmentAnalysisSpecificPending(
        FragmentAnalysisSpecificPending instance) {
      FragmentAnalysisSpecificPending_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentAnalysisSpecificPending_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentAnalysisSpecificPending_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    private FragmentAnalysisSpecificCompleted injectFragmentAnalysisSpecificCompleted(
        FragmentAnalysisSpecificCompleted instance) {
      FragmentAnalysisSpecificCompleted_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      FragmentAnalysisSpecificCompleted_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      FragmentAnalysisSpecificCompleted_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * Same three members, with ISecureClient coming through the shadowing field.
     */
    private AnalysisVideoDetailsFragment injectAnalysisVideoDetailsFragment(
        AnalysisVideoDetailsFragment instance) {
      AnalysisVideoDetailsFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      AnalysisVideoDetailsFragment_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      AnalysisVideoDetailsFragment_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * Same three members as the analysis screens above.
     */
    private AnalysisVideoEditorFinalDetails injectAnalysisVideoEditorFinalDetails(
        AnalysisVideoEditorFinalDetails instance) {
      AnalysisVideoEditorFinalDetails_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      AnalysisVideoEditorFinalDetails_MembersInjector.injectISecureClient(instance, provideApiServiceProvider.get());
      AnalysisVideoEditorFinalDetails_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * Takes the root IApiClient and this component's user details only.
     */
    private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
      ContactUsFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      ContactUsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * A user-level activity that takes no UserDetails. It gets the base user manager, IApiClient
     * and the shared queue.
     */
    private VideoChatAcceptRejectActivity injectVideoChatAcceptRejectActivity(
        VideoChatAcceptRejectActivity instance) {
      BaseUserActivity_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      VideoChatAcceptRejectActivity_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      VideoChatAcceptRejectActivity_MembersInjector.injectQueue(instance, providesNotificationQueueProvider.get());
      return instance;
    }

    /**
     * Takes IApiClient, the shared user manager and this component's user details.
     */
    private NewEditProfileFragment injectNewEditProfileFragment(NewEditProfileFragment instance) {
      NewEditProfileFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      NewEditProfileFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      NewEditProfileFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * IApiClient and user details only.
     */
    private AnalysisSkillLevel injectAnalysisSkillLevel(AnalysisSkillLevel instance) {
      AnalysisSkillLevel_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      AnalysisSkillLevel_MembersInjector.injectUserDetails(instance, provideUserDetailsProvider.get());
      return instance;
    }

    /**
     * The apiSecure member holds ISecureClient.
     */
    private FragmentChatSearch injectFragmentChatSearch(FragmentChatSearch instance) {
      FragmentChatSearch_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      FragmentChatSearch_MembersInjector.injectApiSecure(instance, provideApiServiceProvider.get());
      return instance;
    }

    /**
     * One of only two screens that take this component's IPaymentClient and PaymentInfoRepo. The
     * repo wraps that same payment client, so both members lead to one IPaymentClient.
     */
    private SearchCourtFragment injectSearchCourtFragment(SearchCourtFragment instance) {
      SearchCourtFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      SearchCourtFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      SearchCourtFragment_MembersInjector.injectUserManager(instance, providesUserManagerProvider.get());
      SearchCourtFragment_MembersInjector.injectApiPayment(instance, providePaymentServiceProvider.get());
      SearchCourtFragment_MembersInjector.injectPaymentInfoRepo(instance, providePaymentsRepoProvider.get());
      return instance;
    }

    /**
     * The court reservation, summary, calendar and checkout screens from here on take UserDetails
     * and the root IApiClient only.
     */
    private CourtReservationSelectionFragment injectCourtReservationSelectionFragment(
        CourtReservationSelectionFragment instance) {
      CourtReservationSelectionFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CourtReservationSelectionFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }

    private CourtReservationSelectionSingleDayFragment injectCourtReservationSelectionSingleDayFragment(
        CourtReservationSelectionSingleDayFragment instance) {
      CourtReservationSelectionSingleDayFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CourtReservationSelectionSingleDayFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * The other screen that takes IPaymentClient and PaymentInfoRepo. Like SearchCourtFragment, it
     * shares the one cached pair held by this user component.
     */
    private InitialCourtDetailsFragment injectInitialCourtDetailsFragment(
        InitialCourtDetailsFragment instance) {
      InitialCourtDetailsFragment_MembersInjector.injectApiPayment(instance, providePaymentServiceProvider.get());
      InitialCourtDetailsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      InitialCourtDetailsFragment_MembersInjector.injectPaymentInfoRepo(instance, providePaymentsRepoProvider.get());
      return instance;
    }

    /**
     * Takes user details and the root IApiClient.
     */
    private CourtReservationSummaryFragment injectCourtReservationSummaryFragment(
        CourtReservationSummaryFragment instance) {
      CourtReservationSummaryFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CourtReservationSummaryFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * Same two members as the reservation screens.
     */
    private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
      CalendarFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CalendarFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * Same two members: user details and the root IApiClient.
     */
    private CalendarCourtDetailsFragment injectCalendarCourtDetailsFragment(
        CalendarCourtDetailsFragment instance) {
      CalendarCourtDetailsFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CalendarCourtDetailsFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }

    /**
     * Same pair as the other court screens. No payment client is set here, even though the screen
     * is part of checkout.
     */
    private CourtCheckoutEndFragment injectCourtCheckoutEndFragment(CourtCheckoutEndFragment instance) {
      CourtCheckoutEndFragment_MembersInjector.injectUser(instance, provideUserDetailsProvider.get());
      CourtCheckoutEndFragment_MembersInjector.injectIApiClient(instance, provideApiServiceProvider2.get());
      return instance;
    }
  }
}
