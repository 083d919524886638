/*
 * Rescales a Sceneform node each frame from its distance to the scene camera without rotating it.
 * It uses the camera-facing rule divided by three.
 */
package com.tools.app.ar;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;

import org.jetbrains.annotations.Nullable;

public final class DistanceScaleNode extends Node {

    @Override
    public void onUpdate(@Nullable final FrameTime frameTime) {
        final Scene scene = getScene();
        if (scene != null) {
            final Vector3 cameraPosition = scene.getCamera().getWorldPosition();
            final Vector3 nodePosition = getWorldPosition();
            final Vector3 direction = Vector3.subtract(cameraPosition, nodePosition);

            final float distance = direction.length();
            // For example, a distance of 2 gives (1 + 0.1) / 3, about 0.367. At distance 0 the
            // scale is about 0.033.
            final float scale = (distance * 0.5f + 0.1f) / 3;
            setLocalScale(Vector3.one().scaled(scale));
        }
    }
}
