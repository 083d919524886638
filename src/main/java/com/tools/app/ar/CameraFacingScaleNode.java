/*
 * Turns a Sceneform node each frame to face the scene camera and scales it uniformly with camera
 * distance. Rotation and scale both come from the same node-to-camera vector. Nothing changes
 * while the node has no scene.
 */
package com.tools.app.ar;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import org.jetbrains.annotations.Nullable;

public final class CameraFacingScaleNode extends Node {

    @Override
    public void onUpdate(@Nullable final FrameTime frameTime) {
        final Scene scene = getScene();
        if (scene != null) {
            final Vector3 cameraPosition = scene.getCamera().getWorldPosition();
            final Vector3 nodePosition = getWorldPosition();
            final Vector3 direction = Vector3.subtract(cameraPosition, nodePosition);
            final Quaternion lookRotation = Quaternion.lookRotation(direction, Vector3.up());
            setWorldRotation(lookRotation);

            final float distance = direction.length();
            // The scale grows linearly with distance, with a 0.1 floor. For example, a distance of
            // 2 gives 2 * 0.5 + 0.1 = 1.1.
            final float scale = distance * 0.5f + 0.1f;
            setLocalScale(Vector3.one().scaled(scale));
        }
    }
}
