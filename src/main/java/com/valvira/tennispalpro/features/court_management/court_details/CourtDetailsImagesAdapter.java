/*
 * Shows a list of image addresses as pages in a ViewPager, one page per entry. Each page is
 * inflated from an item layout, and Glide fills its ImageView with a center-cropped bitmap,
 * showing the tennis-ball drawable while the image loads. The pager adds and removes pages through
 * instantiateItem and destroyItem, and the inflated root view also serves as the page key.
 */
package com.valvira.tennispalpro.features.court_management.court_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.valvira.tennispalpro.R;

import java.util.ArrayList;

public class CourtDetailsImagesAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    ArrayList<String> arrayList;

    public CourtDetailsImagesAdapter(@NonNull Context context, ArrayList<String> arrayList){
        this.context = context;
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayList = arrayList;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key. Both this cast and the one in destroyItem require the item layout's root to be a
        // LinearLayout.
        return view == (LinearLayout) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the view is attached only by the explicit addView below.
        View view = layoutInflater.inflate(R.layout.itemview_court_details_images_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.viewPagerItem_image1);
        Glide.with(context)
                .load(arrayList.get(position))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_tennisball_marker)
                .into(imageView);

        // The pager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
