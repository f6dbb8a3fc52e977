/*
 * Links an AnalysisCompletedItemHolder to the six views in its row layout and later lets go of
 * them. The constructor looks up each view in source by id and stores it in the matching holder
 * field. unbind clears those fields and works only once for each binding object.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvira.tennispalpro.R;

public class AnalysisCompletedItemDelegate$AnalysisCompletedItemHolder_ViewBinding implements Unbinder {
  private AnalysisCompletedItemDelegate.AnalysisCompletedItemHolder target;

  public AnalysisCompletedItemDelegate$AnalysisCompletedItemHolder_ViewBinding(AnalysisCompletedItemDelegate.AnalysisCompletedItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row layout or the view is not of the given class. The layout and the field types must
    // therefore stay in step.
    target.videoAnalysisThumbnail = Utils.findRequiredViewAsType(source, R.id.videoAnalysisThumbnail, "field 'videoAnalysisThumbnail'", ImageView.class);
    target.videoAnalysisProfilePic = Utils.findRequiredViewAsType(source, R.id.videoAnalysisProfilePic, "field 'videoAnalysisProfilePic'", ImageView.class);
    target.videoAnalysisPlayerName = Utils.findRequiredViewAsType(source, R.id.videoAnalysisPlayerName, "field 'videoAnalysisPlayerName'", AppCompatTextView.class);
    target.videoAnalysisMessage = Utils.findRequiredViewAsType(source, R.id.videoAnalysisMessage, "field 'videoAnalysisMessage'", AppCompatTextView.class);
    target.videAnalysisDate = Utils.findRequiredViewAsType(source, R.id.videAnalysisDate, "field 'videAnalysisDate'", AppCompatTextView.class);
    target.videoAnalysisVideoLength = Utils.findRequiredViewAsType(source, R.id.videoAnalysisVideoLength, "field 'videoAnalysisVideoLength'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AnalysisCompletedItemDelegate.AnalysisCompletedItemHolder target = this.target;
    // A second unbind on the same object ends here, because the line below has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping references to the row's views once it is
    // unbound.
    target.videoAnalysisThumbnail = null;
    target.videoAnalysisProfilePic = null;
    target.videoAnalysisPlayerName = null;
    target.videoAnalysisMessage = null;
    target.videAnalysisDate = null;
    target.videoAnalysisVideoLength = null;
  }
}
