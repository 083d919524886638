/*
 * Each frame, places this node just off its parent towards the camera, copies the parent's
 * rotation (flipped when needed) and grows its scale with camera distance.
 */
package com.tools.app.ar

import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3

class MoveToCameraNode : Node() {
    override fun onUpdate(frameTime: FrameTime?) {
        val camera = scene?.let { it.camera.worldPosition } ?: return
        val parentPosition = parent?.worldPosition ?: return
        val vector = Vector3.subtract(camera, parentPosition)
        worldPosition = Vector3.lerp(parentPosition, camera, 0.001f.div(vector.length()))
        val grandparentPosition = parent?.parent?.worldPosition ?: return
        val rotation = parent?.worldRotation ?: return
        // Flips 180° about X when the rotation from the camera direction to the grandparent
        // direction has a positive y component.
        worldRotation = if (Quaternion.rotationBetweenVectors(vector,
                Vector3.subtract(grandparentPosition, parentPosition)).y > 0f
        ) Quaternion.multiply(rotation, Quaternion.axisAngle(Vector3(1f, 0f, 0f), 180f))
        else rotation
        // Scale is 0.05 at the camera and rises by 0.3 per unit of distance: 0.35 at 1 unit.
        localScale = Vector3.one().scaled(0.05f + vector.length() * 0.3f);
    }
}
