/*
 * Lets the hosting activity know which back-aware fragment is currently started. The host is
 * captured in onCreate and given this fragment from onStart until onStop, when it is cleared with
 * null.
 */
package com.valvira.tennispalpro.features.base;

import android.os.Bundle;

public abstract class BackHandledFragment extends BaseUserFragment {
    protected BackHandlerInterface backHandlerInterface;

    public interface BackHandlerInterface {
        public void setSelectedFragment(BackHandledFragment backHandledFragment);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs before onStart, so the host reference exists before the first
        // registration. Any host that does not implement the interface fails here with
        // ClassCastException.
        if (getActivity() instanceof BackHandlerInterface) {
            this.backHandlerInterface = (BackHandlerInterface) getActivity();
            return;
        }
        throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
    }

    public void onStart() {
        super.onStart();
        this.backHandlerInterface.setSelectedFragment(this);
    }

    public void onStop() {
        super.onStop();
        this.backHandlerInterface.setSelectedFragment(null);
    }

    public abstract String getTagText();

    public abstract boolean onBackPressed();
}
