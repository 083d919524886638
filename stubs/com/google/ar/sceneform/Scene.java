// Stand-in for Sceneform's Scene (Sceneform is a renderer and not served): the root of the node tree with its camera; no frame loop runs, so update listeners are only kept.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final SceneView view;
    private final Camera camera = new Camera(this);
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();

    public Scene(SceneView view) {
        this.view = view;
    }

    public SceneView getView() {
        return view;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!updateListeners.contains(listener)) updateListeners.add(listener);
    }
}
