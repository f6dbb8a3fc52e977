/*
 * Runs the main signed-in screen, where a five-tab bottom navigation bar drives a single fragment
 * container. Every fragment shown there goes through pushFragment, which tags the fragment and its
 * back-stack entry with its simple class name. Each back-stack change runs updateCurrentFragment,
 * which finds the top fragment through that tag, records it, sets the toolbar title and keeps the
 * selected tab in step. Notifications, from a launching or new intent or from the queue while the
 * screen is resumed, either open the matching screen directly or show a snackbar offering to open
 * it. On each resume the activity also handles the fine-location permission, remembering a denial
 * in preferences, and uploads the last known network location once permission is granted.
 */
package com.valvira.tennispalpro.features.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onegravity.contactpicker.contact.ContactDescription;
import com.onegravity.contactpicker.contact.ContactSortOrder;
import com.onegravity.contactpicker.core.ContactPickerActivity;
import com.onegravity.contactpicker.picture.ContactPictureType;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BackHandledFragment;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisTabs;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.more_options.FragmentMoreOptions;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsTabs;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.firebase.INotificationConsumer;
import com.valvira.tennispalpro.firebase.NotificationQueue;
import com.valvira.tennispalpro.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Main screen with a bottom navigation bar whose tabs have icons and titles.
 * <p>
 * Fragments are pushed into a single container and tracked on the back stack.
 */
public class HomeActivity extends BaseUserActivity implements FragmentManager.OnBackStackChangedListener, INotificationConsumer, BackHandledFragment.BackHandlerInterface {
    /**
     * Bundle key under which onSaveInstanceState stores the selected tab position; onCreate reads
     * it back with -1 meaning nothing was saved.
     */
    static final String KEY_SELECTED_TAB = "selected_tab";
    /**
     * Maps each tab title string resource to its icon; the LinkedHashMap keeps insertion order,
     * and that order is the tab order, so entry i must match index i of bottomNavFragList.
     */
    static final Map<Integer, Integer> BOTTOM_NAVIGATION_TITLE_ICON_MAP;

    //location permissions
    private static final int LOCATION_UNSET = -1;
    /**
     * Values stored under the location_permission_flag preference; LOCATION_UNSET is the default
     * returned when nothing has been stored yet.
     */
    private static final int LOCATION_DISABLED = 0;
    private static final int LOCATION_ENABLED = 2;
    private static final String PREFERENCE_PERMISSION_DENIED = "PREFERENCE_PERMISSION_DENIED";
    /**
     * Request code for the contact picker result.
     */
    private static final int REQUEST_CONTACT = 1011;
    /**
     * Request code used for every runtime permission request here, including the fine-location
     * one; onRequestPermissionsResult tells the permissions apart by name, not by code.
     */
    private static final int REQUEST_CONTACT_PERMISSION = 1013;

    static {
        // Insertion order matters: generic5 goes before generic4, so the map tab is position 3 and
        // the last tab position 4, matching SearchCourtFragment and FragmentMoreOptions in
        // initializeBottomNavFragments.
        Map<Integer, Integer> map = new LinkedHashMap<>();
        map.put(R.string.generic1, R.drawable.menu_dashboard);
        map.put(R.string.generic2, R.drawable.menu_analysis);
        map.put(R.string.generic3, R.drawable.menu_students);
        map.put(R.string.generic5, R.drawable.ic_map_bottom_nav);
        map.put(R.string.generic4, R.drawable.menu_more);
        BOTTOM_NAVIGATION_TITLE_ICON_MAP = Collections.unmodifiableMap(map);
    }

    @Inject
    UserDetails user;
    @Inject
    ISecureClient apiSecure;

    @Inject
    IApiClient api;

    @Inject
    NotificationQueue queue;

