/*
 * A RecyclerView adapter for pending student requests. It hands every row to one
 * StudentsListPendingItemDelegate, which reports thumbnail, accept and reject taps to the given
 * listener.
 */
package com.valvira.tennispalpro.features.students;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;

import java.util.List;

public class StudentsListPendingAdapter extends ListDelegationAdapter<List<?>> {


    public StudentsListPendingAdapter(Activity activity, List items, StudentsListPendingItemDelegate.StudentsListPendingClickListener listener) {


        delegatesManager.addDelegate(new StudentsListPendingItemDelegate(activity, listener));


        setItems(items);

    }








}
