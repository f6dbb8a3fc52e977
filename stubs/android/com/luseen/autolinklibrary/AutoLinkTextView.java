// Stands in for luseen autolinklibrary's AutoLinkTextView (the library is refused by the
// registry): a TextView that marks web addresses and the matches of a custom pattern in its text
// as clickable spans, and tells the listener the mode and matched text of the one tapped.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns web addresses and matches of the custom regex into coloured, clickable spans and passes
 * each tap's mode and matched text to the listener. This stub marks only those two kinds of link,
 * unlike the library's AutoLinkTextView, which also marks hashtags, mentions, phone numbers and
 * email addresses.
 */
public class AutoLinkTextView extends TextView {

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private String customRegex;
    private int urlModeColor = Color.BLUE;
    private int customModeColor = Color.BLUE;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomRegex(String regex) {
        this.customRegex = regex;
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
        }
    }

    public void setUrlModeColor(int color) {
        this.urlModeColor = color;
    }

    public void setCustomModeColor(int color) {
        this.customModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text with a span over each match. Modes are applied in the order they were added; a
     * match that overlaps one already marked is left to the earlier mode.
     */
    public void setAutoLinkText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        boolean[] marked = new boolean[text.length()];
        boolean anyLink = false;
        for (AutoLinkMode mode : modes) {
            Pattern pattern = patternFor(mode);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                if (start == end || overlaps(marked, start, end)) {
                    continue;
                }
                for (int i = start; i < end; i++) {
                    marked[i] = true;
                }
                spannable.setSpan(new LinkSpan(mode, matcher.group()), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                anyLink = true;
            }
        }
        setText(spannable);
        if (anyLink) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private Pattern patternFor(AutoLinkMode mode) {
        switch (mode) {
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_CUSTOM:
                return customRegex == null || customRegex.isEmpty() ? null : Pattern.compile(customRegex);
            default:
                return null;
        }
    }

    private static boolean overlaps(boolean[] marked, int start, int end) {
        for (int i = start; i < end; i++) {
            if (marked[i]) {
                return true;
            }
        }
        return false;
    }

    private class LinkSpan extends ClickableSpan {

        private final AutoLinkMode mode;
        private final String matchedText;

        LinkSpan(AutoLinkMode mode, String matchedText) {
            this.mode = mode;
            this.matchedText = matchedText;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mode == AutoLinkMode.MODE_URL ? urlModeColor : customModeColor);
        }
    }
}