    @BindView(R.id.home_fragment_container)
    View homeFragmentContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTxt)
    TextView toolbarTxt;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.fab_button)
    FloatingActionButton fab;

    /**
     * One reusable instance per tab, filled by initializeBottomNavFragments; contains and indexOf
     * match these exact instances, so a fresh instance of a tab class does not count as a tab
     * root.
     */
    List<Fragment> bottomNavFragList = new ArrayList<>();
    /**
     * Fragment at the top of the back stack as last read by updateCurrentFragment; stays null
     * until the first entry exists.
     */
    Fragment currentFragment;

    /**
     * Badge counts are kept as text; updateBjadge parses them with Integer.parseInt, so they must
     * hold an integer.
     */
    public String chatBadgeCount = "0";
    public String calendarBadgeCount = "0";
    /**
     * Fragment asked first on every back press and push; fragments register themselves through
     * setSelectedFragment.
     */
    private BackHandledFragment selectedFragment;
    /**
     * Backed by the "myPref" file, a different store from the activity-private one that
     * getLocationSetting and setLocationSetting use.
     */
    public SharedPreferences preferences;

    private FirebaseAnalytics mFirebaseAnalytics;

    public void setChatBadgeCount(String chatBadgeCount) {
        this.chatBadgeCount = chatBadgeCount;
    }

    public String getChatBadgeCount() {
        return chatBadgeCount;
    }

    public void setCalendarBadgeCount(String calendarBadgeCount) {
        this.calendarBadgeCount = calendarBadgeCount;
    }

    public String getCalendarBadgeCount() {
        return calendarBadgeCount;
    }

    public static Intent newIntent(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("myPref", MODE_PRIVATE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(20000);

        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);

        // -1 means no tab to restore, so initBottomNavigation leaves the bar's first position
        // unchanged.
        int currentSelectedTab = -1;
        if (savedInstanceState != null) {
            currentSelectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB, -1);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Fills user, api, apiSecure and queue; the device-token call at the end of onCreate and
        // the location handling in onResume depend on them.
        getUserComponent().inject(this);
        // The tab fragments must exist before initBottomNavigation, because the tab listener
        // indexes bottomNavFragList and the first selection can happen inside that call.
        initializeBottomNavFragments();

        initBottomNavigation(currentSelectedTab);

        //Back stack
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // A notification in the launching intent is handled after the bar is set up, with navigate
        // true, so its screen is pushed directly instead of shown as a snackbar.
        if (hasNotificationEvent(getIntent())) {
            Notification notification = getIntent().getParcelableExtra("KEY_NOTIFICATION");
            notificationReceived(notification, true);
        }

        // Register the device token
        api.updateDeviceToken(user.getId(), user.getAuthToken(), DeviceUtil.getDeviceToken(getApplicationContext()), "tpc")
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, null, null) {
                    @Override
                    public void onNext(RewriteResponse t) {

                    }
                });
    }

    /**
     * Shows the back arrow in the tool bar.
     */
    public void showActionBackArrow(boolean show) {
        // Only showing swaps in the dark back-arrow indicator; hiding just turns the home and up
        // display off.
        if (show) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_goback_dark);
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
        }

    }

    /**
     * Shows or hides the bottom navigation bar.
     */
    public void showBottomNav(boolean show) {
        if (show) {
            bottomNavigationBar.show();
            // Auto-hide is turned off each time the bar is shown, so it stays visible until
            // showBottomNav(false) is called.
            bottomNavigationBar.setAutoHideEnabled(false);
        } else {
            bottomNavigationBar.hide();
        }
    }

    /**
     * Resets the margins of the fragment container.
     */
    public void addMarginBottomHomeFragmentContainer(boolean show) {
        if (show) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) homeFragmentContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            homeFragmentContainer.setLayoutParams(params);
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) homeFragmentContainer.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            homeFragmentContainer.setLayoutParams(params);
        }
    }

    /**
     * Setup the toolbar to display the given title.
     */
    public void setToolbarTxt(String titleString) {
        toolbarTxt.setText(titleString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow is treated as a back press, so it follows the same fragment
            // and tab rules as onBackPressed.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null) {
            // The decor view's window token names this whole window, so the keyboard is hidden
            // whichever view holds focus.
            View v = getWindow().getDecorView();
            if (v != null) {
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Update the tab badge.
     */
    private void updateBjadge(final TextBadgeItem badgeItem, final String badgeCount) {
        // The badge is changed on the UI thread, so this may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // parseInt throws NumberFormatException on non-numeric text; "3" shows the badge
                // with the text 3, while "0" or a negative count hides it.
                if (Integer.parseInt(badgeCount) > 0) {
                    badgeItem.setText(badgeCount);
                    badgeItem.show();
                } else {
                    badgeItem.hide();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //Handle intent notifications.
        if (hasNotificationEvent(intent)) {
            // A notification delivered to the already running activity is handled like one in the
            // launching intent, opening its screen directly.
            Notification notification = intent.getParcelableExtra("KEY_NOTIFICATION");
            notificationReceived(notification, true);
        }
    }

    private boolean hasNotificationEvent(Intent intent) {
        // An intent counts as a notification event only when it carries a KEY_NOTIFICATION extra.
        return intent.getParcelableExtra("KEY_NOTIFICATION") != null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user is re-read on every resume, so the location upload started below uses current
        // id and token.
        user = userManager.getUserDetails();

        // This activity is a queue consumer only while resumed; the matching unRegister is in
        // onPause.
        queue.register(this);

        // Example: on first launch with no grant the stored value is LOCATION_UNSET, so permission
        // is requested; a denial stores LOCATION_DISABLED and later resumes never ask again; a
        // grant later revoked in system settings still reads LOCATION_ENABLED, so the request is
        // made again.
        if (checkLocationPermission()) { // we have permission
            updateUserLocation();

            // save that we have permission
            setLocationSetting(LOCATION_ENABLED);

        } else { // we don't have permission
            // A previous denial is respected and the permission is not requested again.
            int lastLocationSetting = getLocationSetting();

            if (lastLocationSetting == LOCATION_UNSET) { // first time we're asking for permission

                // Runtime requests exist only from Marshmallow on; on older versions
                // checkLocationPermission already returned true, so this branch is not reached
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACT_PERMISSION);

            } else if (lastLocationSetting == LOCATION_DISABLED) { // previously denied
                // do not ask again

            } else if (lastLocationSetting == LOCATION_ENABLED) { // previously approved
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CONTACT_PERMISSION);
            }
        }
    }

    @Override
    protected void onPause() {
        // Unregistering comes before super.onPause, pairing with the register call in onResume.
        queue.unRegister(this);
        super.onPause();
    }

    @Override
    public void pushFragment(Fragment fragment, boolean replace) {
        hideKeyboard();
        // The selected fragment's onBackPressed is asked first; if it returns true, nothing is
        // pushed.
        if (selectedFragment != null && selectedFragment.onBackPressed()) {
            // Selected fragment did consume the back press event.
        } else {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
            // Comparing classes, not instances, means a new fragment of the class already in the
            // container is ignored, so reopening the current screen adds no duplicate entry.
            if (current != null && fragment != null && current.getClass().equals(fragment.getClass())) {
                //DO NOTHING
            } else {
                // Without replace, the top entry is popped first so the new fragment takes its
                // place instead of stacking on it; the pop is queued and runs before the commit
                // below.
                if (!replace) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                }

                // A tab root clears the whole stack: popping inclusively from the first entry's id
                // empties it, so a tab root always ends up as the only entry.
                if (bottomNavFragList.contains(fragment)) {
                    //pop backStack
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // The tag and the back-stack name are both the simple class name;
                // getFragmentAtBackStackPosition looks up the entry name as a tag, so the two must
                // stay equal.
                transaction.replace(R.id.home_fragment_container, fragment, fragment.getClass().getSimpleName())
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                transaction.commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate and passed to initBottomNavigation to restore the tab.
        outState.putInt(KEY_SELECTED_TAB, bottomNavigationBar.getCurrentSelectedPosition());
    }

    // checks whether fine location permission is granted
    private boolean checkLocationPermission() {
        // before Marshmallow, we assume permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Marshmallow the permission is granted at install time, so only M and later
            // check it at runtime.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    // requests the given permission if it is denied
    private boolean checkPermissionInternal(String[] permission) {
        // Only the first element decides whether a request starts; the whole array is requested,
        // and the result is true either way.
        if (checkSelfPermission(permission[0]) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(permission, REQUEST_CONTACT_PERMISSION);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CONTACT_PERMISSION:
                // grantResults[i] belongs to permissions[i]; an empty array, as from a cancelled
                // request, changes nothing.
                int length = permissions.length;
                for (int i = 0; i < length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Only a fine-location denial is recorded; a denied contacts permission
                        // leaves the stored location setting untouched.
                        if (!Manifest.permission.READ_CONTACTS.equals(permission)
                                && Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            setLocationSetting(LOCATION_DISABLED);
                        }
                    } else {
                        // A granted contacts permission opens the picker at once; a granted
                        // location permission starts the upload, whose thread checks the grant
                        // again.
                        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                            //got permission
                            openContactPicker();
                        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                            updateUserLocation();
                        }
                    }
                }
                break;
        }
    }

    private void openContactPicker() {
        // Launched for result with REQUEST_CONTACT; the picker's options go in as extras, the
        // enum-valued ones by their names.
        startActivityForResult(new Intent(HomeActivity.this, ContactPickerActivity.class)
                .putExtra("EXTRA_THEME", R.style.Theme_Dark_Base)
                .putExtra("EXTRA_CONTACT_BADGE_TYPE", ContactPictureType.ROUND.name())
                .putExtra("EXTRA_CONTACT_DESCRIPTION", ContactDescription.ADDRESS.name())
                .putExtra("EXTRA_SHOW_CHECK_ALL", false)
                .putExtra("EXTRA_SELECT_CONTACTS_LIMIT", 0)
                .putExtra("EXTRA_ONLY_CONTACTS_WITH_PHONE", true)
                .putExtra("EXTRA_CONTACT_DESCRIPTION_TYPE", 2)
                .putExtra("EXTRA_CONTACT_SORT_ORDER", ContactSortOrder.AUTOMATIC.name()), REQUEST_CONTACT);
    }

    @Override
    public void onBackPressed() {
        // Example: with stack [Home, Detail] the top is not a tab root, so super.onBackPressed
        // pops Detail; with stack [Home] both checks see a tab root, so the task moves to the
        // background instead of popping to an empty container; an empty stack does nothing.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            // Selected fragment did not consume the back press event.

            if (getSupportFragmentManager().getBackStackEntryCount() > 0
                    && (!bottomNavFragList.contains(currentFragment)
                    || !bottomNavFragList.contains(getFragmentAtBackStackPosition(getSupportFragmentManager().getBackStackEntryCount() - 1)))) {
                super.onBackPressed();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0
                    && (bottomNavFragList.contains(currentFragment)
                    || bottomNavFragList.contains(getFragmentAtBackStackPosition(getSupportFragmentManager().getBackStackEntryCount() - 1)))) {
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        // Passing null means no fragment is asked first on back presses or pushes.
        this.selectedFragment = backHandledFragment;
    }

    /**
     * Reselects the current tab of the bottom navigation.
     */
    public void returnToLastBottomNavFragment() {
        // Selecting the already selected position goes to onTabReselected, which pushes that tab's
        // root again; pushFragment ignores it if that class is already showing, otherwise the
        // stack is cleared back to the root.
        bottomNavigationBar.selectTab(bottomNavigationBar.getCurrentSelectedPosition());
    }

    private void initBottomNavigation(int tab) {
        bottomNavigationBar.setAutoHideEnabled(false);
        for (Map.Entry<Integer, Integer> entry : BOTTOM_NAVIGATION_TITLE_ICON_MAP.entrySet()) {
            Integer key = entry.getKey();
            Integer val = entry.getValue();
            // BottomNavigationItem takes the icon first and the title second, so the map value
            // goes before the key.
            bottomNavigationBar.addItem(new BottomNavigationItem(val, key)
            );
        }
        updateBadges();
        bottomNavigationBar
                .setActiveColor(R.color.DKBLU)
                .setInActiveColor(R.color.DKBLU50)
                .setBarBackgroundColor(R.color.XLTGRY)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setFab(fab)
        ;

        // Tab position indexes bottomNavFragList directly; position 3, for example, pushes
        // SearchCourtFragment.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Add our new fragment
                pushFragment(bottomNavFragList.get(position));
                updateBadges();
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting while a deeper screen shows pushes the tab root, which the tab-root
                // rule in pushFragment turns into a cleared stack.
                onTabSelected(position);
            }
        });
        if (tab != -1) {
            // Must be set before initialise for the restored tab to take effect.
            bottomNavigationBar.setFirstSelectedPosition(tab);
        }
        bottomNavigationBar.initialise();
        // A stack restored by the fragment manager yields a current fragment here; on a fresh
        // start there is none, so tab 0 is selected, which fires the listener and pushes
        // HomeFragment.
        updateCurrentFragment();
        if (currentFragment == null) {
            bottomNavigationBar.selectTab(0);
        }
    }

    public void updateBadges() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @OnClick(R.id.fab_button)
    void fabClicked() {
        // Clicks reach the current fragment only if it implements IFab; otherwise they do nothing.
        if (currentFragment != null && currentFragment instanceof IFab) {
            ((IFab) currentFragment).onFabClicked();
        }
    }

    private Fragment getFragmentAtBackStackPosition(int position) {
        // Positions at or beyond the stack size return null; callers check for a non-empty stack
        // first, so the position is never negative.
        if (position < getSupportFragmentManager().getBackStackEntryCount()) {
            return getSupportFragmentManager()
                    .findFragmentByTag(getSupportFragmentManager()
                            .getBackStackEntryAt(position).getName());
        }
        return null;
    }

    private Fragment getCurrentFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getFragmentAtBackStackPosition(getSupportFragmentManager().getBackStackEntryCount() - 1);
        }
        return null;
    }

    private void updateCurrentFragment() {
        resetBottomNavigation();
        Fragment backStackCurrent = getCurrentFragment();
        if (backStackCurrent != null) {
            currentFragment = backStackCurrent;
            if (currentFragment instanceof ITitle) {
                final Fragment fragment = currentFragment;
                // Posted to the toolbar, so the title is set after the current back-stack callback
                // returns.
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        toolbarTxt.setText(((ITitle) fragment).titleString());
                    }
                });
            }

            if (bottomNavFragList.contains(currentFragment)) {
                // selectTab with false does not call the tab listener, so syncing the bar does not
                // push the fragment a second time.
                if (bottomNavFragList.indexOf(currentFragment) != bottomNavigationBar.getCurrentSelectedPosition())
                    bottomNavigationBar.selectTab(bottomNavFragList.indexOf(currentFragment), false);
            }
        }
    }

    private void initializeBottomNavFragments() {
        // Order must match BOTTOM_NAVIGATION_TITLE_ICON_MAP, since tab positions index this list.
        bottomNavFragList.add(HomeFragment.newInstance());
        bottomNavFragList.add(FragmentAnalysisTabs.newInstance(0));
        bottomNavFragList.add(FragmentStudentsTabs.newInstance());
        bottomNavFragList.add(SearchCourtFragment.newInstance());
        bottomNavFragList.add(FragmentMoreOptions.newInstance());
    }

    public void resetBottomNavigation() {
    }

    @Override
    public boolean notificationReceived(Notification notification, boolean navigate) {
        // With navigate true the matching screen is pushed at once; with false a short snackbar's
        // View action pushes it. A videoChat notification opens VideoChatAcceptRejectActivity in
        // both modes, and isChat is checked before the type string.
        if (navigate) {
            if (notification.isChat()) {
                pushFragment(NewChatsFragment.newInstance());
            } else if (notification.getType().equals("analysisRequest")) {
                pushFragment(FragmentAnalysisTabs.newInstance(0));
            } else if (notification.getType().equals("studentRequest")) {
                pushFragment(FragmentStudentsTabs.newInstance());
            } else if (notification.getType().equals("videoChat")) {
                startActivity(VideoChatAcceptRejectActivity.newIntent(this, notification, notification.getAlert(), notification.getId()));
            }
        } else {
            if (notification.isChat()) {
                // Each snackbar is anchored to the bottom bar view and restyled the same way
                // before it is shown.
                Snackbar mySnackbar = Snackbar.make(getBottomNavigationBar(),
                        "New Chat Message!", Snackbar.LENGTH_SHORT);

                View view = mySnackbar.getView();
                TextView text = view.findViewById(R.id.snackbar_text);
                text.setTextColor(getResources().getColor(R.color.white));

                view.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
                mySnackbar.setActionTextColor(getResources().getColor(R.color.color_primary));
                mySnackbar.setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pushFragment(NewChatsFragment.newInstance());
                    }
                });
                mySnackbar.show();
            } else if (notification.getType().equals("analysisRequest")) {
                Snackbar mySnackbar = Snackbar.make(getBottomNavigationBar(),
                        "New Pending Analysis!", Snackbar.LENGTH_SHORT);

                View view = mySnackbar.getView();
                TextView text = view.findViewById(R.id.snackbar_text);
                text.setTextColor(getResources().getColor(R.color.white));

                view.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
                mySnackbar.setActionTextColor(getResources().getColor(R.color.color_primary));
                mySnackbar.setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pushFragment(FragmentAnalysisTabs.newInstance(0));
                    }
                });
                mySnackbar.show();
            } else if (notification.getType().equals("studentRequest")) {
                Snackbar mySnackbar = Snackbar.make(getBottomNavigationBar(),
                        "New Student Request!", Snackbar.LENGTH_SHORT);

                View view = mySnackbar.getView();
                TextView text = view.findViewById(R.id.snackbar_text);
                text.setTextColor(getResources().getColor(R.color.white));

                view.setBackgroundColor(getResources().getColor(R.color.coach_report_green));
                mySnackbar.setActionTextColor(getResources().getColor(R.color.color_primary));
                mySnackbar.setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pushFragment(FragmentStudentsTabs.newInstance());
                    }
                });
                mySnackbar.show();
            } else if (notification.getType().equals("videoChat")) {
                startActivity(VideoChatAcceptRejectActivity.newIntent(this, notification, notification.getAlert(), notification.getId()));
            }
        }
        // Every notification is reported as handled, whatever its type.
        return true;
    }

    @Override
    public void onBackStackChanged() {
        // Each commit and pop ends here, keeping currentFragment, the toolbar title and the
        // selected tab in step.
        updateCurrentFragment();
    }

    /**
     * A fragment implementing this supplies the toolbar title when it reaches the top of the
     * stack.
     */
    public interface ITitle {
        String titleString();
    }

    @Override
    public int priority() {
        return 3;
    }

    /**
     * Implemented by fragments that handle the floating action button while they are current.
     */
    public interface IFab {
        void onFabClicked();
    }

    private void updateUserLocation() {

        // The work runs on a new thread; Looper.prepare gives that thread a looper of its own
        // before any location or network call is made.
        Thread locationThread = new Thread(new Runnable() {
            public void run() {
                Looper.prepare();

                // The user id must be present and the grant is checked again on this thread, so a
                // revoked permission stops the upload.
                if (user.getId() != null && !user.getId().isEmpty() &&
                        (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED)) {
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Only the cached network-provider fix is read and no new fix is requested; a
                    // null location sends nothing.
                    Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        final String LON = String.valueOf(location.getLongitude());
                        final String LAT = String.valueOf(location.getLatitude());
                        Log.i("Coordinates", "UserID: " + user.getId() + ", Latitude: " + LAT + ", Longitude: " + LON);
                        // Results are observed on the main thread, so the user object is updated
                        // there.
                        api.updateLocation(user.getId(), user.getAuthToken(), LAT, LON)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(null, HomeActivity.this, HomeActivity.this) {
                                    @Override
                                    public void onNext(RewriteResponse<UserDetails> e) {
                                        // Coordinates are stored only on a successful response, as
                                        // the same strings that were sent.
                                        if (e.isSuccessful()) {
                                            user.setLattitude(LAT);
                                            user.setLongitude(LON);
                                            userManager.login(user);
                                        }
                                    }
                                });
                    }
                }
            }
        });
        locationThread.start();

    }

    private int getLocationSetting() {
        // getPreferences opens this activity's own private file, not the "myPref" file held in
        // preferences.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getInt(getString(R.string.location_permission_flag), LOCATION_UNSET);
    }

    private void setLocationSetting(int setting) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(getString(R.string.location_permission_flag), setting);
        // apply writes in the background, so the value can be read back at once from this
        // SharedPreferences object.
        editor.apply();
    }

    public BottomNavigationBar getBottomNavigationBar() {
        // Also serves as the snackbar anchor in notificationReceived.
        return bottomNavigationBar;
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
