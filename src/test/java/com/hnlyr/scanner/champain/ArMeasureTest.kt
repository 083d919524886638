/*
 * Drives the AR measuring screen under Robolectric with ARCore stubbed out. A shadow of
 * ArSceneView returns whatever Frame the test last built in aim, and every hit test on that frame
 * lands on an always-tracked plane at the chosen pose. aimAndRender then loads the renderables and
 * runs one update pass over the scene graph and the activity, so the screen takes that hit as its
 * current aim. The MEASURE tile test instead makes ARCore's install service unbindable and expects
 * the unsupported-device dialog. VIP state is set on the pay server, the SDKs are reloaded and the
 * user info is fetched before the AR screen is built.
 */
package com.hnlyr.scanner.champain

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import auth.dialog.UnsupportedContentDialog
import com.google.ar.core.Anchor
import com.google.ar.core.Camera
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Pose
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.rendering.ViewRenderable
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.ui.ARActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.ScannerArFragment
import com.tools.app.ui.VipIIIActivity
import com.tools.app.ui.adapter.HomeMoreAdapter
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSurfaceView
import standin.PayServer

/** AR measure: the ARCore check on the MEASURE tile, and measuring on a device that gives AR frames. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ArMeasureTest.ArFrames::class], instrumentedPackages = ["com.google.ar.sceneform"])
class ArMeasureTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /** The device's AR frames: a plane under the screen centre wherever the test aims. */
    @Implements(ArSceneView::class)
    class ArFrames : ShadowSurfaceView() {
        /**
         * Replaces ArSceneView.getArFrame, so the screen reads the test's frame. The sceneform
         * package is instrumented in the config so that this shadow can apply to it.
         */
        @Implementation
        fun getArFrame(): Frame? = frame

        companion object {
            /**
             * Shared by every test in the class. It keeps the last aimed frame until aim sets a
             * new one, and it is null before the first aim.
             */
            var frame: Frame? = null
        }
    }

    /**
     * An anchor that only holds a pose. Equality and hash are by identity, so two points at the
     * same pose still count as different anchors.
     */
    private class Point(private val pose: Pose) : Anchor() {
        override fun getPose() = pose
        override fun equals(other: Any?) = this === other
        override fun hashCode() = System.identityHashCode(this)
    }

    private fun aim(x: Float, y: Float, z: Float) {
        val pose = Pose.makeTranslation(x, y, z)
        // Accepts every pose, so any hit on it counts as inside the plane.
        val plane = object : Plane() {
            override fun isPoseInPolygon(pose: Pose) = true
        }
        // Every hit is one metre away at the aimed pose, and each createAnchor call makes a new
        // Point there.
        val hit = object : HitResult() {
            override fun getTrackable(): Trackable = plane
            override fun getHitPose() = pose
            override fun getDistance() = 1f
            override fun createAnchor(): Anchor = Point(pose)
        }
        val camera = object : Camera() {
            override fun getTrackingState() = TrackingState.TRACKING
        }
        // hitTest ignores its screen coordinates and always returns this one hit, so the test
        // steers the aim only through the pose.
        ArFrames.frame = object : Frame() {
            override fun getCamera() = camera
            override fun hitTest(x: Float, y: Float) = listOf(hit)
        }
    }

    /** Aims at a point, lets the renderables load, and renders one frame: every node updates, then the activity. */
    private fun aimAndRender(ar: ARActivity, x: Float) {
        // Each aim moves only along x at a fixed z of -1, so the distance between two aims is the
        // difference in x.
        aim(x, 0f, -1f)
        TestSupport.idle()
        val scene = scene(ar)
        // The children are copied before iterating, so a node that adds or removes nodes during
        // its update does not disturb the walk. The walk is depth-first, with each parent before
        // its children.
        fun update(parent: NodeParent): Unit = parent.children.toList().forEach { it.onUpdate(null); update(it) }
        update(scene)
        ar.onUpdate(null)
    }

    private fun scene(ar: ARActivity) =
        (ar.supportFragmentManager.findFragmentById(R.id.ux_fragment) as ScannerArFragment).arSceneView.scene

    /**
     * Walks depth-first, with a node's own label before its descendants' labels. Nodes whose
     * renderable is not a TextView-backed ViewRenderable add nothing.
     */
    private fun labels(parent: NodeParent): List<String> = parent.children.flatMap { node ->
        listOfNotNull(((node.renderable as? ViewRenderable)?.view as? TextView)?.text?.toString()) + labels(node)
    }

    /** Scrolls the home list to the toolbox tile with this title. */
    private fun tile(root: View, title: String): View? {
        if (root is RecyclerView && root.adapter is ConcatAdapter) {
            // the home layouts get their height in the home area's branch; until then the list is laid out at screen size
            val width = root.rootView.width
            // Falls back to the root view's height while the list has no height of its own.
            val height = if (root.height > 0) root.height else root.rootView.height
            for (position in 0 until root.adapter!!.itemCount) {
                root.scrollToPosition(position)
                // Measuring and laying out after each scroll makes the list bind the holder at
                // that position without waiting for a frame.
                root.measure(exactly(width), exactly(height))
                root.layout(0, 0, width, height)
                val holder = root.findViewHolderForAdapterPosition(position) ?: continue
                // Only HomeMoreAdapter holders match, so another section that shows the same title
                // text is passed over.
                if (holder.bindingAdapter is HomeMoreAdapter &&
                    holder.itemView.findViewById<TextView>(R.id.title).text == title) return holder.itemView
            }
        }
        // Otherwise searches the children depth-first and returns the first match. Returns null
        // when no tile in the tree has the title.
        if (root is ViewGroup) for (i in 0 until root.childCount) tile(root.getChildAt(i), title)?.let { return it }
        return null
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    @Test
    fun measureTileWithoutArCoreShowsTheDeviceModel() {
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
        // a phone without Google Play: ARCore's install service can't be bound
        shadowOf(TestSupport.app).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
        val main = Robolectric.buildActivity(MainIIIActivity::class.java).setup().get()
        TestSupport.idle()
        val measure = tile(main.window.decorView, main.getString(R.string.ocr_ar_title))!!
        measure.performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is UnsupportedContentDialog && dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.tv_content).text.toString()
        assertTrue(text, text.contains(Build.MODEL))
        // No activity was started, so the AR screen was not opened behind the dialog.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    private fun asVip(vip: Boolean) {
        PayServer.setVip(vip)
        App.instance.initSdks()
        // Blocks until the user info is fetched, so the VIP state is in place before the AR screen
        // is built.
        runBlocking { PaySdk.getUserInfo() }
    }

    @Test
    fun addingAPointAsNonVipOpensTheVipPage() {
        asVip(false)
        val ar = Robolectric.buildActivity(ARActivity::class.java).setup().get()
        aimAndRender(ar, 0f)
        ar.findViewById<View>(R.id.add).performClick()
        TestSupport.idle()
        assertEquals(VipIIIActivity::class.java.name, shadowOf(ar).nextStartedActivity.component!!.className)
        // An empty label list means the tap placed no point.
        assertEquals(emptyList<String>(), labels(scene(ar)))
    }

    @Test
    fun measuringTwoSegmentsLabelsMetresAndCentimetres() {
        asVip(true)
        val ar = Robolectric.buildActivity(ARActivity::class.java).setup().get()
        val add = ar.findViewById<View>(R.id.add)
        val distance = ar.findViewById<TextView>(R.id.distance_value)
        fun tap() { add.performClick(); TestSupport.idle() }

        aimAndRender(ar, 0f); tap()
        aimAndRender(ar, 1.5f)
        // Aims at x 0 and then x 1.5 at the same depth give 1.5 m, shown in metres with two
        // decimals.
        assertEquals("1.50m", distance.text.toString())
        tap()
        // 2 cm from the last point: within 3 cm the aim snaps onto it, and the next segment starts there
        aimAndRender(ar, 1.52f); tap()
        aimAndRender(ar, 1.75f)
        // The segment starts at the snapped point, x 1.5, so the aim at x 1.75 gives 0.25 m, which
        // the label shows as 25.00cm.
        assertEquals("25.00cm", distance.text.toString())
        tap()
        // Empty labels are filtered out. The two confirmed segments keep their labels in the order
        // they were placed.
        assertEquals(listOf("1.50m", "25.00cm"), labels(scene(ar)).filter { it.isNotEmpty() })
        // Sets the pay server back to non-VIP so that later tests start as unpaid users.
        asVip(false)
    }
}
