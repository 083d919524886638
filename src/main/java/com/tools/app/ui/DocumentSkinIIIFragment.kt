/*
 * Lists one folder at a time below the documents root: every subfolder, and a file only when the
 * database holds a row for its path. loadFolder fills allItems and feeds the same lists and
 * sortComparator both to the list view's ConcatAdapter (folders, stripe, documents) and to the
 * grid adapter, so switching layout needs no reload. Select mode has no flag of its own; it is
 * read from the footer's visibility. Edits post DocumentsChangedEvent, and the observer here
 * recounts and reloads currentFolder, which also leaves select mode.
 */
package com.tools.app.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DocumentSkinBinding
import app.binding.PathItemBinding
import app.dialog.ActionSheetDialog
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.dialog.OptionPickerDialog
import app.ocr.model.DocumentFile
import app.sort.NameAscComparator
import app.sort.NameDescComparator
import app.sort.SizeAscComparator
import app.sort.SizeDescComparator
import app.sort.TimeAscComparator
import app.sort.TimeDescComparator
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.DOC_CONVERT2
import com.tools.app.common.FileHelper
import com.tools.app.common.OCR_TABLE
import com.tools.app.common.PdfExporter
import com.tools.app.common.SelectModeEnteredEvent
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.SelectModeExitedEvent
import com.tools.app.common.anchorAt
import com.tools.app.common.deleteRecursively
import com.tools.app.common.dpToPx
import com.tools.app.common.isEmpty
import com.tools.app.common.renameFolder
import com.tools.app.common.shareUris
import com.tools.app.common.startGeneralResult
import com.tools.app.db.AppDatabase
import com.tools.app.factory.ItemCountConfig
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.DocumentActionListener
import com.tools.app.ui.adapter.DocumentGridAdapter
import com.tools.app.ui.adapter.FileListAdapter
import com.tools.app.ui.adapter.FolderAdapter
import com.tools.app.ui.adapter.StripeAdapter
import com.tools.app.utils.Logger
import java.io.File
import java.util.Comparator
import kotlinx.coroutines.launch
import unnamed.GridItemDecoration

/**
 * The DOC tab of skin III: the documents and folders under filesDir/DOCUMENTS, with breadcrumb,
 * sort, search, folder menu and a select mode for moving, deleting, renaming and sharing.
 */
class DocumentSkinIIIFragment : BaseFragment(), DocumentActionListener {

    /**
     * Inflated once on first use; onCreateView returns this same root every time.
     */
    private val mBinding: DocumentSkinBinding by lazy { DocumentSkinBinding.inflate(layoutInflater) }
    /**
     * Documents ticked in select mode; folders never enter it, and every folder load clears it.
     */
    private val selectedItems = ArrayList<DocumentFile>()
    /**
     * All documents of the open folder before any search filter; folders are not included.
     */
    private val allItems = ArrayList<DocumentFile>()
    private lateinit var currentFolder: File
    private lateinit var rootFolder: File
    /**
     * False starts in the list layout; onStyleClick flips it.
     */
    private var gridMode = false
    /**
     * Shared by all adapters and reused by each loadFolder, so a chosen sort survives navigation.
     */
    private var sortComparator: Comparator<DocumentFile> = TimeAscComparator()
    // The picker's option view id of the current sort; 0 lets the picker select its first option.
    private var sortOptionId = 0
    private val gridAdapter = DocumentGridAdapter()
    private val folderAdapter = FolderAdapter()
    private val documentAdapter = FileListAdapter()
    private val stripeAdapter = StripeAdapter()
    /**
     * List layout order: folders, then the stripe, then documents.
     */
    private val concatAdapter = ConcatAdapter(folderAdapter, stripeAdapter, documentAdapter)
    /**
     * Attached only while the grid is shown.
     */
    private lateinit var itemDecoration: GridItemDecoration
    private lateinit var imm: InputMethodManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Created on the first rename and reused; each rename installs a fresh validator.
     */
    private var inputDialog: InputDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Root of the tree; currentFolder starts here and isRootFolder compares against it.
        rootFolder = File(FileHelper.getDocumentsDir(requireContext()))
        currentFolder = rootFolder
        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Resets to out of select mode, hiding back, select-all and footer, and posts
        // SelectModeExitedEvent.
        exitSelectMode()
        bindListeners()
        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        itemDecoration = GridItemDecoration.Builder(requireContext())
            .setDividerSize(dpToPx(15))
            .setPadding(dpToPx(15), dpToPx(15))
            .build()
        gridAdapter.setListener(this)
        folderAdapter.setListener(this)
        documentAdapter.setListener(this)
        mBinding.curSort.setText(sortName(sortComparator))

