/*
 * Shows a title and a block of comment text on their own screen inside HomeActivity. newInstance
 * stores both strings in the argument bundle, onCreate copies them into fields, and onViewCreated
 * puts them into two TextViews, so the text reaches the views only through that order of calls.
 * onResume shows the back arrow and hides the bottom bar, and titleString supplies the fixed title
 * "Comments".
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

public class AnalysisVideoDetailsCommentsFragment extends BaseUserFragment implements HomeActivity.ITitle{
    String comments;
    String title;
    /**
     * Bundle keys that newInstance writes and onCreate reads; both sides must use the same
     * constants.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_COMMENTS = "comments";

    TextView analysisVideoDetailsCommentsTitle;
    TextView analysisVideoDetailsCommentsComment;


    public static AnalysisVideoDetailsCommentsFragment newInstance(String title, String comments) {

        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_COMMENTS, comments);

        AnalysisVideoDetailsCommentsFragment fragment = new AnalysisVideoDetailsCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null, so the two TextViews are given no text.
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            comments = getArguments().getString(KEY_COMMENTS);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis_video_details_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analysisVideoDetailsCommentsTitle = (TextView) view.findViewById(R.id.analysisVideoDetailsCommentsTitle);
        analysisVideoDetailsCommentsComment = (TextView) view.findViewById(R.id.analysisVideoDetailsCommentsComment);

        analysisVideoDetailsCommentsTitle.setText(title);
        analysisVideoDetailsCommentsComment.setText(comments);
    }


    /**
     * On each resume the back arrow, hidden bottom bar and container margin are set again; the
     * casts require HomeActivity as the host.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).showActionBackArrow(true);
        ((HomeActivity)getActivity()).showBottomNav(false);
        ((HomeActivity)getActivity()).addMarginBottomHomeFragmentContainer(false);
    }


    @Override
    public String titleString() {
        return "Comments";
    }
}
