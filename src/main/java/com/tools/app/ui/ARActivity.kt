/*
 * Runs an ARCore/Sceneform distance-measuring screen: each tap on the add button confirms the
 * anchor under the aiming reticle, alternately as a segment's start point and its end point, and
 * each finished pair becomes a line with a distance label. Anchors are reference-counted in
 * anchorList so that several segments can share an endpoint, and the reticle receives that list so
 * it can snap to existing points. While a start point is pending, onUpdate runs every frame and
 * stretches a dashed preview line from that point to the reticle, showing the live distance.
 * onCreate must run first, because it creates the fragment reference, the reticle and the button
 * handlers that every other method relies on.
 */
package com.tools.app.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieDrawable
import com.google.ar.core.Anchor
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.DpToMetersViewSizer
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.Scene
import com.hnlyr.scanner.champain.R
import com.tools.app.AppGlobals
import com.tools.app.ar.AimingNode
import com.tools.app.ar.CameraFacingScaleNode
import com.tools.app.ar.DashView
import com.tools.app.ar.DpUtils
import com.tools.app.ar.MoveToCameraNode
import com.tools.app.ar.ScaledLabelNode
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.saveBitmap
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.PermissionManager
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.AnchorSnappedEvent
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.dpToPx
import com.tools.app.common.formatDistance
import com.tools.app.common.getScreenHeight
import com.tools.app.common.getScreenWidth
import com.tools.app.common.isSkinI
import app.dialog.ConfirmDialog
import app.binding.ActivityArBinding
import auth.dialog.CopyTextDialog
import com.tools.app.flowbus.observe
import com.tools.app.utils.Logger
import ar.valtebex.AnchorEntry

/**
 * Registered as the scene's update listener in onCreate, so onUpdate is called once per rendered
 * frame.
 */
class ARActivity : BaseActivity(), Scene.OnUpdateListener {
    /**
     * Inflated on first access; onCreate touches it through setContentView, so the views exist
     * before any handler can run.
     */
    private val binding by lazy {
        ActivityArBinding.inflate(layoutInflater)
    }

    /**
     * Set by createAimingNode in onCreate; onUpdate and every measuring method read it, so none of
     * them may run before onCreate.
     */
    private lateinit var aimingNode: AimingNode
    private lateinit var arFragment: ScannerArFragment

    /**
     * Non-null between the first and second tap of a segment; confirmMeasurePoint and
     * undoLastMeasure branch on it to decide whether a tap starts or ends a segment.
     */
    private var pendingStartNode: AnchorNode? = null


    /**
     * Created in onCreate with 0×0 layout params and used as the view of the preview line's
     * renderable; onUpdate sets its real size each frame.
     */
    lateinit var previewDashView: DashView
    /**
     * The anchor node the preview line currently hangs from; removePreviewLine resets it to null
     * when it detaches the line.
     */
    var previewAnchor: AnchorNode? = null
    /**
     * Built once, asynchronously, on the first showPreviewLine call, and reused afterwards by
     * being reparented and rescaled.
     */
    var previewLine: Node? = null


    lateinit var vibrator: Vibrator

    /**
     * One entry per distinct placed anchor. The same list is handed to aimingNode.setAnchorTargets
     * whenever it changes, so that the reticle's targets stay in step with the scene.
     */
    private val anchorList = ArrayList<AnchorEntry>()
    /**
     * Index i refers to the same segment as startNodes[i] and endNodes[i]; addLine appends to this
     * list only when the line renderable finishes building, while it appends to the other two
     * right away.
     */
    private val lineNodes = ArrayList<Node>()

    //用于移除测量点相关的 AnchorNode
    private val startNodes = ArrayList<AnchorNode>()
    /**
     * endNodes[i] is the anchor node where segment i ends; undo releases only this one and keeps
     * the start as the new pending point.
     */
    private val endNodes = ArrayList<AnchorNode>()

