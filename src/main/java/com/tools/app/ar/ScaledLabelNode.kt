/*
 * Each frame, turns this node's view renderable so its forward axis points at the parent and its
 * up axis at the camera, then adds fixed 90° turns. It also resizes an ImageView view with camera
 * distance, using ARActivity.lineHeight.
 */
package com.tools.app.ar

import android.widget.ImageView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.tools.app.ui.ARActivity

class ScaledLabelNode : Node() {
    override fun onUpdate(frameTime: FrameTime?) {
        val scene = scene?.let { it } ?: return
        // Nothing is done until the node is in a scene and has a parent, which the look rotation
        // needs.
        if (parent == null) return
        val camera = scene.camera
        val position = worldPosition
        val look = Vector3.subtract(camera.worldPosition, position)
        // Forward points from this node to its parent and up points to the camera; the two extra
        // 90° turns reorient the flat view within that frame.
        val rotation = Quaternion.lookRotation(Vector3.subtract(parent!!.worldPosition, position)
            .normalized(), look)
        worldRotation = Quaternion.multiply(
            Quaternion.multiply(rotation, Quaternion.axisAngle(Vector3(1f, 0f, 0f), 90f)),
            Quaternion.axisAngle(Vector3.forward(), 90f)
        )

        // The renderable must already be a ViewRenderable, since a null or model renderable fails
        // this cast.
        val view = (renderable as ViewRenderable).view
        if (view is ImageView) {
            val params = view.layoutParams
            // Height grows with camera distance: at 1 m it is 2.0 times the line height, at 0 m
            // 0.4 times.
            params.height = (ARActivity.lineHeight * (look.length() * 1.6f + 0.4f)).toInt()
            view.layoutParams = params
        }
    }
}
