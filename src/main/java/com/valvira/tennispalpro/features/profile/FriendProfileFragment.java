/*
 * Shows another user's profile and the actions the current user can take on them. onCreate injects
 * the dependencies and reads the other user's id from the arguments. onViewCreated binds the
 * views, wires the buttons and calls loadData. loadData fetches the profile and then the
 * coach–student relation, storing them in otherUser and showButtonOptions, and setData renders
 * both. The chat button opens a chat group, and the video button starts a call. The overflow menu
 * removes the student after a confirmation and then calls loadData again, so the screen reflects
 * the new relation.
 */
package com.valvira.tennispalpro.features.profile;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.UserProfileResponse;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile.FragmentAnalysisSpecificTabs;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DateTimeUtil;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.Years;

import rx.android.schedulers.AndroidSchedulers;

public class FriendProfileFragment extends BaseUserFragment implements HomeActivity.ITitle {

    /**
     * Bundle key under which newInstance stores the other user's id and onCreate reads it back.
     */
    private static final String KEY_OTHER_USER_ID = "KEY_OTHER_USER_ID";
    @Inject
    ISecureClient apiSecure;
    @Inject
    IApiClient iApiClient;

    ImageView publicProfileProfilePic;
    TextView publicProfileName;
    TextView publicProfileActive;
    LinearLayout publicProfileButtonOptions;
    ImageView publicProfileButtonAnalysis;
    ImageView publicProfileButtonChat;
    ImageView publicProfileButtonVideochat;
    ImageView publicProfileButtonMore;
    TextView publicProfileSkillLevelDetail;
    TextView publicProfileAgeDetail;
    TextView publicProfileGenderDetail;
    TextView publicProfileHometownDetail;
    TextView publicProfileAboutDetail;
    TextView verifedSkill;

    @Inject
    UserDetails user;
    @Inject
    UserManager userManager;
    /**
     * Comes only from the fragment arguments; every request and navigation action on this screen
     * sends it to the server or the next screen.
     */
    String otherUserId;
    /**
     * Null until the first profile response arrives; setData and calculateLastOnline dereference
     * it, so they must run only after loadData has filled it.
     */
    UserDetails otherUser;
    /**
     * Holds the relation response as a string; setData shows the action row only when it equals
     * "true", so the default keeps the row hidden.
     */
    String showButtonOptions = "false";

    public FriendProfileFragment() {
    }

