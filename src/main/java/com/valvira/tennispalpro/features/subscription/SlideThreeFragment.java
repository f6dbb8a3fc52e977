/*
 * Inflates the third subscription slide's layout without attaching it to the container. The slide
 * keeps no state, so any behavior on it comes from whoever holds the instance.
 */
package com.valvira.tennispalpro.features.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvira.tennispalpro.R;

public class SlideThreeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_slide_three, container, false);
    }
}
