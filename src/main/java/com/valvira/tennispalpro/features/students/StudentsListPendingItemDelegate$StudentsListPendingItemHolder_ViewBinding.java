/*
 * Finds the five row views of a pending-student holder by id: thumbnail, name, accept and reject
 * buttons, and the skill line. It assigns them to the holder's fields, and unbind clears all five.
 */
package com.valvira.tennispalpro.features.students;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class StudentsListPendingItemDelegate$StudentsListPendingItemHolder_ViewBinding implements Unbinder {
  private StudentsListPendingItemDelegate.StudentsListPendingItemHolder target;

  public StudentsListPendingItemDelegate$StudentsListPendingItemHolder_ViewBinding(StudentsListPendingItemDelegate.StudentsListPendingItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is of another type. The quoted
    // field name identifies which field failed.
    target.studentThumbnail = Utils.findRequiredViewAsType(source, R.id.studentThumbnail, "field 'studentThumbnail'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.studentName, "field 'studentName'", AppCompatTextView.class);
    target.studentAcceptButton = Utils.findRequiredViewAsType(source, R.id.studentAcceptButton, "field 'studentAcceptButton'", Button.class);
    target.studentRejectButton = Utils.findRequiredViewAsType(source, R.id.studentRejectButton, "field 'studentRejectButton'", Button.class);
    target.studentSkill = Utils.findRequiredViewAsType(source, R.id.studentSkill, "field 'studentSkill'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    StudentsListPendingItemDelegate.StudentsListPendingItemHolder target = this.target;
    // Clearing target first makes any later unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentThumbnail = null;
    target.studentName = null;
    target.studentAcceptButton = null;
    target.studentRejectButton = null;
    target.studentSkill = null;
  }
}
