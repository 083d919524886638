// Stand-in for Sceneform's PlaneDiscoveryController (Sceneform is a renderer and not served): shows or hides the instruction view.
package com.google.ar.sceneform.ux;

import android.view.View;

import androidx.annotation.Nullable;

public class PlaneDiscoveryController {
    @Nullable
    private View instructionView;
    private boolean showing;

    public PlaneDiscoveryController(@Nullable View instructionView) {
        this.instructionView = instructionView;
    }

    public void setInstructionView(@Nullable View view) {
        instructionView = view;
        if (showing) show(); else hide();
    }

    public void show() {
        showing = true;
        if (instructionView != null) instructionView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        showing = false;
        if (instructionView != null) instructionView.setVisibility(View.GONE);
    }
}
