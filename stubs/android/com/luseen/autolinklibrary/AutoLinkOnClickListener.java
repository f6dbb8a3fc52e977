// Stands in for luseen autolinklibrary's AutoLinkOnClickListener (the library is refused by the
// registry): told which kind of link was tapped and its text.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
