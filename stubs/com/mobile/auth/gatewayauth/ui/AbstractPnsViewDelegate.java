// Stand-in for the Alibaba number-auth SDK's custom layout delegate (sign-in, not served): this stand-in never shows the auth page, so onViewCreated is only called by whoever attaches a view.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class AbstractPnsViewDelegate {
    @Nullable
    private View rootView;

    public abstract void onViewCreated(View view);

    /** Binds the inflated custom layout and hands it to onViewCreated. */
    public final void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
