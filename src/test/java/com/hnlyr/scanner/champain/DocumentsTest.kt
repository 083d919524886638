/*
 * Tests the DOC tab's document handling against the real main activity, its database and its
 * files. Each test first stores consent and starts the SDKs, then calls startMain, which keeps the
 * controller in main. save, docTab and the back presses all use that controller, so startMain must
 * come first. Documents are saved through the general result screen, and each one then appears as
 * an entry named by its title under filesDir/DOCUMENTS. The document DAO is keyed by that entry's
 * path, so moves, renames and deletes are checked both on disk and in the database.
 */
package com.hnlyr.scanner.champain

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.tools.app.App
import com.tools.app.base.AppPreferences
import com.tools.app.common.startGeneralResult
import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.ui.DocMoveActivity
import com.tools.app.ui.DocumentSkinIIIFragment
import com.tools.app.ui.GeneralResultActivity
import com.tools.app.ui.MainIIIActivity
import com.tools.app.ui.SavedResultActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Documents: saving a result, the DOC tab's folders, sort, search, select mode, opening and sharing. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class DocumentsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = TestSupport.servers()
    }

    /** As on a later launch: consent is stored, so App has started the SDKs. */
    @Before
    fun consent() {
        AppPreferences.isPrivacyAccepted = true
        App.instance.initSdks()
    }

    private lateinit var main: ActivityController<MainIIIActivity>
    /**
     * Documents and folders are entries directly under this directory, named by their titles.
     */
    private val root get() = File(TestSupport.app.filesDir, "DOCUMENTS")

    private fun startMain(): MainIIIActivity = Robolectric.buildActivity(MainIIIActivity::class.java).setup().also { main = it }.get()

    /** Saves a recognised text result from its result screen, as the recognition hands it on. */
    private fun save(title: String, text: String): Activity {
        // A text result with a single source image, whose path is stored as a one-element JSON
        // array.
        val doc = Document().apply {
            this.title = title
            type = "wz"
            content = text
            imgPath = JSONArray().put(TestSupport.textImage(title, text).path).toString()
        }
        main.get().startGeneralResult(doc)
        val result = TestSupport.nextActivity() as GeneralResultActivity
        TestSupport.idle()
        // Pressing share on the result screen leads to the saved-result screen, which the cast
        // checks.
        result.findViewById<View>(R.id.share).performClick()
        return TestSupport.nextActivity() as SavedResultActivity
    }

    private fun docTab(): DocumentSkinIIIFragment {
        main.get().findViewById<View>(R.id.tab_layout).findViewWithTag<View>("DOC").performClick()
        TestSupport.idle()
        // The cast fails the test if the DOC tag holds another kind of fragment.
        return main.get().supportFragmentManager.findFragmentByTag("DOC") as DocumentSkinIIIFragment
    }

    private fun rows(root: View): List<View> {
        // Idles first so that pending list updates are bound before the children are read.
        TestSupport.idle()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Only children that are laid out are seen, and children without a name view are left out.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView?>(R.id.name) != null }
    }

    private fun names(root: View) = rows(root).map { it.findViewById<TextView>(R.id.name).text.toString() }

    /**
     * Matches by prefix, so the first row whose name starts with the text is returned.
     */
    private fun row(root: View, name: String) = rows(root).first { it.findViewById<TextView>(R.id.name).text.startsWith(name) }

    /**
     * Idles after every click, so the screen has applied it before the next step.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { TestSupport.idle() }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Types into the open input dialog and confirms it. */
    private fun enter(text: String) {
        dialog().findViewById<EditText>(R.id.edit).setText(text)
        // Both lookups return the same latest dialog.
        dialog().findViewById<View>(R.id.right_button).performClick()
        TestSupport.idle()
    }

    private fun dao() = AppDatabase.getInstance().documentDao()

    @Test
    fun aSavedResultShowsInTheDocTabAndOnTheHome() {
        // The OCR tab must have exactly one child fragment, and single fails the test otherwise.
        val home = startMain().supportFragmentManager.findFragmentByTag("OCR")!!.childFragmentManager.fragments.single()
        val recent = home.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        // Counts the home's recent list before saving, so the new document must show up as exactly
        // one more item.
        val before = recent.itemCount
        save("Invoice notes", "Hello documents").findViewById<View>(R.id.to_documents).performClick()
        // MainIIIActivity is singleTask: the running one gets the intent
        main.newIntent(shadowOf(TestSupport.app).nextStartedActivity)
        val tab = main.get().supportFragmentManager.findFragmentByTag("DOC")!!
        assertTrue(tab.isVisible)
        assertEquals(listOf("Invoice notes"), names(tab.requireView()))
        assertTrue(tab.requireView().findViewById<TextView>(R.id.doc_amount).text.contains("1"))
        // The DAO entry is keyed by the document's path under the DOCUMENTS root. Its cover is
        // kept under DOCUMENTS_DATA.
        assertTrue(dao()[File(root, "Invoice notes").path]!!.cover()!!.contains("/DOCUMENTS_DATA/"))
        assertEquals(before + 1, recent.itemCount)
    }

    @Test
    fun aFolderIsMadeRenamedFilledByMovingAndDeleted() {
        startMain()
        save("report", "Quarterly report")
        val view = docTab().requireView()
        view.click(R.id.add_folder)
        enter("Work")
        // Creating a folder makes a real directory under the root.
        assertTrue(File(root, "Work").isDirectory)

        row(view, "Work").click(R.id.folder_more)
        view.click(R.id.folder_rename)
        enter("Projects")
        // Renaming renames the directory itself, and the saved document stays beside it.
        assertEquals(setOf("Projects", "report"), root.list()!!.toSet())

        row(view, "report").click(R.id.checker)
        view.click(R.id.doc_move)
        val move = TestSupport.nextActivity() as DocMoveActivity
        // In the move screen, the target folder is chosen by its row, and the move button confirms
        // it.
        row(move.window.decorView, "Projects").performClick()
        move.findViewById<View>(R.id.move_button).performClick()
        assertTrue(move.isFinishing)
        val moved = File(root, "Projects/report")
        // The DAO entry follows the file to its new path with its content intact.
        assertEquals("Quarterly report", dao()[moved.path]!!.content)
        row(view, "Projects").performClick()
        // Opening the folder lists only its own contents.
        assertEquals(listOf("report"), names(view))

        // Back leaves the folder and returns to the root list.
        main.get().onBackPressed()
        row(view, "Projects").click(R.id.folder_more)
        view.click(R.id.folder_delete)
        // In this delete dialog, the left button confirms.
        dialog().findViewById<View>(R.id.left_button).performClick()
        TestSupport.idle()
        assertFalse(File(root, "Projects").exists())
        // Deleting the folder also removes the database entries of the documents inside it.
        assertNull(dao()[moved.path])
        assertEquals(emptyList<String>(), names(view))
    }

    @Test
    fun anEmptyFolderNameIsRefused() {
        startMain()
        val view = docTab().requireView()
        view.click(R.id.add_folder)
        enter("")
        // The dialog stays open and no entry is created.
        assertTrue(dialog().isShowing)
        assertEquals(0, root.list()!!.size)
    }

    @Test
    fun documentsAreSortedSearchedRenamedAndDeleted() {
        startMain()
        save("beta", "Second")
        save("alpha", "First")
        save("gamma", "Third")
        val view = docTab().requireView()
        // Without sorting, the list keeps the order in which the documents were saved.
        assertEquals(listOf("beta", "alpha", "gamma"), names(view))

        view.click(R.id.sort)
        dialog().findViewById<View>(R.id.sort_name_desc).performClick()
        // Name descending gives gamma, beta, alpha.
        assertEquals(listOf("gamma", "beta", "alpha"), names(view))
        view.findViewById<EditText>(R.id.search).setText("al")
        // Search filters by name, and only alpha contains al.
        assertEquals(listOf("alpha"), names(view))
        // select all takes every document, so it shows them all, and all as chosen
        row(view, "alpha").click(R.id.checker)
        view.click(R.id.select_all)
        assertEquals(listOf("gamma", "beta", "alpha"), names(view))
        assertTrue(rows(view).all { it.findViewById<View>(R.id.checker).isSelected })
        // Back leaves select mode.
        main.get().onBackPressed()
        TestSupport.idle()

        // select mode hides the main screen's tab bar
        val tabBar = main.get().findViewById<View>(R.id.tab_layout)
        row(view, "beta").click(R.id.checker)
        assertEquals(View.GONE, tabBar.visibility)
        view.click(R.id.doc_rename)
        enter("delta")
        // Confirming the rename ends select mode, so the tab bar comes back.
        assertEquals(View.VISIBLE, tabBar.visibility)
        assertEquals("delta", dao()[File(root, "delta").path]!!.title)
        // The name-descending sort still holds after the rename, so delta falls between gamma and
        // alpha.
        assertEquals(listOf("gamma", "delta", "alpha"), names(view))

        row(view, "gamma").click(R.id.checker)
        row(view, "alpha").click(R.id.checker)
        view.click(R.id.doc_delete)
        // The left button confirms the delete.
        dialog().findViewById<View>(R.id.left_button).performClick()
        TestSupport.idle()
        assertEquals(listOf("delta"), names(view))
        // Both files are gone from the root as well as from the list.
        assertEquals(setOf("delta"), root.list()!!.toSet())
        assertNull(dao()[File(root, "alpha").path])
    }

    @Test
    fun openingADocumentShowsItsContent() {
        startMain()
        save("memo", "Meeting at noon")
        row(docTab().requireView(), "memo").performClick()
        val result = TestSupport.nextActivity() as GeneralResultActivity
        TestSupport.idle()
        assertEquals("Meeting at noon", result.findViewById<EditText>(R.id.edittext).text.toString())
    }

    @Test
    fun sharingAsPdfMakesARealPdf() {
        startMain()
        save("letter", "Dear reader")
        val view = docTab().requireView()
        row(view, "letter").click(R.id.checker)
        view.click(R.id.doc_share)
        dialog().findViewById<View>(R.id.share_in_pdf).performClick()
        TestSupport.idle()
        val chooser = shadowOf(TestSupport.app).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.single()
        // The URI's path starts with /files/, and removing that prefix maps it back onto the app's
        // files directory.
        val pdf = File(TestSupport.app.filesDir, uri.path!!.removePrefix("/files/"))
        val reader = PdfReader(pdf.path)
        // Page 1 of the PDF carries the document's text.
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Dear reader"))
    }
}
