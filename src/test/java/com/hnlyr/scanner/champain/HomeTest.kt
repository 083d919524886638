/*
 * Robolectric tests that drive the OCR tab of the main screen the way a user taps it, and check
 * which screen each tap starts. Every test builds the screen through main(), which sets consent
 * and starts the SDKs first. It then reaches views through page() and item(), and checks each
 * start with opened(). opened() takes the app's next started intent off Robolectric's queue,
 * checks its class and optional "type" extra, and launches it. Because each check removes one
 * intent, every tap that starts a screen is followed by exactly one opened() call, in tap order;
 * otherwise later checks read the wrong intent.
 */
package com.hnlyr.scanner.champain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import auth.dialog.UnsupportedContentDialog
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.common.FileHelper
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.factory.ItemCountConfig
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.DocumentSkinIIIFragment
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.MeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.OcrCameraVActivity
import com.tools.app.ui.OcrMoreItemsSkinIIIFragment
import com.tools.app.ui.OcrSkinIIIFragment
import com.tools.app.ui.ScanCameraActivity
import com.tools.app.ui.VipIIIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Home (OCR tab): every entry opens its screen; the floating menu; back to exit; the trial gate. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /** The main screen as a user with consent given sees it. */
    private fun main(): MainIIIActivity {
        // Both steps come before buildActivity, so setup() already runs for a user who has
        // accepted. The trailing idle lets posted work finish before any test touches views.
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
        return Robolectric.buildActivity(MainIIIActivity::class.java).setup().get().also { TestSupport.idle() }
    }

    /**
     * The page is a child of the fragment tagged "OCR", not of the activity. The !! turns a
     * missing fragment into an immediate test failure instead of a null.
     */
    private fun MainIIIActivity.page(tag: String) =
        supportFragmentManager.findFragmentByTag("OCR")!!.childFragmentManager.findFragmentByTag(tag)!!

    /** Taps the toolbox's "More" link on the home page. */
    private fun MainIIIActivity.openMoreTools() {
        // Row 1 of the home list is the toolbox title row, which holds the "More" link.
        page("home").requireView().findViewById<RecyclerView>(R.id.recycler_view).item(1)
            .findViewById<View>(R.id.title_more).performClick()
        TestSupport.idle()
    }

    /** The recycler's item at the position, scrolled into view. */
    private fun RecyclerView.item(position: Int): View {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and then idling lets the layout pass bind the row; the !! fails the test if it still is
        // not bound.
        scrollToPosition(position)
        TestSupport.idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Answers the activity's last picker, a GET_CONTENT, with the image from the gallery. */
    private fun pick(activity: Activity, image: File) {
        // Peeking leaves the request in place, so the GET_CONTENT check does not consume what
        // TestSupport.pick then answers.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        TestSupport.pick(activity, image)
    }

    /** Asserts the screen the app started last (and its mode) and opens it. */
    private fun opened(screen: Class<out Activity>, type: String? = null): Activity {
        // nextStartedActivity removes the intent from the queue. A null type skips the extra
        // check, as for screens started without a mode.
        val intent = shadowOf(TestSupport.app).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        if (type != null) assertEquals(type, intent.getStringExtra("type"))
        return TestSupport.start(intent)
    }

    @Test
    fun headerAndBannersOpenMeVipAndTheTextCamera() {
        val home = main().page("home").requireView()
        home.findViewById<View>(R.id.frag_header).findViewById<View>(R.id.banner).performClick()
        opened(MeActivity::class.java)
        val vipTitle = home.findViewById<View>(R.id.vip_title)
        assertEquals(View.VISIBLE, vipTitle.visibility)
        vipTitle.performClick()
        opened(VipIIIActivity::class.java)
        home.findViewById<View>(R.id.banner).performClick()
        opened(OcrCameraActivity::class.java, "wz")
    }

    @Test
    fun ocrEntriesOpenTheirCameras() {
        val entries = main().page("home").requireView().findViewById<RecyclerView>(R.id.recycler_view).item(0)
        for ((id, type) in listOf(R.id.ocr_word to "wz", R.id.ocr_pdf to "pdf", R.id.ocr_excel to "excel_c")) {
            entries.findViewById<View>(id).performClick()
            opened(OcrCameraActivity::class.java, type)
        }
        entries.findViewById<View>(R.id.ocr_card).performClick()
        opened(ScanCameraActivity::class.java)
        // The AR entry in the same row is expected to stay hidden.
        assertEquals(View.GONE, entries.findViewById<View>(R.id.ar).visibility)
    }

    @Test
    fun toolboxTilesOpenTheirScreens() {
        val main = main()
        val list = main.page("home").requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // positions: 0 the OCR entries, 1 the toolbox title, 2..7 the six tiles
        for ((position, type) in listOf(2 to "tysb", 5 to "pzfy", 7 to "OCR_MULTI")) {
            list.item(position).performClick()
            opened(OcrCameraVActivity::class.java, type)
        }
        // no Play Store on this device, so ARCore can't be checked or installed
        shadowOf(TestSupport.app).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
        list.item(3).performClick()
        TestSupport.idle()
        assertTrue(ShadowDialog.getLatestDialog() is UnsupportedContentDialog) // no ARCore here
        ShadowDialog.getLatestDialog().dismiss()
        list.item(4).performClick()
        // The expected mode is whatever getJsCodes() lists last, so this check follows that list
        // rather than a fixed string.
        opened(OcrCameraActivity::class.java, ItemCountConfig.getJsCodes().last())
        list.item(6).performClick()
        // Tile 6 asks for a gallery image before anything else; only after the pick does the
        // capture result open, in mode "tp_pdf".
        pick(main, TestSupport.textImage("tile", "Images to PDF"))
        opened(CaptureResultActivity::class.java, "tp_pdf")
    }

    @Test
    fun moreToolsPageListsAllToolsAndGoesBack() {
        val main = main()
        main.openMoreTools()
        val more = main.page("second") as OcrMoreItemsSkinIIIFragment
        assertTrue(more.isVisible)
        val grid = more.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // There are 20 tools, so 19 is the last position, the one expected to open mode "fymx".
        assertEquals(20, grid.adapter!!.itemCount)
        grid.item(19).performClick()
        opened(OcrCameraVActivity::class.java, "fymx")
        more.requireView().findViewById<View>(R.id.right_icon).performClick()
        opened(VipIIIActivity::class.java)
        // The left icon is the page's own back link; afterwards the home page is shown again and
        // the more-tools page is hidden.
        more.requireView().findViewById<View>(R.id.left_icon).performClick()
        TestSupport.idle()
        assertTrue(main.page("home").isVisible && !more.isVisible)
        // back on the main screen also leaves the more-tools page first
        main.openMoreTools()
        main.onBackPressed()
        assertTrue(main.page("home").isVisible && !main.isFinishing)
        // and so it does on a screen the system re-created (a rotation)
        val again = Robolectric.buildActivity(MainIIIActivity::class.java).setup().recreate().get()
        TestSupport.idle()
        again.openMoreTools()
        again.onBackPressed()
        assertTrue(again.page("home").isVisible)
    }

    @Test
    fun recentDocumentsShowTwoAndTheirMoreLinkOpensTheDocTab() {
        // Three files get database rows. A fourth file has no row, so only database rows can reach
        // the list.
        val dir = File(FileHelper.getDocumentsDir(TestSupport.app))
        for (name in listOf("a", "b", "c")) {
            val file = File(dir, name).apply { writeText(name) }
            AppDatabase.getInstance().documentDao().insert(Document().apply { path = file.path; title = name; type = "wz" })
        }
        File(dir, "no-row").writeText("x")
        val main = main()
        val list = main.page("home").requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Rows 0–7 are the fixed home rows. Row 8 is the recent-documents title holding its "more"
        // link, and rows 9 and 10 are two documents. That gives 11 rows: only two of the three
        // inserted rows are shown.
        assertEquals(9 + 2, list.adapter!!.itemCount)
        list.item(9).performClick()
        opened(GeneralResultActivity::class.java)
        list.item(8).findViewById<View>(R.id.title_more).performClick()
        TestSupport.idle()
        // The "more" link switches the main screen to the fragment tagged "DOC" rather than
        // starting a new activity.
        assertTrue(main.supportFragmentManager.findFragmentByTag("DOC") is DocumentSkinIIIFragment)
        assertTrue(main.supportFragmentManager.findFragmentByTag("DOC")!!.isVisible)
    }

    @Test
    fun floatingMenuOpensTheTextCamerasAndCloses() {
        val main = main()
        val menu = main.findViewById<View>(R.id.floating_layout)
        assertEquals(View.GONE, menu.visibility)
        // Picking an entry hides the menu again, so each turn of the loop first reopens it with
        // the floating button.
        for ((id, type) in listOf(R.id.float_word to "wz", R.id.float_pdf to "pdf", R.id.float_multi to "OCR_MULTI", R.id.float_handwriting to "sxsb")) {
            main.findViewById<View>(R.id.floating).performClick()
            // This wait is longer than the default idle before the menu's visibility is checked.
            TestSupport.idle(500)
            assertEquals(View.VISIBLE, menu.visibility)
            menu.findViewById<View>(id).performClick()
            TestSupport.idle()
            assertEquals(View.GONE, menu.visibility)
            opened(OcrCameraActivity::class.java, type)
        }
    }

    @Test
    fun backAsksFirstAndExitsOnASecondBackWithinTwoSeconds() {
        val main = main()
        // The first back only shows the "click again" toast.
        main.onBackPressed()
        assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        Thread.sleep(2100) // the window is measured on the wall clock
        // After the 2.1 s sleep, this back falls outside the two-second window, so it starts a new
        // window instead of exiting. The next back, right after it, is inside the window and
        // finishes the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Camera → gallery pick → capture result → recognise, as the user does it for one page. */
    private fun recognise(main: MainIIIActivity, entry: Int, image: File): CaptureResultActivity {
        main.page("home").requireView().findViewById<RecyclerView>(R.id.recycler_view).item(0)
            .findViewById<View>(entry).performClick()
        // This is the camera screen the entry's tap started; its gallery button starts the picker
        // that pick() answers.
        val camera = TestSupport.nextActivity()!!
        camera.findViewById<View>(R.id.gallery).performClick()
        pick(camera, image)
        val capture = opened(CaptureResultActivity::class.java) as CaptureResultActivity
        // The method returns right after the tap; callers decide what to wait for.
        capture.findViewById<View>(R.id.operation_recog).performClick()
        return capture
    }

    private fun assertVipPrompt(capture: CaptureResultActivity) {
        // The VIP part is checked only after idling 3000 ms; its button must start the VIP screen.
        TestSupport.idle(3000)
        assertEquals(View.VISIBLE, capture.findViewById<View>(R.id.vip_part).visibility)
        capture.findViewById<View>(R.id.vip_btn).performClick()
        opened(VipIIIActivity::class.java)
    }

    @Test
    fun freeTriesThenTheVipPage() {
        // The permission is granted before the screen is built, so every gallery pick below runs
        // with it.
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = main()
        val image = TestSupport.textImage("trial", "Hello trial")
        // PDF grants no free try: the VIP prompt comes at once
        assertVipPrompt(recognise(main, R.id.ocr_pdf, image))
        // Word grants five, each counted when its result opens
        repeat(5) {
            recognise(main, R.id.ocr_word, image)
            // waitUntil polls until the result screen is queued. Peeking does not consume it, so
            // opened() below still finds it.
            assertTrue(TestSupport.waitUntil {
                shadowOf(TestSupport.app).peekNextStartedActivity()?.component?.className == GeneralResultActivity::class.java.name
            })
            opened(GeneralResultActivity::class.java)
        }
        // A sixth Word run, after the five free results, must reach the VIP prompt the same way
        // PDF did at once.
        assertVipPrompt(recognise(main, R.id.ocr_word, image))
    }
}
