// Stands in for luseen autolinklibrary's AutoLinkMode (the library is refused by the registry):
// the kinds of link that AutoLinkTextView marks, with the names the app compares against.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {

    MODE_URL("Url"),
    MODE_CUSTOM("Custom");

    private final String name;

    AutoLinkMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
