/*
 * Keeps the signed-in session in step between Prefs, which store the user's details, and the
 * per-user component held by App. login and isLoggedIn build that component; logout removes the
 * stored details and drops it.
 */
package com.valvira.tennispalpro.modules;

import com.facebook.login.LoginManager;
import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.data.UserBadgeCounts;
import com.valvira.tennispalpro.data.UserDetails;

public class UserManager {

    private App app;
    private Prefs prefs;

    public UserManager(App app, Prefs prefs) {
        this.app = app;
        this.prefs = prefs;
    }

    public void login(UserDetails userDetails) {
        this.app.createUserComponent(userDetails);
        this.prefs.userDetails(userDetails);
        // Badge counts start from an empty object for each new login.
        prefs.userBadgeCounts(new UserBadgeCounts());
    }

    public boolean isLoggedIn() {
        if (this.prefs.userDetails() != null) {
            // Rebuilds the component from stored details when App has none, so callers can inject
            // right after this returns true.
            if (this.app.getUserComponent() == null) {
                this.app.createUserComponent(this.prefs.userDetails());
            }
            return true;
        }
        return false;
    }

    public void logout() {
        // The social id is read from Prefs, so this check must run before the stored details are
        // removed below.
        if (this.prefs.userDetails().getSocial_id() != null &&
                !this.prefs.userDetails().getSocial_id().isEmpty()) {
            LoginManager.getInstance().logOut();
        }

        this.prefs.remove("userDetails");
        this.app.delUserComponent();
    }

    public UserDetails getUserDetails() {
        return this.prefs.userDetails();
    }
}
