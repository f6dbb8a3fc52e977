/*
 * Declares the application-wide Dagger graph, assembled from the app, dispatcher, API and Facebook
 * modules under @Singleton, so each singleton binding is built once per component instance. Each
 * inject method fills the @Inject fields of one screen, one fragment or the messaging service, and
 * those fields stay null until it is called. plus hands out a UserComponent that sees every
 * binding here and adds the ones from the given UserModule.
 */
package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.SplashActivity;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.coach_signin.ConfirmPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.EnterApprovalFragment;
import com.valvira.tennispalpro.features.coach_signin.EnterPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.InitialSigninActivity;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailConfirmEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterEmailFragment;
import com.valvira.tennispalpro.features.coach_signin.RecoverEmailEnterPhoneFragment;
import com.valvira.tennispalpro.features.coach_signin.SignupEmailFragment;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;
import com.valvira.tennispalpro.features.signuplogin.ForgotPasscodeVerification;
import com.valvira.tennispalpro.features.signuplogin.LoginFragment;
import com.valvira.tennispalpro.features.signuplogin.PasscodeVerificationFragment;
import com.valvira.tennispalpro.features.signuplogin.PlayerLoginFormFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupFragment;
import com.valvira.tennispalpro.features.signuplogin.SignupLoginActivity;
import com.valvira.tennispalpro.features.signuplogin.SignupPhoneFormFragment;
import com.valvira.tennispalpro.firebase.TennisPalMessagingService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DispatcherModule.class, ApiModule.class, FacebookModule.class})
public interface AppComponent {

    void inject(SplashActivity splashActivity);

    // Injection follows the declared parameter type, so a subclass passed here gets only the
    // fields declared in BaseUserActivity and its supertypes, not its own.
    void inject(BaseUserActivity baseUserActivity);

    void inject(ConfirmPhoneFragment confirmPhoneFragment);

    void inject(EnterApprovalFragment enterApprovalFragment);

    void inject(EnterPhoneFragment enterPhoneFragment);

    void inject(InitialSigninActivity initialSigninActivity);

    void inject(RecoverEmailConfirmEmailFragment recoverEmailConfirmEmailFragment);

    void inject(RecoverEmailEnterEmailFragment recoverEmailEnterEmailFragment);

    void inject(RecoverEmailEnterPhoneFragment recoverEmailEnterPhoneFragment);

    void inject(SignupEmailFragment signupEmailFragment);

    void inject(PendingCoachVerifyActivity pendingCoachVerifyActivity);

    void inject(ForgotPasscodeVerification forgotPasscodeVerification);

    void inject(LoginFragment loginFragment);

    void inject(PasscodeVerificationFragment passcodeVerificationFragment);

    void inject(PlayerLoginFormFragment playerLoginFormFragment);

    void inject(SignupFragment signupFragment);

    void inject(SignupLoginActivity signupLoginActivity);

    void inject(SignupPhoneFormFragment signupPhoneFormFragment);

    // The system creates the messaging service, not Dagger, so the service has to request its own
    // injection.
    void inject(TennisPalMessagingService service);

    // Each call returns a new subcomponent whose scoped bindings live per instance, while the
    // singletons here are shared by all of them.
    UserComponent plus(UserModule module);
}
