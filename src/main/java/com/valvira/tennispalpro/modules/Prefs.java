package com.valvira.tennispalpro.modules;

import com.valvira.tennispalpro.data.UserBadgeCounts;
import com.valvira.tennispalpro.data.UserDetails;

import de.devland.esperandro.SharedPreferenceActions;
import de.devland.esperandro.annotations.SharedPreferences;

/**
 * The app's stored settings. Esperandro generates the implementation; each getter/setter pair is
 * one preference keyed by its method name (so remove("userDetails") clears the stored user).
 * Object values go through the serializer set on Esperandro at start.
 */
@SharedPreferences
public interface Prefs extends SharedPreferenceActions {

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    UserDetails userDetails();

    void userDetails(UserDetails userDetails);

    UserBadgeCounts userBadgeCounts();

    void userBadgeCounts(UserBadgeCounts userBadgeCounts);

    /**
     * False until the user accepts the terms and conditions.
     */
    boolean termsAndConditionsAccepted();

    void termsAndConditionsAccepted(boolean termsAndConditionsAccepted);
}
