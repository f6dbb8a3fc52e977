/*
 * Inflates the third onboarding slide's layout without attaching it to the container. The slide
 * holds no state and has no behavior beyond its view.
 */
package com.valvira.tennispalpro.features.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valvira.tennispalpro.R;

public class OnboardingSlideThreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_slide_three, container, false);
    }
}
