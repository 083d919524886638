/*
 * Runs home-screen tools end to end through the real activities. The counting tile goes from
 * camera to gallery pick, recognition and the count result. The images-to-PDF tile goes from pick
 * to result, save and a PDF share from the DOC tab. The card scan goes through two sides, edit,
 * result, rename and save. Each test runs as a VIP user, set before it and undone after it. Two
 * further camera tests check that the flash chooser reflects the stored mode and that cancelling
 * the gallery picker leaves the camera open. The tall screen qualifier keeps every home tile laid
 * out, so clickTile can reach holders by position.
 */
package com.hnlyr.scanner.champain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.tools.app.base.AppPreferences
import com.tools.app.ui.ImageToPdfResultActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.OcrCameraVActivity
import com.tools.app.ui.ScanCameraActivity
import com.tools.app.ui.ScanCountResultActivity
import com.tools.app.ui.ScanEditActivity
import com.tools.app.ui.ScanResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Counting, images to PDF and card scan, from the home screen (a tall screen, so every tile is laid out). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
class CountPdfScanTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    @Before
    fun vipUser() = ImageFlows.vipUser()

    @After
    fun unpaid() = ImageFlows.unpaid()

    private fun home(): Activity = TestSupport.start(Intent(TestSupport.app, MainIIIActivity::class.java)).also { TestSupport.idle(500) }

    /** A new main screen switched to its DOC tab; the tab's view. */
    private fun docTab(): View {
        val main = home() as MainIIIActivity
        main.findViewById<View>(R.id.tab_layout).findViewWithTag<View>("DOC").performClick()
        TestSupport.idle()
        return main.supportFragmentManager.findFragmentByTag("DOC")!!.requireView()
    }

    /** Clicks the home's tile at the position (0 the OCR entries, 1 the toolbox title, 2..7 the tiles; their titles are alike). */
    private fun clickTile(home: Activity, position: Int) {
        // The tile list lives in the OCR tab's child fragment tagged home, not in the activity's
        // own layout.
        val page = (home as MainIIIActivity).supportFragmentManager.findFragmentByTag("OCR")!!.childFragmentManager.findFragmentByTag("home")!!
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(position)
        // Idling after the scroll lets the list bind the holder. The !! then fails the test if
        // that position was still not laid out.
        TestSupport.idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun dots(n: Int) = ImageFlows.image("dots$n") {
        val ink = Paint().apply { color = Color.BLACK }
        // Circles of radius 20 along y 150 with centres 75 apart. For n = 5 the centres are at x
        // 50, 125, 200, 275 and 350, so no two circles touch.
        repeat(n) { drawCircle(50f + 75f * it, 150f, 20f, ink) }
    }

    @Test
    fun fiveDotsCountFive() {
        val main = home()
        clickTile(main, 4)
        val camera = TestSupport.nextActivity()!!
        // This camera takes its image from the gallery instead of the lens.
        camera.findViewById<View>(R.id.gallery).performClick()
        TestSupport.pick(camera, dots(5))
        val result = ImageFlows.recognize(TestSupport.nextActivity()!!)
        assertTrue(result is ScanCountResultActivity)
        // The count of 5 matches the five circles drawn, one per dot.
        assertEquals("5", result.findViewById<TextView>(R.id.count).text.toString())
    }

    @Test
    fun threePickedImagesAreLaidOutSavedAndSharedAsPdf() {
        val main = home()
        clickTile(main, 6)
        // Three images are picked at once, each with its own text, so the PDF can later be checked
        // for the first image's line.
        TestSupport.pick(main, *(1..3).map { TestSupport.textImage("page$it", "Page $it") }.toTypedArray())
        val result = ImageFlows.recognize(TestSupport.nextActivity()!!)
        assertTrue(result is ImageToPdfResultActivity)
        // two images to a sheet
        assertEquals(2, result.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
        // Its PDF button draws through Android's PdfDocument, which has no native writer on this host;
        // the saved document's share makes the PDF (of the first image's recognised lines, as GeneralBasicModule reads one image).
        val title = result.findViewById<TextView>(R.id.edit_title).text.toString()
        // Saving stores the result as a document under the title read just before, so the DOC tab
        // can find its row by that name.
        result.findViewById<View>(R.id.action_save).performClick()
        val docs = docTab()
        val list = docs.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView?>(R.id.name)?.text.toString() == title }
            .findViewById<View>(R.id.checker).performClick()
        // Idles so that the row's selection is applied before share is pressed.
        TestSupport.idle()
        docs.findViewById<View>(R.id.doc_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_in_pdf).performClick()
        var chooser: Intent? = null
        // Each poll takes the next started activity, so earlier starts are consumed until a
        // chooser appears. The result is false if none appears in time.
        assertTrue(TestSupport.waitUntil { chooser = shadowOf(TestSupport.app).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER })
        // The chooser wraps the share intent, whose stream list must hold exactly one URI.
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        // Reads the shared URI back through the content resolver and extracts page 1. This checks
        // real PDF text, not just that a file was made.
        assertTrue(PdfTextExtractor.getTextFromPage(PdfReader(result.contentResolver.openInputStream(uri)), 1).contains("Page 1"))
    }

    @Test
    fun cardScanGoesThroughEditToTheDocTab() {
        // Starts the scan camera directly rather than from its home tile.
        val camera = TestSupport.start(Intent(TestSupport.app, ScanCameraActivity::class.java))
        // the first mode takes the ID card's two sides
        for (side in listOf("front", "back")) {
            camera.findViewById<View>(R.id.gallery).performClick()
            // Each side is a grey image with a blue rectangle, picked from the gallery in turn.
            // After the second side the camera moves on to the edit screen.
            TestSupport.pick(camera, ImageFlows.image(side) { drawColor(Color.GRAY); drawRect(60f, 60f, 340f, 240f, Paint().apply { color = Color.BLUE }) })
        }
        val edit = TestSupport.nextActivity()!!
        assertTrue(edit is ScanEditActivity)
        TestSupport.idle(500)
        // Recognising the edited images opens the scan result.
        edit.findViewById<View>(R.id.operation_recog).performClick()
        val result = TestSupport.nextActivity()!!
        assertTrue(result is ScanResultActivity)
        // named by the user before saving
        result.findViewById<View>(R.id.edit_title).performClick()
        // Both lookups reach the same rename dialog. Setting its text and pressing its right
        // button confirms the name.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit).setText("ID card")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        // The document is saved under the new name, which the DOC tab then lists.
        result.findViewById<View>(R.id.action_save).performClick()
        TestSupport.idle()
        val docs = docTab()
        assertTrue("ID card" in ImageFlows.texts(docs))
        // reopened from the DOC tab, it keeps its name, so saving it again does not rename it
        val list = docs.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView?>(R.id.name)?.text.toString() == "ID card" }.performClick()
        val reopened = TestSupport.nextActivity()!!
        assertTrue(reopened is ScanResultActivity)
        // The reopened result shows the stored name in its title.
        assertEquals("ID card", reopened.findViewById<TextView>(R.id.edit_title).text.toString())
    }

    @Test
    fun theFlashChooserOpensOnTheStoredMode() {
        // The flash mode is stored before the camera starts, so the chooser has to follow the
        // stored value rather than a default.
        AppPreferences.setCameraFlash(2)
        val camera = TestSupport.start(Intent(TestSupport.app, ScanCameraActivity::class.java))
        camera.findViewById<View>(R.id.flash).performClick()
        // One click on the flash button opens the chooser.
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.flash_chooser).visibility)
        assertEquals(R.id.flash_off, camera.findViewById<RadioGroup>(R.id.flash_group).checkedRadioButtonId)
    }

    @Test
    fun cancellingThePickerStaysInTheCamera() {
        // with the camera allowed, CameraX finds its configuration in the manifest and the host's back camera
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.CAMERA)
        val camera = TestSupport.start(Intent(TestSupport.app, OcrCameraVActivity::class.java).putExtra("type", "tysb"))
        // CameraX answers from its own threads: two seconds of looper time, in step with the clock
        repeat(20) { TestSupport.idle(100); Thread.sleep(100) }
        camera.findViewById<View>(R.id.gallery).performClick()
        // Picking with no images acts as a cancelled picker.
        TestSupport.pick(camera)
        TestSupport.idle()
        // Nothing was started and the camera is not finishing, so cancelling returns to the
        // camera.
        assertNull(shadowOf(TestSupport.app).nextStartedActivity)
        assertFalse(camera.isFinishing)
        // Checks that no CameraX log line mentions CameraXConfig.
        assertTrue(ShadowLog.getLogsForTag("CameraX").none { it.msg.contains("CameraXConfig") })
    }
}
