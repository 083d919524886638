/*
 * Tests for text recognition, from a gallery pick in the text camera to the general result and its
 * footer actions, then the Excel conversion and the card, code and invoice modes. Every test
 * starts as a VIP user through ImageFlows and ends unpaid. recognise builds OcrCameraActivity with
 * a tag, answers its picker and presses recognise. result then waits for the next activity and
 * reports the last toast if none comes. Exports are checked on disk: the newest file in a files
 * subdirectory, the DOCX and XLSX XML, and the PDF's page image read back with the tesseract
 * command.
 */
package com.hnlyr.scanner.champain

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PRStream
import com.itextpdf.text.pdf.PdfName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.CaptureResultActivity
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.SavedResultActivity
import com.tools.app.ui.TranslateActivity
import com.tools.app.ui.adapter.GeneralResultAdapter
import com.tools.app.ui.adapter.OcrResultAdapter
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** Text recognition: gallery → capture result → recognise → general result, and its footer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextRecognitionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /** Recognition past the one trial tag ("wz") is for VIP users. */
    @Before
    fun sdks() = ImageFlows.vipUser()

    @After
    fun unpaid() = ImageFlows.unpaid()

    /** Camera for the tag, gallery pick, then "recognise" on the capture screen, which is returned. */
    private fun recognise(tag: String, vararg images: File, edit: Int? = null): CaptureResultActivity {
        val camera = TestSupport.start(Intent(TestSupport.app, OcrCameraActivity::class.java).putExtra("type", tag))
        camera.findViewById<View>(R.id.gallery).performClick()
        TestSupport.pick(camera, *images)
        val capture = TestSupport.nextActivity() as CaptureResultActivity
        // When given, edit is a capture-screen button id that is pressed before recognising, such
        // as a rotation.
        edit?.let { capture.findViewById<View>(it).performClick() }
        capture.findViewById<View>(R.id.operation_recog).performClick()
        return capture
    }

    private fun result(): GeneralResultActivity {
        var next: Activity? = null
        // Waits up to 60 s, three times waitUntil's default 20 s. The failure message carries the
        // latest toast to show why no screen came.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), TestSupport.waitUntil(60_000) { next = TestSupport.nextActivity(); next != null })
        TestSupport.idle(1000)
        return next as GeneralResultActivity
    }

    /**
     * The most recently modified file in filesDir/dir; the !! fail the test when the directory is
     * missing or empty.
     */
    private fun newest(dir: String) = File(TestSupport.app.filesDir, dir).listFiles()!!.maxByOrNull { it.lastModified() }!!

    /** The PDF's one page is the view drawn as an RGB image: that image, enlarged 3x for tesseract. */
    private fun pdfPage(pdf: File): File {
        val reader = PdfReader(pdf.path)
        assertEquals(1, reader.numberOfPages)
        // The page image is taken as the first stream, among all xref objects from 1 onward, whose
        // COLORSPACE is an array.
        val stream = (1 until reader.xrefSize).map { reader.getPdfObject(it) }
            .filterIsInstance<PRStream>().first { it.get(PdfName.COLORSPACE)?.isArray == true }
        val w = stream.getAsNumber(PdfName.WIDTH).intValue()
        val h = stream.getAsNumber(PdfName.HEIGHT).intValue()
        val rgb = PdfReader.getStreamBytes(stream)
        // Three bytes per pixel, R, G and B in order; "and 255" turns Kotlin's signed bytes back
        // into 0 to 255, so byte -1 becomes 255.
        val pixels = IntArray(w * h) { i -> Color.rgb(rgb[3 * i].toInt() and 255, rgb[3 * i + 1].toInt() and 255, rgb[3 * i + 2].toInt() and 255) }
        // Scaled 3x with filtering, so a 400x100 page becomes 1200x300.
        val bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), w * 3, h * 3, true)
        return File(TestSupport.app.cacheDir, "page.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun tesseract(image: File): String {
        // Runs the tesseract command, which must be on the PATH of the machine running the tests,
        // in English with the text sent to stdout.
        val p = ProcessBuilder("tesseract", image.path, "stdout", "-l", "eng").redirectErrorStream(false).start()
        // All of stdout is read before waitFor, so a large output cannot fill the pipe and stall
        // the process.
        return p.inputStream.readBytes().toString(Charsets.UTF_8).also { p.waitFor() }
    }

    @Test
    fun wordTextComesBackAndTheFooterCopiesTranslatesRenamesExportsAndSaves() {
        // Two lines in one image; both must come back in the edit text.
        recognise("wz", TestSupport.textImage("two", "Hello scanner", "Second line 42"))
        val result = result()
        val text = result.findViewById<EditText>(R.id.edittext).text.toString()
        assertTrue(text, text.contains("Hello scanner") && text.contains("Second line 42"))

        result.findViewById<View>(R.id.action_copy).performClick()
        val clip = (result.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("Hello scanner"))

        result.findViewById<View>(R.id.action_translate).performClick()
        assertTrue((TestSupport.nextActivity() as TranslateActivity).findViewById<TextView>(R.id.text_original).text.contains("Hello scanner"))

        result.findViewById<View>(R.id.edit).performClick()
        // The title is entered with spaces around it, and the check below expects them trimmed.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edit).setText("  Meeting notes ")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.right_button).performClick()
        assertEquals("Meeting notes", result.findViewById<TextView>(R.id.edit_title).text.toString())

        result.findViewById<View>(R.id.action_word).performClick()
        TestSupport.idle(500)
        val docx = newest("doc")
        val xml = ZipFile(docx).use { z -> z.getInputStream(z.getEntry("word/document.xml")).readBytes().toString(Charsets.UTF_8) }
        assertTrue(xml, xml.contains("Hello scanner") && xml.contains("Second line 42"))

        result.findViewById<View>(R.id.action_pdf).performClick()
        TestSupport.idle(500)
        // The PDF holds the page as an image rather than as text, so it is checked by running OCR
        // on that image.
        assertTrue(tesseract(pdfPage(newest("pdf"))).contains("Hello scanner"))

        result.findViewById<View>(R.id.action_save).performClick()
        TestSupport.idle()
        val saved = TestSupport.nextActivity() as SavedResultActivity
        // The saved screen receives the Document as a serializable "doc" extra. A row must exist
        // under its path, and the title must be the renamed one.
        val doc = saved.intent.getSerializableExtra("doc") as Document
        assertNotNull(AppDatabase.getInstance().documentDao()[doc.path])
        assertTrue(doc.content!!.contains("Hello scanner"))
        assertEquals("Meeting notes", doc.title)
    }

    @Test
    fun multiPageGivesBothPages() {
        // Two images picked together reach the app as clip data, and the text must hold both
        // pages.
        recognise("OCR_MULTI", TestSupport.textImage("p1", "First page here"), TestSupport.textImage("p2", "Another page there"))
        val text = result().findViewById<EditText>(R.id.edittext).text.toString()
        assertTrue(text, text.contains("First page here") && text.contains("Another page there"))
    }

    @Test
    fun aSidewaysPageTurnedRightIsRead() {
        val page = TestSupport.textImage("sideways", "Turned page text")
        val upright = BitmapFactory.decodeFile(page.path)
        // The page is rotated by -90 degrees, so the capture screen's operation_right turn brings
        // it upright again.
        val sideways = Bitmap.createBitmap(upright, 0, 0, upright.width, upright.height, Matrix().apply { setRotate(-90f) }, true)
        // Overwrites the same file, so the pick sends the sideways image.
        page.outputStream().use { sideways.compress(Bitmap.CompressFormat.PNG, 100, it) }
        recognise("wz", page, edit = R.id.operation_right)
        val text = result().findViewById<EditText>(R.id.edittext).text.toString()
        assertTrue(text, text.contains("Turned page text"))
    }

    @Test
    fun handwritingListsTheLines() {
        recognise("sxsb", TestSupport.textImage("hand", "Written note", "Call me 5551234"))
        // Handwriting gives one value per line: two lines in, two values out, with the number in
        // the second.
        val values = (result().findViewById<RecyclerView>(R.id.recycler_view).adapter as GeneralResultAdapter).values
        assertEquals(2, values.size)
        assertTrue(values.toString(), values[1].contains("5551234"))
    }

    @Test
    fun aBlankImageShowsNothingRecognised() {
        // textImage with no lines makes a blank white 1200x160 PNG, since 160 + 120 * 0 = 160.
        val capture = recognise("wz", TestSupport.textImage("blank"))
        val expected = capture.getString(R.string.recog_error_toast_common)
        assertTrue(TestSupport.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() == expected })
        // No result screen is started after the error toast.
        assertNull(TestSupport.nextActivity())
    }

    // ---- conversion, tables, cards, codes and invoices

    /** The sheet of the newest .xlsx, once its preview is loaded in the result's web view. */
    private fun excelWords(result: GeneralResultActivity): String {
        // The preview is the first child of the container in the fragment tagged "fragment". The
        // sheet file is only read once the web view has loaded an onlinePreview URL.
        val web = result.supportFragmentManager.findFragmentByTag("fragment")!!
            .requireView().findViewById<ViewGroup>(R.id.container).getChildAt(0) as WebView
        assertTrue(TestSupport.waitUntil { shadowOf(web).lastLoadedUrl?.contains("onlinePreview") == true })
        // Reads the first sheet's XML from the newest file in excel.
        return ZipFile(newest("excel")).use { z -> z.getInputStream(z.getEntry("xl/worksheets/sheet1.xml")).readBytes().toString(Charsets.UTF_8) }
    }

    @Test
    fun excelConversionMakesAnXlsxOfTheTableAndPreviewsIt() {
        recognise("excel_c", TestSupport.textImage("table", "Apple        12", "Pear         30"))
        val result = result()
        val sheet = excelWords(result)
        // Values are matched between > and <, so each must be a whole cell and not part of one.
        assertTrue(sheet, listOf(">Apple<", ">12<", ">Pear<", ">30<").all { sheet.contains(it) })
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.action_excel).visibility)
    }

    @Test
    fun theCameraModeSwitchReachesTableToExcel() {
        val camera = TestSupport.start(Intent(TestSupport.app, OcrCameraActivity::class.java).putExtra("type", "excel_c"))
        val modes = camera.findViewById<RecyclerView>(R.id.mode_recyclerview)
        // Position 2 in the excel camera's mode list changes the capture type from excel_c to
        // bgwz_c.
        modes.scrollToPosition(2)
        TestSupport.idle()
        modes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        camera.findViewById<View>(R.id.gallery).performClick()
        TestSupport.pick(camera, TestSupport.textImage("table2", "Lemon        7", "Plum         9"))
        val capture = TestSupport.nextActivity() as CaptureResultActivity
        assertEquals("bgwz_c", capture.intent.getStringExtra("type"))
        capture.findViewById<View>(R.id.operation_recog).performClick()
        val sheet = excelWords(result())
        assertTrue(sheet, listOf(">Lemon<", ">7<", ">Plum<", ">9<").all { sheet.contains(it) })
    }

    /** What the result list shows: its lines, or its fields as name=value. */
    private fun shown(result: Activity) = when (val a = result.findViewById<RecyclerView>(R.id.recycler_view).adapter) {
        is GeneralResultAdapter -> a.values.joinToString("\n")
        is OcrResultAdapter -> a.getResultMap().toString()
        else -> ""
    }

    private fun qr(text: String): File {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        // Index it maps to column it % 400 and row it / 400, which matches the bitmap's row-major
        // order; index 401, for example, is column 1, row 1.
        val bitmap = Bitmap.createBitmap(IntArray(400 * 400) { if (m[it % 400, it / 400]) Color.BLACK else Color.WHITE }, 400, 400, Bitmap.Config.ARGB_8888)
        return File(TestSupport.app.cacheDir, "qr.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun everyCardCodeAndInvoiceModeShowsFieldsFromTheImage() {
        // Each case pairs a tag and an image with strings that must all appear in the shown
        // result.
        val cases = listOf(
            "sfzsb" to TestSupport.textImage("id", "110101199003071234") to listOf("公民身份号码=110101199003071234", "出生=19900307", "性别=男"),
            "yhk" to TestSupport.textImage("bank", "6222 0212 3456 7890", "VALID THRU 12/28") to listOf("6222021234567890", "12/28"),
            "ewm" to qr("https://example.org/scan") to listOf("QR_CODE", "https://example.org/scan"),
            "sz" to TestSupport.textImage("numbers", "Room 808") to listOf("808"),
            "cp" to TestSupport.textImage("plate", "京A12345") to listOf("京A12345"),
            "xsz" to TestSupport.textImage("vehicle", "京B67890", "2019-05-20") to listOf("京B67890", "2019-05-20"),
            "yz" to TestSupport.textImage("seal", "Champain Office") to listOf("Champain Office"),
            "ylfp" to TestSupport.textImage("medical", "2023-04-05", "Total 88.50") to listOf("2023-04-05", "88.50"),
            "fymx" to TestSupport.textImage("detail", "2023-04-06", "Total 42.10") to listOf("42.10"),
            "wltp" to TestSupport.textImage("web", "hello web") to listOf("hello web"),
            "cwpj" to TestSupport.textImage("invoice", "Invoice 12345678", "Total 256.00") to listOf("12345678", "256.00"))
        for ((input, expected) in cases) {
            recognise(input.first, input.second)
            val text = shown(result())
            // All cases run in one test, so the failure message names the tag to show which case
            // failed.
            expected.forEach { assertTrue("${input.first}: $text", text.contains(it)) }
        }
    }

    @Test
    fun anImageWithoutTextGivesTheModulesEmptyResult() {
        recognise("sfzsb", TestSupport.textImage("noid"))
        // A blank image in the ID mode still gives a field map, with every field present and
        // empty, in this order.
        assertEquals("{姓名=, 性别=, 民族=, 出生=, 住址=, 公民身份号码=}", shown(result()))
    }
}
