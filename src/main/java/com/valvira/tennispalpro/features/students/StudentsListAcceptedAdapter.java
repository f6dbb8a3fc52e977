/*
 * A RecyclerView adapter for accepted students. It hands every row to one
 * StudentsListAcceptedItemDelegate and passes the row's click and long-click listeners straight
 * through to it.
 */
package com.valvira.tennispalpro.features.students;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter;
import com.valvira.tennispalpro.features.common.ItemLongClickListener;

import java.util.List;

public class StudentsListAcceptedAdapter extends ListDelegationAdapter<List<?>> {


    public StudentsListAcceptedAdapter(Activity activity, List items, StudentsListAcceptedItemDelegate.StudentsListAcceptedClickListener listener, ItemLongClickListener listenerLongClick) {

        delegatesManager.addDelegate(new StudentsListAcceptedItemDelegate(activity, listener,listenerLongClick));


        // The delegate is registered before the items are set, so it is in place for the first
        // bind.
        setItems(items);

    }










}