        // Count first, then the root listing; showLinearLayout then attaches concatAdapter, which
        // is already filled.
        updateDocCount()
        loadFolder(rootFolder)
        showLinearLayout()
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll drops the soft keyboard left open by the search box.
                hideKeyboard()
            }
        })

        // Saving, moving or renaming documents anywhere recounts and reloads the open folder.
        observe(DocumentsChangedEvent.INSTANCE) {
            updateDocCount()
            loadFolder(currentFolder)
        }

        mBinding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, including the setText("") in selectAll, which clears the filter.
            override fun afterTextChanged(editable: Editable?) {
                Logger.info("filter:${editable}")
                applyFilter(editable.toString())
            }
        })
        // Leaving the search box hides the keyboard.
        mBinding.search.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) hideKeyboard() }
    }

    private fun bindListeners() {
        mBinding.folderFloatingLayout.visibility = View.GONE
        mBinding.folderFloatingLayout.setOnClickListener { hideFolderMenu() }
        mBinding.addFolder.setOnClickListener { showCreateFolderDialog() }
        mBinding.back.setOnClickListener { exitSelectMode() }
        mBinding.sort.setOnClickListener { showSortDialog() }
        mBinding.curSort.setOnClickListener { showSortDialog() }
        mBinding.style.setOnClickListener { onStyleClick() }
        mBinding.selectAll.setOnClickListener { selectAll() }
        // Hands the current selection list to the move screen.
        mBinding.docMove.setOnClickListener { DocMoveActivity.start(requireContext(), selectedItems) }
        mBinding.docDelete.setOnClickListener { showDeleteSelectedDialog() }
        mBinding.docRename.setOnClickListener { showRenameSelectedDialog() }
        mBinding.docShare.setOnClickListener { showShareDialog() }
    }

    fun hideKeyboard() {
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Called by the main screen on back: leaves select mode first, then goes up one folder.
     * Returns false, passing the press on, only at the root with no selection.
     */
    fun onBackPressed(): Boolean {
        // A selection is dropped before any navigation, so one press never does both.
        if (isSelectMode()) {
            exitSelectMode()
            return true
        }
        if (!isRootFolder()) {
            navigateUp()
            return true
        }
        return false
    }

    private fun updateDocCount() {
        // The count covers the whole tree from the root, not only the open folder.
        mBinding.docAmount.text = getString(R.string.doc_amount, FileHelper.countCachedFiles(rootFolder))
    }

    private fun setEmptyVisible(visible: Boolean) {
        mBinding.empty.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onStyleClick() {
        hideKeyboard()
        gridMode = !gridMode
        if (gridMode) showGridLayout() else showLinearLayout()
    }

    private fun showGridLayout() {
        mBinding.style.setImageResource(R.drawable.ic_linear_style)
        mBinding.recyclerView.layoutManager = gridLayoutManager
        // Index 0 puts the spacing first; showLinearLayout removes it, so toggling never stacks
        // copies.
        mBinding.recyclerView.addItemDecoration(itemDecoration, 0)
        // The grid has its own adapter holding folders and documents together.
        mBinding.recyclerView.adapter = gridAdapter
    }

    private fun showLinearLayout() {
        mBinding.style.setImageResource(R.drawable.ic_grid_style)
        mBinding.recyclerView.layoutManager = linearLayoutManager
        mBinding.recyclerView.removeItemDecoration(itemDecoration)
        mBinding.recyclerView.adapter = concatAdapter
    }

    /**
     * Rebuilds every adapter from the disk listing and the database.
     */
    private fun loadFolder(folder: File) {
        // Callers set currentFolder first; the breadcrumb is drawn from it.
        exitSelectMode()
        updatePathBar()
        val documentFileList = ArrayList<DocumentFile>()
        val folderList = ArrayList<DocumentFile>()
        allItems.clear()
        // folder must be an existing, readable directory; otherwise listFiles returns null and the
        // !! throws.
        for (file in folder.listFiles()!!) {
            if (file.isDirectory) {
                folderList.add(DocumentFile(file))
            } else if (file.isFile) {
                // A file is listed only when the database has a document row for its path.
                val document = AppDatabase.getInstance().documentDao()[file.path]
                if (document != null) {
                    val documentFile = DocumentFile(file, document)
                    documentFileList.add(documentFile)
                    allItems.add(documentFile)
                }
            }
        }
        // Counts only listed entries: a folder holding just two unregistered files shows the empty
        // view.
        setEmptyVisible(folderList.size + documentFileList.size == 0)
        // The stripe between folders and documents shows only when there are both.
        stripeAdapter.setHighlighted(folderList.isNotEmpty() && documentFileList.isNotEmpty())
        // The same lists go to both layouts, each sorted by the current comparator.
        folderAdapter.setData(folderList, sortComparator)
        documentAdapter.setData(documentFileList, sortComparator)
        gridAdapter.setData(folderList, documentFileList, sortComparator)
    }

    private fun showSortDialog() {
        hideKeyboard()
        // sortOptionId lets the picker preselect the last choice.
        OptionPickerDialog(requireContext(), sortOptionId, object : OptionPickerDialog.OptionSelectListener {
            override fun onOptionSelected(id: Int, comparator: Comparator<DocumentFile>) {
                sortOptionId = id
                sortComparator = comparator
                mBinding.curSort.setText(sortName(comparator))
                // Re-sorts the shown items in place without rereading the folder.
                folderAdapter.sort(comparator)
                documentAdapter.sort(comparator)
                gridAdapter.sort(comparator)
            }
        }).show()
    }

    /**
     * Maps the comparator's class to its label; any other class, TimeAscComparator included, reads
     * as time ascending.
     */
    private fun sortName(comparator: Comparator<DocumentFile>) = when (comparator) {
        is TimeDescComparator -> R.string.sort_time_desc
        is SizeAscComparator -> R.string.sort_size_asc
        is SizeDescComparator -> R.string.sort_size_desc
        is NameAscComparator -> R.string.sort_name_asc
        is NameDescComparator -> R.string.sort_name_desc
        else -> R.string.sort_time_asc
    }

    /**
     * Ticks every document of the open folder; folders stay unticked.
     */
    private fun selectAll() {
        // The empty keyword this sends to applyFilter never exits select mode, and every item
        // shows again.
        mBinding.search.setText("")
        documentAdapter.selectAll()
        gridAdapter.selectAll()
        selectedItems.clear()
        // Every document of the open folder; the search is cleared first, so all of them show.
        selectedItems.addAll(allItems)
        // Example: selecting all of three documents turns rename off.
        mBinding.docRename.isEnabled = selectedItems.size <= 1
    }

    private fun showCreateFolderDialog() {
        // A fresh dialog each time, unlike the reused rename dialog.
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(R.string.create_folder))
        // The validator returns true to close the dialog and false to keep it open.
        dialog.setValidator { fileName ->
            // An existing folder of that name keeps the dialog open.
            val newFolder = File(currentFolder.path + '/' + fileName)
            if (newFolder.exists() && newFolder.isDirectory) {
                false
            } else {
                // mkdirs also creates missing parent directories.
                newFolder.mkdirs()
                // Only this folder is reloaded; no DocumentsChangedEvent is posted, so the count
                // is left as it is.
                loadFolder(currentFolder)
                true
            }
        }
        dialog.showWithText("")
    }

    private fun showRenameDialog(oldName: String, rename: (String) -> Boolean) {
        // One dialog serves renames of both documents and folders.
        val dialog = inputDialog ?: InputDialog(requireContext()).also { inputDialog = it }
        dialog.showWithText(oldName)
        // Set after showWithText and replaced on every call, so it always sees this call's oldName
        // and rename.
        dialog.setValidator { fileName ->
            // An empty or unchanged name closes the dialog; a failed rename keeps it open.
            if (TextUtils.isEmpty(fileName) || TextUtils.equals(fileName, oldName)) {
                true
            } else if (rename(fileName)) {
                // The observer recounts and reloads the open folder.
                post(DocumentsChangedEvent.INSTANCE)
                true
            } else {
                false
            }
        }
    }

    private fun showRenameSelectedDialog() {
        // Does nothing unless exactly one document is ticked.
        if (selectedItems.size == 1) {
            val documentFile = selectedItems[0]
            showRenameDialog(documentFile.file.name) { documentFile.rename(it) }
        }
    }

    private fun showDeleteSelectedDialog() {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle(getString(R.string.tip_title))
        dialog.setContent(getString(R.string.delete_alert))
        // Deletes each ticked document, then posts one event; the reload it triggers also leaves
        // select mode.
        dialog.setLeftButton(getString(R.string.delete_confirm)) {
            for (documentFile in selectedItems) {
                documentFile.delete()
            }
            post(DocumentsChangedEvent.INSTANCE)
        }
        dialog.setRightButton(getString(R.string.delete_cancel))
        dialog.show()
    }

    private fun showDeleteFolderDialog(folder: File) {
        // The folder menu closes before the confirmation appears.
        hideFolderMenu()
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle(getString(R.string.tip_title))
        dialog.setContent(getString(R.string.delete_alert))
        dialog.setLeftButton(getString(R.string.delete_confirm)) {
            // Deletes the documents' rows with their files.
            deleteRecursively(folder)
            post(DocumentsChangedEvent.INSTANCE)
        }
        dialog.setRightButton(getString(R.string.delete_cancel))
        dialog.show()
    }

    private fun hideFolderMenu() {
        mBinding.folderFloatingLayout.visibility = View.GONE
    }

    /**
     * Footer visibility is the only select-mode state; enterSelectMode and exitSelectMode keep
     * back, select-all and footer in step.
     */
    private fun isSelectMode(): Boolean = mBinding.docFooter.visibility == View.VISIBLE

    /**
     * Only a ticked file starts this, from onItemSelectionChanged.
     */
    private fun enterSelectMode() {
        mBinding.back.visibility = View.VISIBLE
        mBinding.selectAll.visibility = View.VISIBLE
        mBinding.docFooter.visibility = View.VISIBLE
        // Folders cannot be picked while documents are being selected.
        folderAdapter.setDisabled(true)
        gridAdapter.setSelectionMode(true)
        // The main screen hides its tab bar while a selection is open.
        post(SelectModeEnteredEvent.INSTANCE)
    }

    private fun exitSelectMode() {
        // Also runs on every folder load, so selections never carry into another folder.
        selectedItems.clear()
        folderAdapter.deselectAll()
        documentAdapter.deselectAll()
        gridAdapter.clearSelection()
        folderAdapter.setDisabled(false)
        gridAdapter.setSelectionMode(false)
        mBinding.back.visibility = View.GONE
        mBinding.selectAll.visibility = View.GONE
        mBinding.docFooter.visibility = View.GONE
        // Posted on every call, even when select mode was not on.
        post(SelectModeExitedEvent.INSTANCE)
    }

    /**
     * A string compare of paths; true means no breadcrumb and back is passed on.
     */
    private fun isRootFolder(): Boolean = TextUtils.equals(rootFolder.path, currentFolder.path)

    private fun navigateUp() {
        // Reached only when currentFolder is not the root.
        currentFolder = currentFolder.parentFile!!
        loadFolder(currentFolder)
    }

    private fun applyFilter(filterString: String) {
        // A keyword leaves select mode, so nothing hidden by the filter stays selected.
        if (!TextUtils.isEmpty(filterString) && isSelectMode()) {
            exitSelectMode()
        }
        // All three adapters filter alike, so both layouts stay in step.
        folderAdapter.filter(filterString)
        documentAdapter.filter(filterString)
        gridAdapter.filter(filterString)
        // The grid adapter's result decides the empty view for either layout.
        setEmptyVisible(gridAdapter.isEmpty)
    }

    override fun onItemSelectionChanged(f: DocumentFile, isSelected: Boolean, position: IntArray) {
        hideKeyboard()
        // Files drive the selection; folders only report their more button.
        if (f.file.isFile) {
            // The first tick opens select mode.
            if (!isSelectMode()) {
                enterSelectMode()
            }
            if (isSelected) {
                selectedItems.add(f)
            } else {
                selectedItems.remove(f)
            }
            // Rename works on exactly one document.
            mBinding.docRename.isEnabled = selectedItems.size <= 1
            // Example: tick A and B and rename turns off; untick B and it turns on; untick A and
            // select mode closes.
            if (selectedItems.isEmpty()) {
                exitSelectMode()
            }
        } else {
            // A folder's "more" button opens its menu at the button.
            mBinding.folderFloatingLayout.visibility = View.VISIBLE
            mBinding.folderFloatingLayout.anchorAt(position)
            // Listeners are replaced each time the menu opens, so it always acts on the latest
            // folder.
            val folder = f.file
            mBinding.folderRename.setOnClickListener {
                hideFolderMenu()
                showRenameDialog(folder.name) { renameFolder(folder, it) }
            }
            mBinding.folderDelete.setOnClickListener { showDeleteFolderDialog(folder) }
            mBinding.folderMove.setOnClickListener {
                hideFolderMenu()
                // Moves the folder as a one-item list through the same screen used for documents.
                DocMoveActivity.start(requireContext(), listOf(DocumentFile(folder)))
            }
        }
    }

    override fun onItemClick(f: DocumentFile) {
        // Taps do nothing while selecting; selection arrives through onItemSelectionChanged.
        if (isSelectMode()) {
            return
        }
        // A folder tap opens it as the new currentFolder.
        if (f.file.isDirectory) {
            currentFolder = f.file
            loadFolder(currentFolder)
        } else {
            // Nothing opens when the item carries no document.
            val document = f.document ?: return
            Logger.info(document.toString())
            // Card scans open in their own result screen; every other type in the general one.
            if (document.type == "zjsm") {
                ScanResultActivity.startWithPath(requireContext(), document.path)
            } else {
                requireContext().startGeneralResult(document)
            }
        }
    }

    private fun showShareDialog() {
        // Three actions: page images, PDF, Word.
        val dialog = ActionSheetDialog(requireContext())
        dialog.setActionListener(object : ActionSheetDialog.ActionListener {
            override fun onFirstAction() {
                // All images of all selected documents go into one share.
                val images = ArrayList<String>()
                // Items without a document add nothing; images follow selection order, then page
                // order.
                selectedItems.forEach { item -> item.document?.let { images.addAll(it.imageArrayList()) } }
                shareUris(requireContext(), toUris(images), "image/*", "图片分享中")
            }

            override fun onSecondAction() {
                // Copies the list, so clearing selectedItems later does not change what the
                // running export walks.
                exportAndShare(ArrayList(selectedItems), false)
            }

            override fun onThirdAction() {
                exportAndShare(ArrayList(selectedItems), true)
            }
        })
        dialog.show()
    }

    /**
     * Writes one PDF (or Word file) per selected document and shares them. Image-based types are
     * recognised again as general text; the others export their saved pages.
     */
    private fun exportAndShare(documentFiles: List<DocumentFile>, word: Boolean) {
        // Captured once, so the coroutine keeps using the same context.
        val context = requireContext()
        // lifecycleScope cancels this work when the fragment's lifecycle ends.
        lifecycleScope.launch {
            (context as? BaseActivity)?.showLoading("")
            // Example: a "wz" document is loaded through its own module for PDF but recognised
            // again for Word.
            val recognizeTypes = arrayListOf("zjsm", OCR_TABLE, "tp_pdf")
            if (word) {
                recognizeTypes.addAll(ItemCountConfig.getJsCodes())
                recognizeTypes.addAll(listOf("wz", "pdf", DOC_CONVERT2))
            }
            val paths = ArrayList<String>()
            for (documentFile in documentFiles) {
                // Items without a document are skipped.
                val document = documentFile.document ?: continue
                val pages = if (recognizeTypes.contains(document.type)) {
                    // Re-recognition runs the GENERAL_TEXT module over the saved page images.
                    OcrModuleFactory.createModule(context, "GENERAL_TEXT").waitRecognize(document.imageArrayList())
                } else {
                    // Other types rebuild their pages through the module of their own type.
                    val module = OcrModuleFactory.createModule(context, document.type)
                    module.loadDocument(document) { }
                    module.pageList
                }
                // A document with nothing recognised adds no file.
                if (!pages.isNullOrEmpty()) {
                    // A fresh exporter writes one file per document, and its returned path is
                    // collected for sharing.
                    paths.add(if (word) PdfExporter().saveWord(context, pages) else PdfExporter().savePdf(context, pages))
                }
            }
            (context as? BaseActivity)?.dismissLoading()
            // Every written file goes out in one share.
            shareUris(context, toUris(paths), "application/octet-stream")
        }
    }

    /**
     * Turns file paths into content URIs that other apps can read through FileProvider.
     */
    private fun toUris(paths: List<String>): ArrayList<Uri> {
        // Must match the FileProvider authority the app declares, or getUriForFile throws.
        val authority = requireContext().packageName + ".scanner.FILE_PROVIDER"
        return ArrayList(paths.map { FileProvider.getUriForFile(requireContext(), authority, File(it)) })
    }

    private fun updatePathBar() {
        // At the root the breadcrumb is hidden entirely.
        if (isRootFolder()) {
            mBinding.pathLayout.visibility = View.GONE
            return
        }
        mBinding.pathLayout.visibility = View.VISIBLE
        // Rebuilt from scratch on every load.
        mBinding.pathContainer.removeAllViews()
        // From the current folder (index 0) up to the root (last index).
        val pathItemFolders = ArrayList<File>()
        var folder = currentFolder
        // currentFolder must lie under rootFolder; otherwise parentFile runs out and the !!
        // throws.
        while (!TextUtils.equals(rootFolder.path, folder.path)) {
            pathItemFolders.add(folder)
            folder = folder.parentFile!!
        }
        pathItemFolders.add(rootFolder)
        // Added root first, so the crumbs read left to right down to the current folder.
        for (i in pathItemFolders.size - 1 downTo 0) {
            // Example: root/A/B gives [B, A, root], so the crumbs read the root label, A, then B,
            // with B selected.
            val itemBinding = PathItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
            itemBinding.name.isSelected = i == 0
            if (i == 0) {
                // The current folder's arrow goes up one folder.
                itemBinding.arrow.setImageResource(R.drawable.ic_doc_path_back)
                // The current folder is not the root here, so its parent exists.
                itemBinding.arrow.setOnClickListener { openPathItem(pathItemFolders[0].parentFile!!) }
            } else {
                itemBinding.arrow.setImageResource(R.drawable.ic_arrow_right)
            }
            itemBinding.name.text =
                if (i == pathItemFolders.size - 1) getString(R.string.all_document) else pathItemFolders[i].name
            mBinding.pathContainer.addView(itemBinding.root)
            // Each crumb opens its own folder; tapping the current one reloads it.
            itemBinding.root.setOnClickListener { openPathItem(pathItemFolders[i]) }
        }
    }

    private fun openPathItem(folder: File) {
        // Ignored in select mode, so a crumb tap never drops a selection.
        if (isSelectMode()) {
            return
        }
        currentFolder = folder
        loadFolder(currentFolder)
    }
}
