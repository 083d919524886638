/*
 * Shows the app's document folder as a browsable tree, with search, a grid or list view,
 * multi-select actions, and PDF or Word export. The current folder is read from disk and matched
 * against database records by loadFolder, and the result is pushed into three adapters. The grid
 * view uses one adapter, and the list view chains the other two around a stripe. Selection mode is
 * tracked only through the footer's visibility, so enterSelectionMode and exitSelectionMode must
 * stay the only writers of that visibility. Changes made elsewhere come back through
 * DocumentsChangedEvent, which rescans the root and reloads the current folder.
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
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.DOC_CONVERT2
import com.tools.app.common.OCR_TABLE
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.SelectModeEnteredEvent
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.SelectModeExitedEvent
import com.tools.app.common.isEmpty
import com.tools.app.common.shareUris
import com.tools.app.common.startGeneralResult
import com.tools.app.db.AppDatabase
import com.tools.app.factory.ItemCountConfig
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.flowbus.observe
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.DocumentActionListener
import com.tools.app.ui.adapter.DocumentFolderAdapter
import com.tools.app.ui.adapter.FileGridAdapter
import com.tools.app.ui.adapter.FileListAdapter
import com.tools.app.ui.adapter.StripeAdapter
import com.tools.app.utils.Logger
import app.binding.DocumentFragmentBinding
import app.binding.PathItemBinding
import app.dialog.ActionSheetDialog
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.ocr.model.DocumentFile
import app.sort.TimeAscComparator
import java.io.File
import kotlinx.coroutines.launch

/**
 * Acts as the listener for all three adapters, so clicks and selection changes from either view
 * land in the same handlers. Selection state lives in selectedItems and the footer's visibility.
 */
class DocumentVFragment : BaseFragment(), DocumentActionListener {
    /**
     * Inflated lazily on first access, so onCreateView and every later binding use share one view
     * tree.
     */
    private val binding by lazy { DocumentFragmentBinding.inflate(layoutInflater) }

    /**
     * The folder on screen. Callers assign it before calling loadFolder, because updatePathBar
     * reads this field rather than loadFolder's argument.
     */
    private lateinit var currentFolder: File
    private lateinit var rootFolder: File

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Holds only files, never folders, since onItemSelectionChanged ignores directories. Move,
     * delete, rename and share all act on this list.
     */
    private val selectedItems: MutableList<DocumentFile> = ArrayList()
    /**
     * The documents of the current folder that have a database record. Select-all copies this
     * list, so folders are never part of a select-all.
     */
    private val allItems: MutableList<DocumentFile> = ArrayList()
    private val subFolders: MutableList<File> = ArrayList()

    /**
     * The same comparator is handed to all three adapters on every load, so both views sort alike.
     */
    private var sortComparator: Comparator<DocumentFile> = TimeAscComparator()
    private var isGridMode = false
    /**
     * Kept in a field so repeated rename clicks reuse one dialog instead of building a new one
     * each time.
     */
    private var renameDialog: InputDialog? = null

    private lateinit var inputMethodManager: InputMethodManager

    private val selectionManager: FileGridAdapter = FileGridAdapter()
    private val itemAdapter: DocumentFolderAdapter = DocumentFolderAdapter()
    private val summaryAdapter: FileListAdapter = FileListAdapter()
    /**
     * The list view shows folders first, then the stripe, then documents, in the order they are
     * given here.
     */
    private val concatAdapter = ConcatAdapter(itemAdapter, StripeAdapter(), summaryAdapter)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Root and current folder are set before anything else, because setupViews calls
        // loadFolder, which compares currentFolder against rootFolder.
        rootFolder = File(FileHelper.getDocumentsDir(requireContext()))
        currentFolder = rootFolder
        exitSelectionMode()
        bindClickListeners()
        // The layout managers must exist before setupViews, which calls showListLayout or
        // showGridLayout and assigns one of them to the RecyclerView.
        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        // Listeners are attached before setupViews loads the first folder, so items bound from
        // that load already report clicks and selection.
        selectionManager.setListener(this)
        itemAdapter.setOnItemClickListener(this)
        summaryAdapter.setListener(this)
        setupViews()

