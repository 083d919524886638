// Stand-in for Sceneform's DpToMetersViewSizer (Sceneform is a renderer and not served): view size in dp divided by dp per meter.
package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

public class DpToMetersViewSizer implements ViewSizer {
    private final int dpPerMeters;

    public DpToMetersViewSizer(int dpPerMeters) {
        if (dpPerMeters <= 0) throw new IllegalArgumentException("dpPerMeters must be greater than zero.");
        this.dpPerMeters = dpPerMeters;
    }

    @Override
    public Vector3 getSize(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        return new Vector3(view.getWidth() / density / dpPerMeters, view.getHeight() / density / dpPerMeters, 0f);
    }
}