    /**
     * The id travels in the arguments Bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static FriendProfileFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString(KEY_OTHER_USER_ID, userid);
        FriendProfileFragment fragment = new FriendProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything touches apiSecure, iApiClient, user or userManager;
        // FriendProfileFragment_MembersInjector assigns those fields.
        getUserComponent().inject(this);
        if (getArguments() != null) {
            otherUserId = getArguments().getString(KEY_OTHER_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the views are looked up in onViewCreated,
        // because the root view is not yet returned here.
        View v = inflater.inflate(R.layout.fragment_public_profile, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        publicProfileProfilePic = view.findViewById(R.id.publicProfileProfilePic);
        publicProfileName = view.findViewById(R.id.publicProfileName);
        publicProfileActive = view.findViewById(R.id.publicProfileActive);
        publicProfileButtonOptions = view.findViewById(R.id.publicProfileButtonOptions);
        publicProfileButtonAnalysis = view.findViewById(R.id.publicProfileButtonAnalysis);
        publicProfileButtonChat = view.findViewById(R.id.publicProfileButtonChat);
        publicProfileButtonVideochat = view.findViewById(R.id.publicProfileButtonVideochat);
        publicProfileButtonMore = view.findViewById(R.id.publicProfileButtonMore);
        publicProfileSkillLevelDetail = view.findViewById(R.id.publicProfileSkillLevelDetail);
        publicProfileAgeDetail = view.findViewById(R.id.publicProfileAgeDetail);
        publicProfileGenderDetail = view.findViewById(R.id.publicProfileGenderDetail);
        publicProfileHometownDetail = view.findViewById(R.id.publicProfileHometownDetail);
        publicProfileAboutDetail = view.findViewById(R.id.publicProfileAboutDetail);
        verifedSkill = view.findViewById(R.id.verifedSkill);

        publicProfileButtonAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the analysis screen scoped to the other user's id.
                pushFragment(FragmentAnalysisSpecificTabs.newInstance(otherUserId));
            }
        });

        publicProfileButtonChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for a chat group between the current user and the other user. On
                // success it opens the message screen with the returned group id and name.
                // Otherwise it shows the server's error text in a dialog.
                apiSecure
                        .createChatGroup2(user.getId(), otherUserId, user.getAuthToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<CreateChatGroup2Details>>(FriendProfileFragment.this, getActivity(), FriendProfileFragment.this) {
                            @Override
                            public void onNext(RewriteResponse<CreateChatGroup2Details> response) {
                                if (response.isSuccessful()) {
                                    pushFragment(NewChatMsgsFragment.newInstance(response.getDetails().getGroupid(), response.getDetails().getGroupname(), 1, otherUserId));
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                                }
                            }
                        });
            }
        });

        publicProfileButtonVideochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the video call screen with the role string "caller" and the other user's
                // id.
                startActivity(VideoChatActivity.newIntent(getActivity(), null, otherUserId, "caller"));
            }
        });

        publicProfileButtonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Turns the first item of menu_chats_delete into a red "Remove Student" entry by
                // replacing its title with a span that covers the whole text.
                String removeStudentText = "Remove Student";
                SpannableString s = new SpannableString(removeStudentText);
                s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                popupMenu.inflate(R.menu.menu_chats_delete);
                // Relies on the inflated menu having at least one item; getItem(0) throws
                // otherwise.
                popupMenu.getMenu().getItem(0).setTitle(s);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.chats_delete_submenu_item:
                                // Only the Yes button sends the removal request; No just closes
                                // the dialog.
                                new AlertDialog.Builder(getContext(), R.style.AlertDialog).setMessage("Are you sure you want to remove this student?")
                                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        })
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends the removal request with the current user's
                                                // credentials and the student's id; results are
                                                // delivered on the main thread.
                                                iApiClient.deleteStudent(user.getId(), user.getAuthToken(),otherUserId)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                                                            @Override
                                                            public void onNext(RewriteResponse response) {
                                                                if (response.isSuccessful()) {
                                                                    // Reloading refetches both the profile and the
                                                                    // relation, so showButtonOptions is refreshed and
                                                                    // setData re-evaluates whether the action row stays
                                                                    // visible.
                                                                    loadData();
                                                                }
                                                            }
                                                            @Override
                                                            public void onError(Throwable error) {
                                                                super.onError(error);
                                                            }
                                                        });
                                            }
                                        })
                                        .show();
                                break;
                            default:
                                break;
                        }
                        // Reports every click as handled, including ids that match no case.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Runs on every view creation, so returning to this fragment from the back stack fetches
        // fresh data.
        loadData();

    }

    @Override
    public void onResume() {
        // The casts below require the fragment to be hosted by HomeActivity; any other host throws
        // ClassCastException here.
        super.onResume();

        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);

    }

    @Override
    public String titleString() {
        // An empty title, so the host shows no title text for this screen.
        return "";
    }

    private void loadData() {
        // The two requests are chained: the relation request is sent only from the profile
        // response's onNext. As a result, setData runs only once otherUser and showButtonOptions
        // are both set. If the profile call does not deliver a response, neither the relation call
        // nor setData happens.
        apiSecure.userProfile(user.getId(), otherUserId, user.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<UserProfileResponse>(FriendProfileFragment.this, getActivity(), FriendProfileFragment.this) {
                    @Override
                    public void onNext(UserProfileResponse response) {
                        otherUser = response.getUserDetails();
                        iApiClient.coachStudentRelation(user.getId(), user.getAuthToken(),otherUserId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(FriendProfileFragment.this, getActivity(), FriendProfileFragment.this) {
                                    @Override
                                    public void onNext(RewriteResponse response) {
                                        // The details object is cast to String as-is; a non-String
                                        // payload throws ClassCastException here, before setData
                                        // runs.
                                        showButtonOptions = (String) response.getDetails();
                                        setData();
                                    }
                                });


                    }
                });
    }

    private void setData() {
        // The placeholder image shows both while loading and when the avatar URL fails to load.
        Glide.with(getActivity())
                .load(otherUser.getUserAvaterUrl())
                .placeholder(R.drawable.img_user_placeholder)
                .error(R.drawable.img_user_placeholder)
                .crossFade()
                .centerCrop()
                .into(publicProfileProfilePic);
        publicProfileName.setText(ApiUtils.replaceCharsFully(otherUser.getFirstName() + " " + otherUser.getLastName()));
        // Formats with one decimal in the device's default locale, so a distance of 3.456 shows as
        // "3.5 mi away".
        publicProfileActive.setText(String.format("%.1f", Double.valueOf(otherUser.getDistanceUser())) + " mi away");

        /***********************Last Online****************************/
        try {
            // Any exception from the date conversion or period calculation is caught here. In that
            // case the line keeps only the distance text set above.
            String hoursAgo = calculateLastOnline();
            publicProfileActive.append(" | " + hoursAgo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's own profile never shows the action row, whatever the relation response says.
        if (otherUser.getId().equals(user.getId())) {
            publicProfileButtonOptions.setVisibility(View.GONE);
        } else if (showButtonOptions.equals("true")) {
            publicProfileButtonOptions.setVisibility(View.VISIBLE);
        } else {
            publicProfileButtonOptions.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(otherUser.getSkill())) {
                // The skill string is parsed with Double.valueOf, so a non-numeric value throws.
                // For example, skill "7.3" on a "Male" profile shows "UTR: 7.3 - NTRP: 3.5".
                publicProfileSkillLevelDetail.setText("UTR: " + otherUser.getSkill() + " - NTRP: " + convertUtrToNtrp(Double.valueOf(otherUser.getSkill())));
                // Only the exact value "Y" shows the verified badge.
                if (otherUser.getRatingVerified().equals("Y")) {
                    verifedSkill.setVisibility(View.VISIBLE);
                }

        }
        publicProfileAgeDetail.setText(otherUser.getAge());
        publicProfileGenderDetail.setText(otherUser.getGender());
        publicProfileHometownDetail.setText(otherUser.getLocation());
        publicProfileAboutDetail.setText(ApiUtils.replaceCharsFully(otherUser.getBio()));
    }

    /**
     * Maps a UTR value to NTRP using separate tables: one for "Male" and one for every other
     * gender value. A value between half steps counts as the step below it, and a value under the
     * lowest step gives the lowest NTRP.
     */
    private double convertUtrToNtrp(double UTRLevel) {

        double NTRPLevel = 0;
        // Rounds down to a half step so that the exact equality tests below can match: 7.3 →
        // floor(14.6)/2 = 7.0, and 7.8 → floor(15.6)/2 = 7.5. Multiples of 0.5 are exact in binary
        // floating point, so == comparisons are reliable after this step.
        UTRLevel = Math.floor(UTRLevel * 2) / 2;

        // Convert from UTR to NTRP according to UTR conversion chart
        if (otherUser.getGender().equals("Male")) {
            // Male table: every value from 12.0 to 14.0 maps to 6.0, and 14.5 and above map to
            // 7.0.
            if (UTRLevel == 0) {
                NTRPLevel = 0;
            } else if (UTRLevel < 4.0) {
                NTRPLevel = 1;
            } else if (UTRLevel == 4.0 || UTRLevel == 4.5) {
                NTRPLevel = 2;
            } else if (UTRLevel == 5.0 || UTRLevel == 5.5) {
                NTRPLevel = 2.5;
            } else if (UTRLevel == 6.0 || UTRLevel == 6.5) {
                NTRPLevel = 3;
            } else if (UTRLevel == 7.0 || UTRLevel == 7.5) {
                NTRPLevel = 3.5;
            } else if (UTRLevel == 8.0 || UTRLevel == 8.5) {
                NTRPLevel = 4;
            } else if (UTRLevel == 9.0 || UTRLevel == 9.5) {
                NTRPLevel = 4.5;
            } else if (UTRLevel == 10.0 || UTRLevel == 10.5) {
                NTRPLevel = 5.0;
            } else if (UTRLevel == 11.0 || UTRLevel == 11.5) {
                NTRPLevel = 5.5;
            } else if (UTRLevel == 12.0 || UTRLevel == 12.5
                    || UTRLevel == 13.0 || UTRLevel == 13.5 || UTRLevel == 14.0) {
                NTRPLevel = 6.0;
            } else if (UTRLevel == 14.5 || UTRLevel == 15.0
                    || UTRLevel == 15.5 || UTRLevel >= 16.0) {
                NTRPLevel = 7.0;
            }
        } else {
            // This table sits one UTR step lower than the male one up to 9.5. For example, UTR 4.0
            // gives 2.5 here but 2 in the male table. 10.0 still maps to 5.0, and 14.0 already
            // maps to 7.0.
            if (UTRLevel == 0) {
                NTRPLevel = 0;
            } else if (UTRLevel < 3.0) {
                NTRPLevel = 1;
            } else if (UTRLevel == 3.0 || UTRLevel == 3.5) {
                NTRPLevel = 2;
            } else if (UTRLevel == 4.0 || UTRLevel == 4.5) {
                NTRPLevel = 2.5;
            } else if (UTRLevel == 5.0 || UTRLevel == 5.5) {
                NTRPLevel = 3;
            } else if (UTRLevel == 6.0 || UTRLevel == 6.5) {
                NTRPLevel = 3.5;
            } else if (UTRLevel == 7.0 || UTRLevel == 7.5) {
                NTRPLevel = 4;
            } else if (UTRLevel == 8.0 || UTRLevel == 8.5) {
                NTRPLevel = 4.5;
            } else if (UTRLevel == 9.0 || UTRLevel == 9.5 || UTRLevel == 10.0) {
                NTRPLevel = 5.0;
            } else if (UTRLevel == 10.5 || UTRLevel == 11.0
                    || UTRLevel == 11.5 || UTRLevel == 12 || UTRLevel == 12.5 ||
                    UTRLevel == 13 || UTRLevel == 13.5) {
                NTRPLevel = 6.0;
            } else if (UTRLevel == 14 || UTRLevel == 14.5
                    || UTRLevel == 15.0 || UTRLevel == 15.5 || UTRLevel >= 16.0) {
                NTRPLevel = 7.0;
            }
        }

        // A value that matches no branch, such as NaN, keeps the initial 0.
        return NTRPLevel;
    }

    /**
     * Converts the other user's stored UTC time to local time and reports the largest non-zero
     * unit among years, days, hours and minutes. For example, 3 hours 20 minutes ago gives "ACTIVE
     * 3 HOURS AGO", and 4 minutes ago gives "ACTIVE JUST NOW".
     */
    public String calculateLastOnline() {

        LocalDateTime formattedDate = DateTimeUtil.convertUTCDateToLocalDateSingle(this.otherUser.getDateTime());
        LocalDateTime dateTimeNow = LocalDateTime.now();
        // Years, days and time only: whole weeks and months are counted in the day field.
        Period diff = new Period(formattedDate, dateTimeNow, PeriodType.yearDayTime());

        if (diff.getYears() >= 1) {
            if (diff.getYears() == 1) {
                return "ACTIVE " + diff.getYears() + " YEAR AGO";
            } else {
                // Plural years are counted with Years.yearsBetween on the same two instants rather
                // than read from the Period.
                int selfYear = Years.yearsBetween(formattedDate, dateTimeNow).getYears();
                return "ACTIVE " + String.valueOf(selfYear) + " YEARS AGO";
            }
        } else if (diff.getDays() >= 1) {
            if (diff.getDays() == 1) {
                return "ACTIVE " + diff.getDays() + " DAY AGO";
            } else {
                // daysBetween counts every day in the gap; under a year it equals the Period's
                // day field, so a gap of 10 days gives 10.
                int selfDay = Days.daysBetween(formattedDate, dateTimeNow).getDays();
                return "ACTIVE " + String.valueOf(selfDay) + " DAYS AGO";
            }
        } else if (diff.getHours() >= 1) {
            if (diff.getHours() == 1) {
                return "ACTIVE " + diff.getHours() + " HOUR AGO";
            } else {
                return "ACTIVE " + diff.getHours() + " HOURS AGO";
            }
        } else if (diff.getMinutes() >= 5) {
            return "ACTIVE " + diff.getMinutes() + " MINUTES AGO";
        } else {
            return "ACTIVE JUST NOW";
        }
    }

}
