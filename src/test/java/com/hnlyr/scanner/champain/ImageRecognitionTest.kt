/*
 * Tests for the image tools (object and dish recognition, photo translation and text translation),
 * together with the ImageFlows helpers that the text recognition tests also use. Before each test,
 * vipUser stores consent, sets PayServer to VIP, starts the SDKs, and waits until PaySdk confirms
 * VIP and baiduToken and baiduApi are available; after each test, unpaid resets the VIP state. A
 * test builds a camera screen with a tag and answers its gallery picker with a generated PNG. It
 * then presses recognise on the capture screen and reads the result screen's texts, the clipboard
 * or the shared file.
 */
package com.hnlyr.scanner.champain

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.common.baiduApi
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.OcrCameraVActivity
import com.tools.app.ui.PicTranslateResultSkinIIIActivity
import com.tools.app.ui.TranslateActivity
import com.tools.pay.PaySdk
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.PayServer
import java.io.File

/** What the image tool tests share: a VIP user with the Baidu token, gallery picks, images, the texts on a screen. */
internal object ImageFlows {
    /**
     * A VIP user (these tools are not among the free tries) after consent, once the Baidu token is there: the pay
     * stand-in makes the user one before the SDKs start, so the user info that their start fetches can't undo it.
     */
    fun vipUser() {
        AppPreferences.isPrivacyAccepted = true
        PayServer.setVip(true)
        App.instance.initSdks()
        // Storage read permission is granted for the gallery picks that these tests make.
        shadowOf(TestSupport.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // FileProvider keeps its roots in a static map; each test here has a new data dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Each round fetches the user info again, blocking, and succeeds only once PaySdk reports
        // VIP, the token is stored and baiduApi can be built. runCatching turns an exception from
        // baiduApi into another round rather than a failure.
        assertTrue(TestSupport.waitUntil { runBlocking { PaySdk.getUserInfo() }; PaySdk.isVip && AppPreferences.baiduToken != null && runCatching { baiduApi }.isSuccess })
    }

    fun unpaid() {
        // Both the server's setting and the user info held in PaySdk are reset, so the next test
        // does not inherit VIP from either.
        PayServer.setVip(false)
        PaySdk.userInfoFlow.value = null
    }

    /**
     * Writes a 400x300 PNG to the cache dir, running draw on its canvas after the white fill;
     * reusing a name overwrites the earlier file.
     */
    fun image(name: String, draw: Canvas.() -> Unit): File {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE); draw() }
        val file = File(TestSupport.app.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Presses recognize in the capture screen and returns the result screen it opens. */
    fun recognize(capture: Activity): Activity {
        // Only a capture screen is accepted; the assertion fails early for anything else.
        assertTrue(capture is CaptureResultActivity)
        capture.findViewById<View>(R.id.operation_recog).performClick()
        var result: Activity? = null
        // nextActivity both consumes the start and builds the activity, so result is the built
        // screen. The extra second of idle then lets that screen load its content.
        assertTrue(TestSupport.waitUntil { result = TestSupport.nextActivity(); result != null })
        TestSupport.idle(1000)
        return result!!
    }

    /** The visible texts under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        // Recursion stops at hidden views, so a hidden group hides all its children's texts.
        // Buttons and edit fields are TextViews, so they are read as text.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The first item of the primary clip; the !! fails the test when nothing was copied.
     */
    fun clipboard() = (TestSupport.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
}

/** Image recognition and translation: a picked image through the camera screen, the capture screen and the result screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRecognitionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /**
     * Each test starts as a VIP user with the SDKs started, and ends unpaid.
     */
    @Before
    fun vipUser() = ImageFlows.vipUser()

    @After
    fun unpaid() = ImageFlows.unpaid()

    /** Red with a blue band at the top. */
    private val redAndBlue get() = ImageFlows.image("red") { drawColor(Color.RED); clipRect(0, 0, 400, 80); drawColor(Color.BLUE) }

    /** Opens the camera as the home tile does (mode switched to [mode] when given), picks the file from the gallery. */
    private fun pickInCamera(tag: String, file: File, mode: Int = -1): Activity {
        // The camera is built directly, with the tag as its "type" extra.
        val camera = TestSupport.start(Intent(TestSupport.app, OcrCameraVActivity::class.java).putExtra("type", tag))
        // A mode of -1 keeps the tag's own mode; otherwise the row at that position in the mode
        // list is scrolled into view and clicked.
        if (mode >= 0) {
            val modes = camera.findViewById<RecyclerView>(R.id.mode_recyclerview)
            modes.scrollToPosition(mode)
            TestSupport.idle()
            modes.findViewHolderForAdapterPosition(mode)!!.itemView.performClick()
        }
        camera.findViewById<View>(R.id.gallery).performClick()
        TestSupport.pick(camera, file)
        // The capture screen that the pick leads to.
        return TestSupport.nextActivity()!!
    }

    /**
     * Only laid-out children are read, so only rows bound on screen count; rows without the id, or
     * with it hidden, are skipped.
     */
    private fun names(result: Activity, id: Int): List<String> {
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    @Test
    fun generalRecognitionListsTheImagesColours() {
        // With the red and blue image, the general result must list exactly these two names in
        // this order.
        val result = ImageFlows.recognize(pickInCamera("tysb", redAndBlue))
        assertTrue(result is GeneralResultActivity)
        assertEquals(listOf("红色物体", "蓝色物体"), names(result, R.id.name))
    }

    @Test
    fun dishModeChosenInTheCameraListsDishes() {
        // Mode 4 in the camera's mode list changes the result, which now has an extra first entry
        // before the two colour entries.
        val result = ImageFlows.recognize(pickInCamera("tysb", redAndBlue, mode = 4))
        assertTrue(result is GeneralResultActivity)
        assertEquals(listOf("名称", "红色菜品", "蓝色菜品"), names(result, R.id.name))
    }

    @Test
    fun photoTranslateShowsTheTranslatedTextCopiesAndExportsIt() {
        val result = ImageFlows.recognize(pickInCamera("pzfy", TestSupport.textImage("sign", "hello world")))
        assertTrue(result is PicTranslateResultSkinIIIActivity)
        result.findViewById<View>(R.id.action_convert).performClick()
        TestSupport.idle()
        // The expected text carries the target language tag in brackets, the form the server's
        // translation takes here.
        assertEquals("[zh] 你好 世界", result.findViewById<TextView>(R.id.text_result).text.toString().trim())
        result.findViewById<View>(R.id.action_copy).performClick()
        assertEquals("[zh] 你好 世界", ImageFlows.clipboard().trim())
        // The PDF export ends in a share intent whose EXTRA_STREAM is a content URI. Opening it
        // through the resolver and checking the first four bytes shows that a PDF file was
        // written.
        result.findViewById<View>(R.id.action_pdf).performClick()
        var shared: Intent? = null
        assertTrue(TestSupport.waitUntil { shared = shadowOf(TestSupport.app).nextStartedActivity; shared != null })
        val pdf = result.contentResolver.openInputStream(shared!!.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.readBytes()
        assertEquals("%PDF", String(pdf, 0, 4))
    }

    @Test
    fun textTranslateTranslatesCopiesAndFollowsTheLanguageChoice() {
        // The screen translates the "text" extra on opening; waitUntil covers the network round
        // trip.
        val page = TestSupport.start(Intent(TestSupport.app, TranslateActivity::class.java).putExtra("text", "hello world"))
        val translation = page.findViewById<TextView>(R.id.text_translation)
        assertTrue(TestSupport.waitUntil { translation.text.toString().trim() == "[zh] 你好 世界" })
        page.findViewById<View>(R.id.copy_translation).performClick()
        assertEquals("[zh] 你好 世界", ImageFlows.clipboard().trim())
        // the target list leaves out "auto": en, zh, jp, ...
        page.findViewById<View>(R.id.lang_to).performClick()
        TestSupport.idle()
        // Choosing position 2 translates the text again, which the new tag in the result shows.
        page.findViewById<RecyclerView>(R.id.lang_recyclerview).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(TestSupport.waitUntil { translation.text.toString().trim() == "[jp] hello world" })
    }

    @Test
    fun emptyTextGetsNoTranslation() {
        val page = TestSupport.start(Intent(TestSupport.app, TranslateActivity::class.java).putExtra("text", ""))
        // the server's refusal ends the loading with no translation
        assertTrue(TestSupport.waitUntil { !ShadowDialog.getLatestDialog().isShowing })
        // The translation stays empty, and the screen stays open instead of closing on the
        // refusal.
        assertEquals("", page.findViewById<TextView>(R.id.text_translation).text.toString())
        assertFalse(page.isFinishing)
    }
}
