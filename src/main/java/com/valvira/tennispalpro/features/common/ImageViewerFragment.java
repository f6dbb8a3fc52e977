/*
 * Shows an image full screen. newInstance stores the address in the arguments Bundle, and
 * onViewCreated reads it back and hands it to Glide, which loads it into the layout's image view.
 */
package com.valvira.tennispalpro.features.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvira.tennispalpro.R;

/**
 * Shows one image, given by its address, over the whole screen.
 */
public class ImageViewerFragment extends Fragment {

    private static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";

    /**
     * Putting the address in the arguments rather than a constructor lets it survive when the
     * system recreates the fragment.
     */
    public static ImageViewerFragment newInstance(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView image = view.findViewById(R.id.imageViewerImage);
        String imageUrl = getArguments() != null ? getArguments().getString(KEY_IMAGE_URL) : null;
        // Glide.with(this) ties the load to this fragment's lifecycle, and ALL keeps both the
        // original and the transformed image in the disk cache.
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }
}