    /**
     * Reverse of showLottieGuide: shrinks and fades the guide while moving it right by half the
     * screen width less 30 dp and up by a third of the screen height less 50 dp. Does nothing if
     * the guide is already hidden.
     */
    private fun hideLottiePart() {
        if (binding.lottiePart.visibility == View.VISIBLE) {
            val lottieScaleAnimX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 1.0f, 0f)
            val lottieScaleAnimY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 1.0f, 0f)
            val lottieTransXAnim = ObjectAnimator.ofFloat(
                binding.lottie,
                View.TRANSLATION_X,
                0f,
                getScreenWidth(this) / 2f - dpToPx(30)
            )
            val lottieTransYAnim = ObjectAnimator.ofFloat(
                binding.lottie,
                View.TRANSLATION_Y,
                0f,
                -1f * (getScreenHeight(this) / 3 - dpToPx(50))
            )
            val lottieAlphaAnim = ObjectAnimator.ofFloat(
                binding.lottie,
                View.ALPHA,
                1f,
                0f
            )

            AnimatorSet().apply {
                playTogether(
                    lottieScaleAnimX,
                    lottieScaleAnimY,
                    lottieTransXAnim,
                    lottieTransYAnim,
                    lottieAlphaAnim
                )
                // Set on the AnimatorSet, this duration applies to all five child animators, so
                // they finish together.
                duration = 500
            }.apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.closeLottie.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.lottiePart.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
            }.start()
        }
    }

    /**
     * Compares by equality and returns the first match. The inner indexOf finds that same element
     * because the loop returns at the first match. It returns -1 when the anchor is new, which
     * makes confirmMeasurePoint create a fresh entry.
     */
    private fun findAnchorIndex(anchor: Anchor): Int {
        anchorList.forEach {
            if (it.anchor == anchor) {
                val i = anchorList.indexOf(it)
                Logger.info("pick anchor $i")
                return i
            }
        }
        return -1
    }

    /**
     * Parenting the reticle to the scene is what makes Sceneform draw and update it every frame.
     */
    private fun createAimingNode() {
        aimingNode = AimingNode(this).apply {
            setParent(arFragment.arSceneView.scene)
        }
    }


    /**
     * Decrements the count of the first entry that owns this node, and deletes the entry and its
     * scene node only when the count reaches zero. With a count of 2, one release leaves the point
     * visible for the segment that still uses it. A node that no entry owns is ignored.
     */
    private fun releaseAnchor(node: AnchorNode) {
        var entry: AnchorEntry? = null
        for (item in anchorList) {
            if (item.anchorNode == node) {
                item.count -= 1
                entry = item
                break
            }
        }
        entry?.let {
            if (it.count == 0) {
                anchorList.remove(it)
                arFragment.arSceneView.scene.removeChild(it.anchorNode)
                aimingNode.setAnchorTargets(anchorList)
            }
        }
    }

    /**
     * Shows the saved shot full size and then shrinks it to a quarter. On a 1080-pixel-wide,
     * 2340-pixel-tall screen it moves X from 0 to -324 px and Y from -324 to 585 px. Tapping it
     * opens an ACTION_EDIT intent for the saved uri, and the slide-out is chained from
     * onAnimationEnd.
     */
    private fun showScreenshotPreview(uri: Uri, bitmap: Bitmap) {
        binding.screenshotPreview.setImageBitmap(bitmap)
        val scaleRatio = 0.25f
        val screenshotScaleXAnim =
            ObjectAnimator.ofFloat(binding.screenshotPreview, View.SCALE_X, 1.0f, scaleRatio)
        val screenshotScaleYAnim =
            ObjectAnimator.ofFloat(binding.screenshotPreview, View.SCALE_Y, 1.0f, scaleRatio)
        val screenshotTransXAnim = ObjectAnimator.ofFloat(
            binding.screenshotPreview,
            View.TRANSLATION_X,
            0f,
            -1f * getScreenWidth(this) * 0.3f
        )
        val screenshotTransYAnim = ObjectAnimator.ofFloat(
            binding.screenshotPreview,
            View.TRANSLATION_Y,
            -1f * getScreenWidth(this) * 0.3f,
            getScreenHeight(this) * 0.25f
        )
        AnimatorSet().apply {
            playTogether(
                screenshotScaleXAnim,
                screenshotScaleYAnim,
                screenshotTransXAnim,
                screenshotTransYAnim
            )
            duration = 500
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.screenshotPreview.visibility = View.VISIBLE
                    binding.screenshotPreview.setOnClickListener {
                        val intent = Intent(Intent.ACTION_EDIT)
                        intent.setDataAndType(uri, "image/*")
                        startActivity(intent)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    hideScreenshotPreview()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }.start()

    }

    /**
     * Waits 2000 ms and then slides the thumbnail further left over 500 ms, from -30% to -80% of
     * the screen width (-324 to -864 px at 1080 px wide), and removes it from layout at the end.
     */
    private fun hideScreenshotPreview() {
        val screenshotTransXAnim = ObjectAnimator.ofFloat(
            binding.screenshotPreview,
            View.TRANSLATION_X,
            -1f * getScreenWidth(this) * 0.3f,
            -1f * getScreenWidth(this) * 0.8f
        )
        screenshotTransXAnim.startDelay = 2000
        screenshotTransXAnim.duration = 500
        screenshotTransXAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.screenshotPreview.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        screenshotTransXAnim.start()
    }

    /**
     * The AR scene draws into a surface, so PixelCopy is used to read its pixels into a bitmap the
     * size of the view. The callback runs on the main handler, so it can update views directly. A
     * preview appears only if the copy succeeded and saving returned a uri; the file name is made
     * unique by the current time in milliseconds.
     */
    private fun takeScreenshot() {
        val sceneView = arFragment.arSceneView
        val bitmap =
            Bitmap.createBitmap(sceneView.width, sceneView.height, Bitmap.Config.RGB_565)
        PixelCopy.request(sceneView, bitmap, {
            if (it == PixelCopy.SUCCESS) {
                val uri = bitmap.saveBitmap(
                    this,
                    "AIScanner-ScreenShot-${System.currentTimeMillis()}.jpg",
                    quality = 100
                )
                uri?.let {
                    showScreenshotPreview(uri, bitmap)
                }
            }
        }, AppGlobals.mainHandler)
    }

    /**
     * Loads the looping guide from the ar asset folder and grows it out of the top-right position
     * that hideLottiePart shrinks it into. The animation only starts playing, and the close button
     * only appears, once the 500 ms entry animation ends.
     */
    private fun showLottieGuide() {
        binding.lottie.setImageAssetsFolder("ar/images")
        binding.lottie.setAnimation("ar/data.json")
        binding.lottie.repeatCount = LottieDrawable.INFINITE
        binding.lottie.clipToRoundedCorners(20f)

        val lottieAlphaAnim = ObjectAnimator.ofFloat(
            binding.lottie,
            View.ALPHA,
            0f,
            1f
        )
        val lottieScaleAnimX = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_X, 0f, 1f)
        val lottieScaleAnimY = ObjectAnimator.ofFloat(binding.lottie, View.SCALE_Y, 0f, 1f)
        val lottieTransXAnim = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_X,
            getScreenWidth(this) / 2f - dpToPx(30),
            0f
        )
        val lottieTransYAnim = ObjectAnimator.ofFloat(
            binding.lottie,
            View.TRANSLATION_Y,
            -1f * (getScreenHeight(this) / 3 - dpToPx(50)), 0f
        )

        AnimatorSet().apply {
            playTogether(
                lottieScaleAnimX,
                lottieScaleAnimY,
                lottieTransXAnim,
                lottieTransYAnim,
                lottieAlphaAnim
            )
            duration = 500
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.lottiePart.visibility = View.VISIBLE
                    binding.closeLottie.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.lottie.playAnimation()
                    binding.closeLottie.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }.start()
    }

    /**
     * Hit-tests the centre of the AR fragment's view and keeps the first hit on a plane. ARCore
     * reports hit distance in metres, so a plane 0.3 m away shows the too-close tip and hides the
     * plane-discovery hint. A missing frame, no plane hit, or a distance of 0.5 m or more does the
     * reverse.
     */
    private fun updateDistanceTip() {
        val frame = arFragment.arSceneView.arFrame
        val contentView = findViewById<View>(R.id.ux_fragment)
        val point = Point(contentView.width / 2, contentView.height / 2)
        if (frame != null) {
            val hits = frame.hitTest(point.x.toFloat(), point.y.toFloat())
            val hit = hits.firstOrNull { it.trackable is Plane }
            if (hit != null) {
                val distance = hit.distance
                if (distance < 0.5f) {
                    binding.arDistanceTip.visibility = View.VISIBLE
                    arFragment.planeDiscoveryController.hide()
                    return
                }
            }
        }
        binding.arDistanceTip.visibility = View.GONE
        arFragment.planeDiscoveryController.show()
    }


    /**
     * Acts in two steps. With no pending point, it pops the last segment, releases only its end
     * anchor, detaches its line from the start node, and makes that start pending again with a
     * preview line, so the end can be re-aimed. With a point pending, it cancels that point and
     * releases its anchor. After measuring A→B, the first undo leaves A pending and the second
     * removes A.
     */
    private fun undoLastMeasure() {
        val fromNode = pendingStartNode
        if (fromNode == null) {
            val lastIndex = lineNodes.size - 1
            if (lastIndex >= 0) {
                val undoFromNode = startNodes[lastIndex]
                val undoToNode = endNodes[lastIndex]
                val undoLineNode = lineNodes[lastIndex]
                startNodes.removeAt(lastIndex)
                endNodes.removeAt(lastIndex)
                lineNodes.removeAt(lastIndex)
                releaseAnchor(undoToNode)
                undoFromNode.removeChild(undoLineNode)
                pendingStartNode = undoFromNode
                showPreviewLine(undoFromNode)
                aimingNode.snapping = false
            }
        } else {
            removePreviewLine()
            releaseAnchor(fromNode)
            pendingStartNode = null
            aimingNode.snapping = true
            setDistanceText("")
        }
        updateActionButtons()
    }

    /**
     * An empty string is the signal for hiding the label, so callers pass "" to clear it instead
     * of calling a separate hide method.
     */
    private fun setDistanceText(text: String) {
        if (text.isEmpty()) {
            binding.distanceValue.visibility = View.GONE
        } else {
            binding.distanceValue.visibility = View.VISIBLE
            binding.distanceValue.text = text
        }
    }

    /**
     * Undo and screenshot are enabled exactly when at least one anchor exists; the add hint is
     * shown only when none do.
     */
    private fun updateActionButtons() {
        binding.undo.isEnabled = anchorList.size > 0
        binding.screenshot.isEnabled = anchorList.size > 0
        if (anchorList.size > 0) {
            binding.arAddTip.visibility = View.GONE
        } else {
            binding.arAddTip.visibility = View.VISIBLE
        }
    }

    /**
     * The dot becomes a child of the anchor node once its renderable finishes building, so it
     * moves with the anchor and leaves the scene along with it.
     */
    private fun addDot(node: AnchorNode) {
        ViewRenderable.builder()
            .setView(this, R.layout.ar_view_measure_dot)
            .build()
            .thenAccept {
                it.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                it.isShadowCaster = false
                val dotNode = CameraFacingScaleNode()
                dotNode.setParent(node)
                dotNode.renderable = it
            }
    }

    /**
     * The length is the world-space distance between the two anchors, in metres. For a start at
     * (0,0,0) and an end at (0.3,0,0.4) it is 0.5, and the line node sits at the midpoint
     * (0.15,0,0.2). The node is parented to the start node, which is why undo removes it from
     * there.
     */
    private fun addLine(start: AnchorNode, end: AnchorNode) {
        startNodes.add(start)
        endNodes.add(end)
        val startPosition = start.worldPosition
        val endPosition = end.worldPosition
        val differentPosition =
            Vector3.subtract(startPosition, endPosition)
        val distance = differentPosition.length()
        val imageView = ImageView(this)
        imageView.setBackgroundColor(OcrHomeConfig.primaryColor)
        // lineHeight is one dp in pixels, taken from the companion object, and gives the drawn
        // segment its thickness.
        imageView.layoutParams = ViewGroup.LayoutParams(DpUtils.dpToPx(distance), lineHeight)
        val future = ViewRenderable.builder()
            .setView(this, imageView)
            .build()
        future.thenAccept { renderable ->
            renderable.sizer = DpToMetersViewSizer(DpUtils.getBaseScale())
            renderable.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
            val node = ScaledLabelNode().apply {
                setParent(start)
                worldPosition = Vector3.add(startPosition, endPosition).scaled(0.5f)
                setRenderable(renderable)
            }
            lineNodes.add(node)

            // The value label becomes a child of the line node, so it follows the line. Tapping it
            // opens the copy dialog with the same formatted text.
            ViewRenderable.builder()
                .setView(this, R.layout.ar_view_measure_value)
                .build()
                .thenAccept {
                    it.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                    val text = formatDistance(distance)
                    (it.view as TextView).text = text
                    it.view.setOnClickListener {
                        showTip(text)
                    }
                    it.isShadowCaster = false
                    val tipNode = MoveToCameraNode().apply {
                        setParent(node)
                        setRenderable(it)
                    }
                }
        }
    }


    /**
     * Always detaches the line from its previous anchor first. On the first call it builds the
     * dashed renderable, creates the node at zero scale so that it stays invisible until onUpdate
     * sizes it, and adds the live label child that onUpdate finds by the preview_length id. Later
     * calls only reattach the existing node.
     */
    private fun showPreviewLine(node: AnchorNode) {
        removePreviewLine()
        if (previewLine == null) {
            ViewRenderable.builder()
                .setView(this, previewDashView)
                .build()
                .thenAccept {
                    it.sizer = DpToMetersViewSizer(DpUtils.getBaseScale())
                    it.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                    previewLine = ScaledLabelNode().apply {
                        previewAnchor = node
                        localScale = AimingNode.zero
                        setParent(previewAnchor)
                        renderable = it
                        ViewRenderable.builder()
                            .setView(this@ARActivity, R.layout.ar_view_pre_measure_value)
                            .build()
                            .thenAccept {
                                it.verticalAlignment = ViewRenderable.VerticalAlignment.CENTER
                                it.isShadowCaster = false
                                val tipNode = MoveToCameraNode().apply {
                                    setParent(previewLine)
                                    renderable = it
                                }
                            }
                    }
                }
        } else {
            previewLine?.apply {
                previewAnchor = node
                localScale = AimingNode.zero
                setParent(previewAnchor)
            }
        }
    }


    /**
     * Does nothing if the reticle has no anchor. Reusing an existing anchor only raises its count,
     * which lets segments chain from a shared point. A new anchor placed while no start is pending
     * first wipes all earlier measurements, so previous segments survive only when the new segment
     * starts on an existing point.
     */
    private fun confirmMeasurePoint() {
        val anchor = aimingNode.anchor ?: return
        val anchorIndex = findAnchorIndex(anchor)
        Logger.info("choose index $anchorIndex")
        val anchorEntry: AnchorEntry
        if (anchorIndex >= 0) {
            anchorEntry = anchorList[anchorIndex]
            anchorEntry.count += 1
        } else {
            if (pendingStartNode == null) {
                clearMeasurements()
            }
            anchorEntry = AnchorEntry("", anchor, 0.0)
            anchorList.add(anchorEntry)
            anchorEntry.anchorNode.setParent(arFragment.arSceneView.scene)
            addDot(anchorEntry.anchorNode)
            aimingNode.setAnchorTargets(anchorList)
        }
        // The first tap makes this anchor the pending start; the second turns the pending start
        // and this anchor into a permanent line. Snapping is off while a start is pending and back
        // on afterwards.
        val pending = pendingStartNode
        if (pending == null) {
            pendingStartNode = anchorEntry.anchorNode
            showPreviewLine(anchorEntry.anchorNode)
            aimingNode.snapping = false
        } else {
            removePreviewLine()
            addLine(pending, anchorEntry.anchorNode)
            pendingStartNode = null
            aimingNode.snapping = true
            // 完成一个非会员用户的测量
            if (ScanTrialGate.isTrialAvailable("MEASURE")) {
                // A try is recorded only when a segment is completed, not when its start point is
                // placed.
                ScanTrialGate.recordTrialTry("MEASURE")
            }
        }
        updateActionButtons()
    }

    /**
     * Line nodes are children of the start nodes, so removing the start nodes takes the lines out
     * of the scene as well. The lists are emptied only afterwards because the loops iterate over
     * them.
     */
    private fun clearMeasurements() {
        startNodes.forEach {
            arFragment.arSceneView.scene.removeChild(it)
        }
        endNodes.forEach {
            arFragment.arSceneView.scene.removeChild(it)
        }
        anchorList.forEach {
            arFragment.arSceneView.scene.removeChild(it.anchorNode)
        }
        startNodes.clear()
        endNodes.clear()
        lineNodes.clear()
        anchorList.clear()
        pendingStartNode = null
        aimingNode.setAnchorTargets(anchorList)
        aimingNode.snapping = false
        updateActionButtons()
    }


    /**
     * Removes the line from its anchor and also clears its parent, then collapses its view to 0×0
     * and its scale to zero. previewLine is not set to null, so showPreviewLine takes its reuse
     * branch next time.
     */
    private fun removePreviewLine() {
        previewLine?.let { line ->
            previewAnchor?.let { anchorNode ->
                anchorNode.removeChild(line)
                line.setParent(null)
                previewAnchor = null
            }
            // Keep the node for reuse; only collapse its view
            (line.renderable as ViewRenderable).view.updateLayoutParams {
                width = 0
                height = 0
            }
            line.localScale = AimingNode.zero
        }
    }


    /**
     * The order matters here: the layout must be set before the fragment can be found, the reticle
     * needs the fragment, and the update listener is added only after the reticle exists, because
     * onUpdate reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        arFragment = supportFragmentManager.findFragmentById(R.id.ux_fragment) as ScannerArFragment
        createAimingNode()
        arFragment.arSceneView.scene.addOnUpdateListener(this)
        // If a trial is available the point is confirmed at once; otherwise confirmMeasurePoint is
        // handed to checkVip as a callback.
        binding.addButton.setOnClickListener {
            hideLottiePart()
            if (ScanTrialGate.isTrialAvailable("MEASURE")) {
                confirmMeasurePoint()
            } else {
                checkVip(this, "MEASURE") {
                    confirmMeasurePoint()
                }
            }
        }
        binding.back.setOnClickListener {
            finish()
        }

        binding.undo.setOnClickListener { undoLastMeasure() }
        // The confirmation dialog appears only when there is something to clear.
        binding.clear.setOnClickListener {
            hideLottiePart()
            if (anchorList.size > 0) {
                ConfirmDialog(this).apply {
                    setTitle(getString(R.string.tip_title))
                    setContent(getString(R.string.ar_delete_alert))
                    setRightButton(getString(R.string.common_confirm)) {
                        clearMeasurements()
                    }
                    setLeftButton(getString(R.string.common_cancel))
                }.show()
            }
        }
        // takeScreenshot runs only from the permission callback, because the image is written to
        // storage.
        binding.screenshot.setOnClickListener {
            PermissionManager.ensureWriteStoragePermission(this) {
                takeScreenshot()
            }
        }

        // isSkinI decides whether the help button is shown; the same check decides below whether
        // the guide auto-plays.
        if (!isSkinI()) {
            binding.help.visibility = View.GONE
        }
        binding.help.setOnClickListener {
            if (binding.lottiePart.visibility == View.VISIBLE) {
                hideLottiePart()
            } else {
                showLottieGuide()
            }
        }
        binding.closeLottie.setOnClickListener {
            hideLottiePart()
        }
        updateActionButtons()

        previewDashView = DashView(this).apply {
            layoutParams = ViewGroup.LayoutParams(0, 0)
        }

        // Stores a count of 1 on first launch, so the automatic guide can appear only once per
        // install, and only under isSkinI.
        AppPreferences.apply {
            val guideCount = getGuideShownCount("ar_guide")
            if (guideCount == 0) {
                setGuideShownCount("ar_guide", 1)
                if (isSkinI()) {
                    showLottieGuide()
                }
            }
        }

        // Haptic feedback on snap is wired up only when the device reports having a vibrator.
        if (vibrator.hasVibrator()) {
            observe(AnchorSnappedEvent.INSTANCE) {
                vibrate()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        vibrator.cancel()
    }


    /**
     * Called every frame. When the frame is missing or tracking is lost, the tip and distance are
     * cleared and the plane-discovery hint shows only for PAUSED. A reticle at full scale is
     * treated as the preview state; any other scale means no segment is in progress.
     */
    override fun onUpdate(frameTime: FrameTime?) {
        val frame = arFragment.arSceneView.arFrame
        if (frame == null || frame.camera.trackingState != TrackingState.TRACKING) {
            binding.arDistanceTip.visibility = View.GONE
            if (frame?.camera?.trackingState == TrackingState.PAUSED) {
                arFragment.planeDiscoveryController.show()
            } else {
                arFragment.planeDiscoveryController.hide()
            }
            setDistanceText("")
            return
        }
        if (aimingNode.localScale == AimingNode.one) { //是预览状态
            arFragment.planeDiscoveryController.hide()
            previewLine?.let {
                val p = it.parent?.worldPosition
                val p2 = aimingNode.worldPosition
                if (p != null) {
                    // The line is centred between its anchor and the reticle. Its width is the gap
                    // in dp minus one line height, but never less than 0.8 line heights.
                    it.worldPosition = Vector3.add(p, p2).scaled(0.5f)
                    val differentPosition = Vector3.subtract(p, p2)
                    val scaleFactor = it.scene?.camera?.worldPosition?.let { c ->
                        val d = Vector3.subtract(c, it.worldPosition).length()
                        // The line thickens with camera distance d so that it stays readable: d =
                        // 1 m gives 0.8 × (0.4 + 1.6) = 1.6 line heights, d = 0 gives 0.32, and
                        // with no camera the factor is 0.8.
                        0.8f * (0.4f + d * 1.6f)
                    } ?: 0.8f
                    (it.renderable as ViewRenderable).view.updateLayoutParams {
                        width = (DpUtils.dpToPx(differentPosition.length()) - lineHeight).coerceAtLeast(
                            (0.8 * lineHeight).toInt()
                        )
                        height = (lineHeight * scaleFactor).toInt()
                    }
                    it.children.forEach {
                        val r = it.renderable
                        if (r is ViewRenderable) {
                            val v = r.view
                            if (v is TextView && v.id == R.id.preview_length) {
                                val t = formatDistance(differentPosition.length())
                                v.text = t
                                setDistanceText(t)
                            }
                        }
                    }
                    // Scale goes to one only after the line's size and text are set, which keeps
                    // it from being shown with stale values.
                    it.localScale = AimingNode.one
                }
            }
            binding.arDistanceTip.visibility = View.GONE
        } else { // 测量已完成
            setDistanceText("")
            // Hidden by scale rather than detached, so the next preview can reuse the node
            // unchanged.
            previewLine?.localScale = AimingNode.zero
            updateDistanceTip()
        }
    }


    private fun vibrate() {
        // The pattern waits 10 ms and then vibrates for 10 ms; -1 means it plays once without
        // repeating.
        vibrator.vibrate(vibratePattern, -1)
    }


    private fun showTip(text: String) {
        CopyTextDialog(this).withText(text).show()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    companion object {
        private val vibratePattern = longArrayOf(10, 10)

        fun start(context: Context) {
            context.startActivity(Intent(context, ARActivity::class.java))
        }

        /**
         * Computed once, when the class is initialised, and shared by the finished segments and
         * the preview line.
         */
        val lineHeight = dpToPx(1)
    }
}