        // Any change posted elsewhere (rename, move) reloads the folder shown now rather than
        // jumping back to the root.
        observe(DocumentsChangedEvent.INSTANCE) {
            prepareRootFolder()
            loadFolder(currentFolder)
        }

        // Set only after setupViews, so hideKeyboard must not run before this point or the
        // lateinit access throws.
        inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Filtering runs once per edit with the whole text, not per keystroke delta. Clearing
            // the field passes an empty string, which resets every adapter's filter.
            override fun afterTextChanged(s: Editable?) {
                Logger.info("filter:$s")
                applyFilter(s.toString())
            }
        })
        binding.searchEdit.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    private fun bindClickListeners() {
        binding.docCreate.setOnClickListener {
            showCreateFolderDialog()
        }

        binding.searchBack.setOnClickListener {
            exitSelectionMode()
        }

        binding.docSortText.setOnClickListener {
            hideKeyboard()
        }

        // Clearing the search first fires applyFilter with an empty query, which does not exit
        // selection mode and shows every item before they are selected.
        binding.selectAll.setOnClickListener {
            binding.searchEdit.setText("")
            summaryAdapter.selectAll()
            selectionManager.selectAll()

            selectedItems.clear()
            selectedItems.addAll(allItems)
            // Rename works on exactly one item, so selecting all of, say, three documents disables
            // it, while a folder with a single document keeps it enabled.
            binding.docRename.isEnabled = selectedItems.size <= 1
        }

        binding.docMove.setOnClickListener {
            // Passes the live selection list. The move result returns through
            // DocumentsChangedEvent, not through this call.
            DocMoveActivity.start(requireContext(), selectedItems)
        }

        binding.docDelete.setOnClickListener {
            val confirmDialog = ConfirmDialog(requireContext())
            confirmDialog.setTitle(getString(R.string.tip_title))
            confirmDialog.setContent(getString(R.string.delete_alert))
            // The left button carries the delete action. Reloading afterwards also exits selection
            // mode, because loadFolder starts with exitSelectionMode.
            confirmDialog.setLeftButton(getString(R.string.delete_confirm), View.OnClickListener { v ->
                selectedItems.forEach {
                    it.delete()
                }
                prepareRootFolder()
                loadFolder(currentFolder)
            })
            confirmDialog.setRightButton(getString(R.string.delete_cancel))
            confirmDialog.show()
        }

        binding.docRename.setOnClickListener {
            // The click does nothing unless exactly one document is selected, matching the enabled
            // state kept in the selection handlers.
            if (selectedItems.size == 1) {
                val documentFile = selectedItems[0]
                val cancelDialog: InputDialog =
                    renameDialog ?: InputDialog(requireContext()).also {
                        renameDialog = it
                    }
                val oldName = documentFile.file.name
                cancelDialog.showWithText(oldName)
                cancelDialog.setValidator(object : InputDialog.InputValidator {
                    override fun validate(content: String): Boolean {
                        // An empty or unchanged name returns true without touching the file. Only
                        // a failed rename returns false.
                        return if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, oldName)) {
                            val rename = documentFile.rename(content)
                            if (rename) {
                                // The refresh goes out as an event rather than a direct reload.
                                // The DocumentsChangedEvent observer registered in onViewCreated rescans the
                                // root and reloads currentFolder.
                                post(DocumentsChangedEvent.INSTANCE)
                                true
                            } else {
                                false
                            }
                        } else {
                            true
                        }
                    }
                })
            }
        }

        binding.docShare.setOnClickListener {
            val actionSheetDialog = ActionSheetDialog(requireContext())
            actionSheetDialog.setActionListener(object : ActionSheetDialog.ActionListener {
                // Gathers the image paths of every selected document that has a record. Documents
                // without a record add no images.
                override fun onFirstAction() {
                    val imageList: ArrayList<String> = ArrayList()
                    selectedItems.forEach {
                        it.document?.let { document ->
                            imageList.addAll(document.imageArrayList())
                        }
                    }

                    val uris: kotlin.collections.ArrayList<Uri> = kotlin.collections.ArrayList()
                    imageList.forEach {
                        // getUriForFile needs the authority to match a FileProvider declared by
                        // the app and the file to sit in one of its configured paths. Otherwise
                        // the call throws.
                        uris.add(
                            FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName + ".scanner.FILE_PROVIDER",
                                File(it)
                            )
                        )
                    }
                    shareUris(requireContext(), uris, "image/*", "图片分享中")
                }

                override fun onSecondAction() {
                    // Both export actions receive the live selection list, not a copy, and run
                    // asynchronously.
                    generatePdf(selectedItems)
                }

                override fun onThirdAction() {
                    generateWord(selectedItems)
                }
            })
            actionSheetDialog.show()
        }
    }

    /**
     * Folder clicks are ignored during selection mode so the selection is not dropped by
     * navigation. File clicks go to openDocument, which runs its own selection check.
     */
    override fun onItemClick(documentFile: DocumentFile) {
        if (documentFile.file.isDirectory()) {
            if (isSelectionMode()) {
                return
            }
            // currentFolder is updated before loading so the path bar reflects the new folder.
            currentFolder = documentFile.file
            loadFolder(documentFile.file)
        } else if (documentFile.file.isFile()) {
            openDocument(documentFile)
        }
    }

    /**
     * Returns true if the back press was handled here.
     */
    fun handleBackPressed(): Boolean {
        // Order matters. A back press first leaves selection mode, then climbs one folder, and
        // only at the root with no selection does it return false, leaving the press to the host.
        if (isSelectionMode()) {
            exitSelectionMode()
            return true
        }
        if (!isAtRootFolder()) {
            navigateToParent()
            return true
        }
        return false
    }

    /**
     * Only files drive selection. Folder events just log the first two catalog entries, so catalog
     * must hold at least two values.
     */
    override fun onItemSelectionChanged(documentFile: DocumentFile, isSelected: Boolean, catalog: IntArray) {
        hideKeyboard()
        if (documentFile.file.isFile()) {
            if (!isSelectionMode()) {
                // The first selected file switches into selection mode. The matching exit happens
                // below when the last one is deselected.
                enterSelectionMode()
            }
            if (isSelected) {
                selectedItems.add(documentFile)
                binding.docRename.isEnabled = selectedItems.size <= 1
            } else {
                selectedItems.remove(documentFile)
                binding.docRename.isEnabled = selectedItems.size <= 1
                // Deselecting the last file leaves selection mode, so the footer never shows with
                // an empty selection.
                if (selectedItems.isEmpty()) {
                    exitSelectionMode()
                }
            }
        } else {
            Logger.info("show:${catalog[0]}:${catalog[1]}")
        }
    }

    fun hideKeyboard() {
        // Uses the root view's window token. HIDE_NOT_ALWAYS leaves the keyboard up if the user
        // opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(
            binding.root.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        ) // 隐藏键盘
    }

    /**
     * Run the FileHelper pass over the root folder.
     */
    private fun prepareRootFolder() {
        // Runs before every reload of the current folder, both on DocumentsChangedEvent and after
        // delete.
        FileHelper.countCachedFiles(rootFolder)
    }

    /**
     * Load and display the contents of the specified folder.
     */
    private fun loadFolder(directory: File) {
        // This clears any selection, since the previously selected items may not belong to the
        // folder being loaded.
        exitSelectionMode() // Exit selection mode whenever loading a folder
        updatePathBar()

        // Asserts a non-null listing. A missing or unreadable directory throws here instead of
        // showing an empty folder.
        val listFiles = directory.listFiles()!!
        val documentList = ArrayList<DocumentFile>()
        val folderList = ArrayList<DocumentFile>()

        allItems.clear()
        for (file in listFiles) {
            // Folders are always listed. Files appear only when the database holds a record for
            // their exact path, so other files in the folder stay hidden.
            if (file.isDirectory) {
                folderList.add(DocumentFile(file))
                subFolders.add(file)
            } else if (file.isFile) {
                val document = AppDatabase.getInstance().documentDao().get(file.path)
                if (document != null) {
                    val documentFile = DocumentFile(file, document)
                    documentList.add(documentFile)
                    allItems.add(documentFile)
                }
            }
        }

        // The empty view covers both kinds. A folder holding only subfolders is not shown as
        // empty.
        setEmptyVisible(folderList.size + documentList.size == 0)
        itemAdapter.setItems(folderList, sortComparator)
        summaryAdapter.setData(documentList, sortComparator)
        selectionManager.setData(folderList, documentList, sortComparator)
    }

    /**
     * Returns true if currently at the root folder.
     */
    private fun isAtRootFolder(): Boolean =
        TextUtils.equals(rootFolder.path, currentFolder.path)

    /**
     * Navigate to the parent folder.
     */
    private fun navigateToParent() {
        // Reached only from handleBackPressed after confirming the folder is not the root, so a
        // parent always exists below the root.
        currentFolder = currentFolder.parentFile as File
        loadFolder(currentFolder)
    }

    /**
     * Open the document of the given file.
     */
    private fun openDocument(file: DocumentFile) {
        // Tapping a file while selecting must not open it, because the tap is meant to toggle
        // selection.
        if (isSelectionMode()) return

        file.document?.let {
            Logger.info(it.toString())

            // One type opens ScanResultActivity by path. Every other type goes through
            // startGeneralResult with the whole record. Entries without a record do nothing.
            if (it.type == "zjsm") {
                ScanResultActivity.startWithPath(requireContext(), it.path)
            } else {
                requireContext().startGeneralResult(it)
            }
        }
    }

    /**
     * Load the root folder and set up the RecyclerView layout and the grid/list toggle.
     */
    private fun setupViews() {
        // The first load always starts at the root, whatever currentFolder was.
        prepareRootFolder()
        loadFolder(rootFolder)

        // isGridMode starts false, so the first screen uses the list layout.
        if (isGridMode) {
            showGridLayout()
        } else {
            showListLayout()
        }

        // Any scroll state change hides the keyboard, so scrolling the results dismisses typing.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard()
            }
        })

        binding.docStyle.setOnClickListener {
            hideKeyboard()
            // Each toggle swaps both the layout manager and the adapter. The adapters keep their
            // data, so nothing is reloaded.
            isGridMode = !isGridMode
            if (isGridMode) showGridLayout() else showListLayout()
        }
    }

    private fun applyFilter(query: String) {
        // A non-empty query leaves selection mode, since filtering could hide selected items. An
        // empty query keeps the current selection.
        if (!TextUtils.isEmpty(query) && isSelectionMode()) {
            exitSelectionMode()
        }
        itemAdapter.filter(query)
        summaryAdapter.filter(query)
        selectionManager.filter(query)
        // Emptiness is read from the grid adapter even in list mode. This works because all three
        // adapters receive the same data and query.
        setEmptyVisible(selectionManager.isEmpty)
    }

    private fun isSelectionMode(): Boolean {
        // Footer visibility is the single flag for selection mode. exitSelectionMode sets it to
        // INVISIBLE, so any state other than VISIBLE reads as not selecting.
        return binding.docFooter.visibility == View.VISIBLE
    }

    /**
     * Display folder items in a grid layout.
     */
    private fun showGridLayout() {
        binding.docStyle.setImageResource(R.drawable.doc_list_2_img)
        binding.recyclerView.layoutManager = gridLayoutManager
        // The grid view shows only this adapter, which receives both folders and documents in
        // loadFolder.
        binding.recyclerView.adapter = selectionManager
    }

    /**
     * Display folder items in a list layout.
     */
    private fun showListLayout() {
        binding.docStyle.setImageResource(R.drawable.doc_list_1_img)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = concatAdapter
    }

    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            binding.docEmpty.visibility = View.VISIBLE
        } else {
            binding.docEmpty.visibility = View.GONE
        }
    }

    /**
     * Build the breadcrumb items for the current directory path.
     */
    private fun updatePathBar() {
        // At the root there is no path to build, so the bar is left as it is.
        if (isAtRootFolder()) {
            return
        }
        val pathItems = ArrayList<File>()
        var currentFile = currentFolder
        // currentFolder must lie under rootFolder. Otherwise the walk reaches a null parent and
        // the cast throws. For example, root /docs and current /docs/a/b give pathItems [b, a,
        // /docs].
        while (!TextUtils.equals(rootFolder.path, currentFile.path)) {
            pathItems.add(currentFile)
            currentFile = currentFile.parentFile as File
        }
        pathItems.add(rootFolder)

        // Builds from root to leaf. In the example, index 2 is the root labelled all_document,
        // index 1 is a, and index 0 is b, the current folder.
        for (i in pathItems.size - 1 downTo 0) {
            val item = PathItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
            // Only the current folder's arrow acts as a back button, loading the current folder's
            // parent. Other arrows are plain separators with empty listeners.
            if (i == 0) {
                item.arrow.setImageResource(R.drawable.ic_doc_path_back)
                item.name.isSelected = true
                item.arrow.setOnClickListener {
                    if (isSelectionMode()) return@setOnClickListener
                    currentFolder = pathItems[i].parentFile
                    loadFolder(currentFolder)
                }
            } else {
                item.name.isSelected = false
                item.arrow.setImageResource(R.drawable.ic_arrow_right)
                item.arrow.setOnClickListener {}
            }
            if (i == pathItems.size -1) {
                item.name.text = getString(R.string.all_document)
            } else {
                item.name.text = pathItems[i].name
            }
            // Each crumb opens its own folder, blocked during selection mode like the other
            // navigation.
            item.root.setOnClickListener {
                if (isSelectionMode()) return@setOnClickListener
                currentFolder = pathItems[i]
                loadFolder(currentFolder)
            }
        }
    }

    /**
     * Show a dialog to create a new folder.
     */
    private fun showCreateFolderDialog() {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(R.string.create_folder))
        dialog.setValidator(object : InputDialog.InputValidator {
            override fun validate(content: String): Boolean {
                // The name is joined onto the current path, so a name containing slashes creates
                // nested folders through mkdirs. An empty name resolves to the current folder
                // itself, which exists, so the result is false.
                val file = File("${currentFolder.path}/$content")
                // Returns false only when a directory of that name already exists. The value from
                // mkdirs is not checked.
                return if (file.exists() && file.isDirectory) {
                    false
                } else {
                    file.mkdirs()
                    loadFolder(currentFolder)
                    true
                }
            }
        })
        dialog.showWithText("")
    }

    private fun setActivityTitle(title: String) {
        // Loading is shown only when the fragment sits inside a BaseActivity. refreshActivity
        // makes the same check before dismissing.
        if (requireContext() is BaseActivity) {
            (requireContext() as BaseActivity).showLoading(title)
        }
    }

    private fun refreshActivity() {
        if (requireContext() is BaseActivity) {
            (requireContext() as BaseActivity).dismissLoading()
        }
    }

    /**
     * Enter selection mode, showing the footer actions and select-all option.
     */
    private fun enterSelectionMode() {
        binding.searchBack.visibility = View.VISIBLE
        binding.selectAll.visibility = View.VISIBLE
        binding.docFooter.visibility = View.VISIBLE
        // Turns on check mode in the grid adapter only. The list adapters are given no mode switch
        // here.
        selectionManager.setCheckMode(true)
        // Other screens hear of the change through the flow bus. exitSelectionMode posts the
        // matching exit event.
        post(SelectModeEnteredEvent.INSTANCE)
    }

    /**
     * Exit selection mode, hiding the footer actions and deselecting all items.
     */
    private fun exitSelectionMode() {
        // Clears the local list and every adapter's selection together so they cannot disagree
        // afterwards.
        selectedItems.clear()
        itemAdapter.clearSelection()
        summaryAdapter.deselectAll()
        selectionManager.deselectAll()
        selectionManager.setCheckMode(false)

        binding.searchBack.visibility = View.GONE
        binding.selectAll.visibility = View.GONE
        // INVISIBLE, not GONE, keeps the footer's space reserved. isSelectionMode still treats it
        // as not selecting.
        binding.docFooter.visibility = View.INVISIBLE
        post(SelectModeExitedEvent.INSTANCE)
    }

    private fun generatePdf(document: List<DocumentFile>) {
        // Runs on the fragment's lifecycleScope, so the work is cancelled if the fragment's
        // lifecycle is destroyed. The loading indicator is shown first and dismissed just before
        // sharing.
        lifecycleScope.launch {
            setActivityTitle("")
            val pdfPaths: ArrayList<String> = ArrayList()
            document.forEach {
                // Selected items without a database record are skipped and produce no file.
                it.document?.let { document ->
                    val type = document.type
                    val context = requireContext()
                    // These types are re-recognized with the general text module and exported with
                    // savePdf. Other types export their module's own pageList through
                    // savePdf.
                    if (type == "tp_pdf" ||
                        type == "zjsm" ||
                        type == OCR_TABLE
                    ) {
                        // Recognize the document images with the general text module first
                        var ocrModule = OcrModuleFactory.createModule(context, "GENERAL_TEXT")
                        val pdfImages = document.imageArrayList()
                        val imageList = ocrModule.waitRecognize(pdfImages)
                        // A null or empty recognition result adds no PDF, so a document can drop
                        // silently from the shared set.
                        if (imageList != null && imageList.isNotEmpty()) {
                            var temporaryPdfPath = PdfExporter().savePdf(requireContext(), imageList)
                            pdfPaths.add(temporaryPdfPath)
                        }
                    } else {
                        // Export the pages of the module created for the document's type
                        var imageProcessingModule = OcrModuleFactory.createModule(context, type)
                        imageProcessingModule.loadDocument(document) { }
                        val pageList = imageProcessingModule.pageList
                        if (pageList.isNotEmpty()) {
                            var temporaryPdfPath = PdfExporter().savePdf(context, pageList)
                            pdfPaths.add(temporaryPdfPath)
                        }
                    }
                }
            }
            // Each exported path becomes a content URI through the same provider authority used
            // for image sharing.
            val uris = ArrayList<Uri>()
            pdfPaths.forEach {
                val uriForFile =
                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".scanner.FILE_PROVIDER", File(it))
                uris.add(uriForFile)
            }
            refreshActivity()
            // Shares whatever was produced, possibly an empty list, with a generic binary MIME
            // type.
            shareUris(requireContext(), uris, "application/octet-stream")
        }
    }

    private fun generateWord(document: List<DocumentFile>) {
        lifecycleScope.launch {
            setActivityTitle("")
            // Despite the name, this list collects the Word files produced by saveWord.
            val pdfPaths: ArrayList<String> = ArrayList()
            document.forEach {
                it.document?.let { document ->
                    val type = document.type
                    val context = requireContext()
                    // Built anew for every document, combining the types from ItemCountConfig with
                    // six fixed ones. Any type found there goes through general text recognition.
                    val itemCountConfig = ArrayList<String>()
                    itemCountConfig.addAll(ItemCountConfig.getJsCodes())
                    itemCountConfig.addAll(
                        listOf(
                            "zjsm",
                            OCR_TABLE,
                            "tp_pdf",
                            "wz",
                            "pdf",
                            DOC_CONVERT2
                        )
                    )
                    if (itemCountConfig.contains(type)) {
                        // Recognize the document images with the general text module first
                        var ocrModule = OcrModuleFactory.createModule(context, "GENERAL_TEXT")
                        val pdfImages = document.imageArrayList()
                        val imageList = ocrModule.waitRecognize(pdfImages)
                        // As in generatePdf, a null or empty recognition result leaves this
                        // document out of the shared files.
                        if (imageList != null && imageList.isNotEmpty()) {
                            var temporaryPdfPath = PdfExporter().saveWord(requireContext(), imageList)
                            pdfPaths.add(temporaryPdfPath)
                        }
                    } else {
                        // Export the pages of the module created for the document's type
                        var imageProcessingModule = OcrModuleFactory.createModule(context, type)
                        imageProcessingModule.loadDocument(document) { }
                        val pageList = imageProcessingModule.pageList
                        if (pageList.isNotEmpty()) {
                            // Unlike generatePdf, this branch passes pageList to saveWord
                            // instead of savePdf.
                            var temporaryPdfPath = PdfExporter().saveWord(context, pageList)
                            pdfPaths.add(temporaryPdfPath)
                        }
                    }
                }
            }
            val uris = ArrayList<Uri>()
            pdfPaths.forEach {
                val uriForFile =
                    FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".scanner.FILE_PROVIDER", File(it))
                uris.add(uriForFile)
            }
            // Loading is dismissed only after every document has been processed, so one slow
            // recognition keeps the indicator up for the whole batch.
            refreshActivity()
            shareUris(requireContext(), uris, "application/octet-stream")
        }
    }
}
