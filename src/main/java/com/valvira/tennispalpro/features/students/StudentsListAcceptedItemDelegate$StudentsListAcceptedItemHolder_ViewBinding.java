/*
 * Finds the three row views of an accepted-student holder by id and assigns them to the holder's
 * fields. unbind clears the fields and works only once.
 */
package com.valvira.tennispalpro.features.students;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class StudentsListAcceptedItemDelegate$StudentsListAcceptedItemHolder_ViewBinding implements Unbinder {
  private StudentsListAcceptedItemDelegate.StudentsListAcceptedItemHolder target;

  public StudentsListAcceptedItemDelegate$StudentsListAcceptedItemHolder_ViewBinding(StudentsListAcceptedItemDelegate.StudentsListAcceptedItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or has a different
    // view type. The quoted field name appears in that error message.
    target.studentThumbnail = Utils.findRequiredViewAsType(source, R.id.studentThumbnail, "field 'studentThumbnail'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", AppCompatTextView.class);
    target.studentContinueButton = Utils.findRequiredViewAsType(source, R.id.studentContinueButton, "field 'studentContinueButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentsListAcceptedItemDelegate.StudentsListAcceptedItemHolder target = this.target;
    // A second unbind finds target already null and throws, rather than clearing nothing without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentThumbnail = null;
    target.studentName = null;
    target.studentContinueButton = null;
  }
}
