// Stand-in for Sceneform's ArSceneView (Sceneform is a renderer and not served): no AR session runs behind it, so there is no frame.
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.ar.core.Frame;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The latest ARCore frame: none, since this stand-in starts no session. */
    @Nullable
    public Frame getArFrame() {
        return null;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }
}
