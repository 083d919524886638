/*
 * Keeps an aiming marker on the detected plane at the screen centre, hiding it by zero scale when
 * the centre ray meets no plane. Each frame, onUpdate hit-tests through hitTestCenter, then passes
 * the hit point to snapToAnchor. snapToAnchor may replace that point with a nearby target's
 * position, stores the match in nearestTarget and lastSnapped, and posts AnchorSnappedEvent when
 * the match changes. The anchor property reads that state. The circle and dot children load
 * asynchronously in init, so they are missing during early frames.
 */
package com.tools.app.ar

import android.content.Context
import com.google.ar.core.Anchor
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.hnlyr.scanner.champain.R
import com.tools.app.common.AnchorSnappedEvent
import com.tools.app.flowbus.post
import ar.valtebex.AnchorEntry

class AimingNode(context: Context) : Node() {
    companion object {
        val zero: Vector3
            get() = zeroScale
        /**
         * anchor treats the node as visible only when localScale equals unitScale, which onUpdate
         * assigns through one.
         */
        private val zeroScale = Vector3.zero()
        val one: Vector3
            get() = unitScale
        private val unitScale = Vector3.one()
        /**
         * Snap distance in world units; it is 0.03 while snapping is true and halved to 0.015
         * otherwise.
         */
        private const val snapRadius = 0.03f
    }

    var snapping = false
    private var nearestTarget: AnchorEntry? = null
    lateinit var circle: Node
    lateinit var dot: CameraFacingScaleNode
    private var lastSnapped: AnchorEntry? = null

    /**
     * Returns the first hit at the view centre whose pose lies inside a plane's polygon, or null
     * when there is no ArSceneView, no frame or no such hit.
     */
    private fun hitTestCenter(): HitResult? {
        val arSceneView = scene?.view as? ArSceneView ?: return null
        val frame = arSceneView.arFrame ?: return null
        val hits = frame.hitTest(arSceneView.width * .5f, arSceneView.height * .5f)
        for (hit in hits) {
            val trackable = hit.trackable
            if (trackable is Plane && trackable.isPoseInPolygon(hit.hitPose))
                return hit
        }
        return null
    }

    // Snaps the position to the closest anchor target within the snap radius.
    private fun snapToAnchor(position: Vector3): Vector3 {
        val new = Vector3(position)
        var nearest: AnchorEntry? = null
        nearestTarget = nearest
        if (anchorTargets.size > 0) {
            var nearestDistance = -1f

            val radius = if (snapping) snapRadius else snapRadius * 0.5f
            for (target in anchorTargets){
                val anchor = target.anchor
                // The AnchorNode is built only to read the anchor's world position.
                val anchorNode = AnchorNode(anchor)
                val worldPosition = anchorNode.worldPosition
                val distance = Vector3.subtract(position, worldPosition).length()
                // Keeps the closest target inside the radius, where -1 means none found yet; with
                // radius 0.03 and targets at 0.01 and 0.02, the 0.01 target wins and its position
                // replaces the hit point.
                if(distance < radius && (nearestDistance < 0 || distance < nearestDistance)) {
                    nearestDistance = distance
                    new.set(worldPosition)
                    nearest = target
                }
            }

            if (nearest != null) {
                // The event fires only when the match changes, and lastSnapped becomes null when
                // nothing is in range, so re-entering a target's radius fires it again.
                if (nearest != lastSnapped)
                    post(AnchorSnappedEvent.INSTANCE)
            }
        }
        nearestTarget = nearest
        lastSnapped = nearest
        return new
    }

    val anchor: Anchor?
        get() {
            // Returns null while the marker is hidden; otherwise it gives the snapped target's
            // anchor or a new anchor from a fresh centre hit.
            if (localScale == unitScale) {
                val target = nearestTarget ?: return hitTestCenter()?.createAnchor()
                return target.anchor
            }
            return null
        }


    private val anchorTargets = mutableListOf<AnchorEntry>()

    /**
     * Replaces the targets wholesale, copying entries so later changes to the caller's list are
     * not seen.
     */
    fun setAnchorTargets(targets: List<AnchorEntry>) {
        anchorTargets.clear()
        anchorTargets.addAll(targets)
    }

    override fun onUpdate(frameTime: FrameTime?) {
        super.onUpdate(frameTime)
        val hit = hitTestCenter()
        if (hit == null)
            // Only the scale changes, so the node keeps its last position while hidden.
            localScale = zeroScale
        else {
            val pose = hit.hitPose ?: return
            val hitLocation = snapToAnchor(Vector3(pose.tx(), pose.ty(), pose.tz()))
            worldPosition = com.google.ar.sceneform.math.Vector3(hitLocation.x, hitLocation.y, hitLocation.z)
            // The extra 90° turn about X lays the upright view renderables flat along the hit
            // plane.
            worldRotation = Quaternion.multiply(
                Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw()),
                Quaternion.axisAngle(Vector3(1f, 0f, 0f), 90f)
            )

            localScale = one
            val camera = scene?.camera?.worldPosition ?: return
            // dot is assigned last, in the nested callback after circle, so this check also
            // ensures circle is ready.
            if (!::dot.isInitialized) return
            val carry = dot.parent?.worldPosition ?: return
            // Moves the dot and circle slightly towards the camera.
            val center = Vector3.lerp(carry, camera, 0.005f.div(Vector3.subtract(camera, carry).length()))

            // Dividing 0.005 by the distance keeps the offset at 0.005 units at any range: at 0.5
            // units the fraction is 0.01, and 0.01 × 0.5 = 0.005.
            dot.worldPosition = center
            circle.worldPosition = center
        }
    }

    init {
        ViewRenderable
            .builder()
            .setView(context, R.layout.ar_aiming_circle)
            .build()
            .thenAccept { renderable ->
                renderable.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                // The dot only starts loading once the circle has loaded, and both renderables
                // have collision and shadows turned off.
                val circle = DistanceScaleNode().apply {
                    setParent(this@AimingNode)
                    renderable.collisionShape = null
                    renderable.isShadowCaster = false
                    setRenderable(renderable)
                }
                this.circle = circle

                ViewRenderable
                    .builder()
                    .setView(context, R.layout.ar_view_pre_measure_dot)
                    .build()
                    .thenAccept { renderableD ->
                        CameraFacingScaleNode().apply {
                            setParent(this@AimingNode)
                            renderableD.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                            renderableD.collisionShape = null
                            renderableD.isShadowCaster = false
                            setRenderable(renderableD)
                            dot = this
                        }
                    }
            }
    }
}
