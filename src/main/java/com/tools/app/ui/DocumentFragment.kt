/*
 * Shows the scanned-document library as a browsable folder tree rooted at the app's documents
 * directory, listing subfolders and database-backed documents in either a grid or a list.
 * loadFolder reads the current folder from disk and looks each file up in the document DAO. It
 * then pushes the same folder and document lists into three adapters: one for grid mode, and two
 * chained around a stripe section for list mode. Sorting and search filtering are applied to all
 * three alike. Picking a document enters a selection mode whose footer offers move, delete, rename
 * and share, while a folder's selection callback opens a floating menu of folder actions. Changes
 * are broadcast as DocumentsChangedEvent, which this fragment also observes so it can recount and
 * reload the folder on screen.
 */
package com.tools.app.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import app.sort.NameAscComparator
import app.sort.NameDescComparator
import app.sort.SizeAscComparator
import app.sort.SizeDescComparator
import app.sort.TimeAscComparator
import app.sort.TimeDescComparator
import app.binding.FragmentDocumentBinding
import app.binding.PathItemBinding
import app.dialog.ActionSheetDialog
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.ocr.model.DocumentFile
import unnamed.GridItemDecoration
import java.io.File
import kotlinx.coroutines.launch

/**
 * Acts as the DocumentActionListener for all three adapters, so every tap or selection change in
 * either layout comes back through onItemClick and onItemSelectionChanged.
 */
class DocumentFragment : BaseFragment(), DocumentActionListener {
    /**
     * Inflates the view binding by calling its static inflate(LayoutInflater) through reflection;
     * being lazy, the first access (from onCreateView) builds the views once and every later
     * access reuses them.
     */
    private val binding by lazy {
        FragmentDocumentBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentDocumentBinding
    }

    /**
     * Documents picked in selection mode; filled by onItemSelectionChanged or select-all, and
     * cleared by exitSelectionMode, which every loadFolder call runs.
     */
    private val selectedItems = mutableListOf<DocumentFile>()
    /**
     * Every database-backed document of the folder on screen, rebuilt on each loadFolder;
     * select-all copies its selection from here.
     */
    private val documentItems = mutableListOf<DocumentFile>()
    private val subFolders = mutableListOf<File>()

    /**
     * Documents directory from FileHelper; the path bar and back navigation stop at it, and the
     * count label always counts from it.
     */
    private lateinit var rootFolder: File
    /**
     * Folder whose contents are shown; callers set it before loadFolder, so the
     * DocumentsChangedEvent handler and the create-folder dialog reload the same place.
     */
    private lateinit var currentFolder: File

    /**
     * Order shared by all three adapters; kept here so each reload passes the same order to
     * setData and the sort sheet can mark the active option.
     */
    private var sortComparator: Comparator<DocumentFile> = TimeAscComparator()

    /**
     * Starts false, so the first setupList shows the list layout.
     */
    private var isGridMode = false

    /**
     * Grid-mode adapter, fed folders and documents together in one list.
     */
    private val combinedAdapter = DocumentGridAdapter()
    private val documentAdapter = FolderAdapter()
    private val footerAdapter = FileListAdapter()
    /**
     * In list mode folders come first, then the StripeAdapter section, then documents, all served
     * to the RecyclerView as one adapter.
     */
    private val concatAdapter =
        ConcatAdapter(documentAdapter, StripeAdapter(), footerAdapter)

    /**
     * Both managers are made once and swapped in by showGridLayout and showListLayout, so
     * switching layouts never rebuilds them.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Spacing for grid mode only: showGridLayout adds it at index 0 and showListLayout removes it.
     */
    private lateinit var itemDecoration: GridItemDecoration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootFolder = File(FileHelper.getDocumentsDir(requireContext()))
        currentFolder = rootFolder
        // Resets the selection UI before anything is listed, so the footer starts invisible and
        // isSelectionMode reads false.
        exitSelectionMode()
        bindClickListeners()
        linearLayoutManager = LinearLayoutManager(requireContext())
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        itemDecoration = GridItemDecoration.Builder(requireContext())
            .setDividerSize(15.dpToPx())
            .setPadding(15.dpToPx(), 15.dpToPx())
            .build()
        combinedAdapter.setListener(this@DocumentFragment)
        documentAdapter.setListener(this@DocumentFragment)
        footerAdapter.setListener(this@DocumentFragment)
        // Must follow the layout managers and decoration, because it calls showGridLayout or
        // showListLayout straight away.
        setupList()
        // Any rename, delete or move posted as DocumentsChangedEvent reloads the folder on screen
        // rather than the root, so the user stays where they were.
        observe(DocumentsChangedEvent.INSTANCE) {
            updateDocumentCount()
            loadFolder(currentFolder)
        }
        // hideKeyboard depends on this field; it is only reached from listeners, which fire after
        // this assignment.
        imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, so clearing the field hands an empty string to filterDocuments.
            override fun afterTextChanged(s: Editable?) {
                Logger.info("filter:${s}")
                filterDocuments(s.toString())
            }

        })
        binding.search.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }
    }

    /**
     * Loads the root folder before choosing a layout, so the adapters already hold data when they
     * are attached.
     */
    private fun setupList() {
        updateDocumentCount()
        loadFolder(rootFolder)
        if (isGridMode) showGridLayout() else showListLayout()
        // Any change of scroll state, including the start of a drag, dismisses the keyboard.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard()
            }
        })
        binding.style.setOnClickListener {
            hideKeyboard()
            // Each tap flips the mode; showGridLayout and showListLayout each replace the manager,
            // the decoration and the adapter together.
            isGridMode = !isGridMode
            if (isGridMode) {
                showGridLayout()
            } else {
                showListLayout()
            }
        }
    }

    private lateinit var imm: InputMethodManager
    private var inputDialog: InputDialog? = null

    /**
     * Selection mode is read from the footer's visibility rather than from a flag:
     * enterSelectionMode makes it visible and exitSelectionMode makes it invisible, so both must
     * keep doing so.
     */
    private fun isSelectionMode(): Boolean = binding.docFooter.isVisible
    /**
     * Compares path strings, so the two File objects need not be the same instance.
     */
    private fun isAtRootFolder(): Boolean = rootFolder.path == currentFolder.path

    fun hideKeyboard() {
        imm.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Only reached from handleBackPress after the root check has failed, so the parent is still
     * inside or equal to the root.
     */
    private fun navigateToParent() {
        currentFolder = currentFolder.parentFile as File
        loadFolder(currentFolder)
    }

    /**
     * Directories become DocumentFile entries without a record, and plain files are listed only if
     * the DAO returns a record for their path. For example, a folder holding two subfolders and
     * three files, one of them with a record, shows three items.
     */
    private fun loadFolder(destFolder: File) {
        // Switching folders drops any selection, including items that are not in the new folder.
        exitSelectionMode()
        // The path bar reads currentFolder, which is why every caller assigns currentFolder first.
        updatePathBar()
        // Only documents of the folder being shown may be picked by "select all"
        documentItems.clear()
        val files = destFolder.listFiles()!!
        val folders = mutableListOf<DocumentFile>()
        val documentFiles = mutableListOf<DocumentFile>()
        for (file in files) {
            if (file.isDirectory) {
                folders.add(DocumentFile(file))
                subFolders.add(file)
            } else if (file.isFile) {
                // Database lookup on the calling thread, once per file in the folder.
                val document = AppDatabase.getInstance().documentDao().get(file.path)
                if (document != null) {
                    val data = DocumentFile(file, document)
                    documentFiles.add(data)
                    documentItems.add(data)
                }
            }
        }
        // The empty view reflects the unfiltered counts here; filterDocuments recomputes it while
        // a search is active.
        setEmptyVisible(folders.size + documentFiles.size == 0)
        // All three adapters get the same lists and the current comparator, so the two layouts
        // show the same items in the same order.
        documentAdapter.setData(folders, sortComparator)
        footerAdapter.setData(documentFiles, sortComparator)
        combinedAdapter.setData(folders, documentFiles, sortComparator)
    }

    /**
     * The validator does the work: if a directory of that name already exists it returns false and
     * creates nothing. Otherwise it creates currentFolder/inputText with mkdirs, which also makes
     * any missing parents when the name contains slashes, then reloads the folder and returns
     * true.
     */
    private fun showCreateFolderDialog() {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(R.string.create_folder))
        dialog.setValidator(object : InputDialog.InputValidator {
            override fun validate(inputText: String): Boolean {
                val folder = File("${currentFolder.path}/$inputText")
                if (folder.exists() && folder.isDirectory) {
                    return false
                }
                folder.mkdirs()
                loadFolder(currentFolder)
                return true
            }

        })
        dialog.showWithText("")
    }

    private fun bindClickListeners() {
        // The sort sheet starts hidden and is shown only by the sort button.
        binding.sortLayout.visibility = View.GONE
        binding.addFolder.setOnClickListener { showCreateFolderDialog() }
        binding.back.setOnClickListener { exitSelectionMode() }
        binding.sort.setOnClickListener {
            hideKeyboard()
            binding.sortLayout.visibility = View.VISIBLE
            // Before the sheet shows, the option matching the comparator in use is marked, so the
            // sheet reflects the order applied last.
            when (sortComparator) {
                is TimeAscComparator -> highlightSortOption(binding.sortTimeAsc)
                is NameAscComparator -> highlightSortOption(binding.sortNameAsc)
                is SizeAscComparator -> highlightSortOption(binding.sortSizeAsc)
                is NameDescComparator -> highlightSortOption(binding.sortNameDesc)
                is TimeDescComparator -> highlightSortOption(binding.sortTimeDesc)
                is SizeDescComparator -> highlightSortOption(binding.sortSizeDesc)
            }
        }
        binding.sortLayout.setOnClickListener { binding.sortLayout.visibility = View.GONE }
        binding.sortClose.setOnClickListener { binding.sortLayout.visibility = View.GONE }
        // The empty listener makes the panel clickable, so taps inside it are consumed there
        // instead of reaching the backdrop's close listener.
        binding.sortItems.setOnClickListener { }
        binding.sortTimeAsc.setOnClickListener {
            highlightSortOption(binding.sortTimeAsc)
            applySortOrder(TimeAscComparator())
        }
        binding.sortTimeDesc.setOnClickListener {
            highlightSortOption(binding.sortTimeDesc)
            applySortOrder(TimeDescComparator())
        }
        binding.sortSizeAsc.setOnClickListener {
            highlightSortOption(binding.sortSizeAsc)
            applySortOrder(SizeAscComparator())
        }
        binding.sortSizeDesc.setOnClickListener {
            highlightSortOption(binding.sortSizeDesc)
            applySortOrder(SizeDescComparator())
        }
        binding.sortNameAsc.setOnClickListener {
            highlightSortOption(binding.sortNameAsc)
            applySortOrder(NameAscComparator())
        }
        binding.sortNameDesc.setOnClickListener {
            highlightSortOption(binding.sortNameDesc)
            applySortOrder(NameDescComparator())
        }
        // Clearing the text calls filterDocuments with an empty string, which keeps selection mode
        // on; the adapters are then told to select everything as well.
        binding.selectAll.setOnClickListener {
            binding.search.setText("")
            footerAdapter.selectAll()
            combinedAdapter.selectAll()
            selectedItems.clear()
            // Takes every document of the current folder; the search is cleared first, so all of
            // them show.
            selectedItems.addAll(documentItems)
            // Rename works on one item only, so the button is disabled once two or more are
            // selected; with a single document in the folder it stays enabled.
            binding.docRename.isEnabled = selectedItems.size <= 1
        }
        // Passes the current selection list to the move screen; the reload after a move comes
        // through DocumentsChangedEvent.
        binding.docMove.setOnClickListener { DocMoveActivity.start(requireContext(), selectedItems) }
        binding.docDelete.setOnClickListener {
            val dialog = ConfirmDialog(requireContext()).apply {
                setTitle(getString(R.string.tip_title))
                setContent(getString(R.string.delete_alert))
                setLeftButton(getString(R.string.delete_confirm)) {
                    // Deletes each selected document through DocumentFile.delete, then recounts
                    // and reloads, which also ends selection mode.
                    for (item in selectedItems) {
                        item.delete()
                    }
                    updateDocumentCount()
                    loadFolder(currentFolder)
                }
                setRightButton(getString(R.string.delete_cancel))
            }
            dialog.show()
        }
        // Shares one InputDialog with folder rename; each use installs a new validator bound to
        // the file picked this time.
        binding.docRename.setOnClickListener {
            if (selectedItems.size == 1) {
                val file = selectedItems[0]
                val dialog = inputDialog ?: InputDialog(requireContext()).also {
                    inputDialog = it
                }
                val fileName = file.file.name
                dialog.showWithText(fileName)
                dialog.setValidator(object : InputDialog.InputValidator {
                    override fun validate(inputText: String): Boolean {
                        // An empty or unchanged name counts as accepted without renaming anything.
                        if (TextUtils.isEmpty(inputText) || TextUtils.equals(
                                inputText,
                                fileName
                            )
                        ) {
                            return true
                        }
                        // A successful rename posts the change event, which reloads the folder and
                        // recounts; a failed rename returns false.
                        if (file.rename(inputText)) {
                            post(DocumentsChangedEvent.INSTANCE)
                            return true
                        }
                        return false
                    }

                })
            }
        }
        // The action sheet offers three exports of the selection: raw page images, PDF files, or
        // Word files.
        binding.docShare.setOnClickListener {
            val dialog = ActionSheetDialog(requireContext())
            dialog.setActionListener(object : ActionSheetDialog.ActionListener {
                override fun onFirstAction() {
                    val images = arrayListOf<String>()
                    for (item in selectedItems) {
                        // Documents without a record or without an image list add nothing; pages
                        // of all selected documents go into one share.
                        item.document?.imageArrayList()?.let { images.addAll(it) }
                    }
                    images.map {
                        // Each image path becomes a content URI through the FileProvider authority
                        // made from the package name plus a fixed suffix.
                        FileProvider.getUriForFile(
                            requireContext(), "${requireContext().packageName}.scanner.FILE_PROVIDER",
                            File(it)
                        )
                    }.also {
                        shareUris(requireContext(), ArrayList(it), "image/*", "图片分享中")
                    }
                }

                override fun onSecondAction() {
                    generatePdf(selectedItems)
                }

                override fun onThirdAction() {
                    generateWord(selectedItems)
                }
            })
            dialog.show()
        }
    }

    /**
     * A non-empty query ends selection mode, clearing selectedItems; an empty query, such as the
     * one select-all triggers, leaves it on.
     */
    private fun filterDocuments(text: String) {
        if (!TextUtils.isEmpty(text) && isSelectionMode()) {
            exitSelectionMode()
        }
        documentAdapter.filter(text)
        footerAdapter.filter(text)
        combinedAdapter.filter(text)
        // The empty view follows the grid adapter even in list mode, which works because all three
        // adapters are filtered with the same text.
        setEmptyVisible(combinedAdapter.isEmpty)
    }

    /**
     * Runs on lifecycleScope with the loading dialog up. For each selected document with a record,
     * the three listed type codes are re-recognised as general text from their images, while any
     * other type is loaded through the module for its own type, whose page list is used. Each
     * non-empty result is saved as a PDF, and all saved files are shared together at the end.
     * Documents without a record, or with an empty result, are skipped.
     */
    private fun generatePdf(list: List<DocumentFile>) {
        lifecycleScope.launch {
            showLoadingDialog()
            val paths = arrayListOf<String>()
            for (item in list) {
                val document = item.document ?: continue
                if (document.type == "tp_pdf" || document.type == "zjsm" || document.type == OCR_TABLE) {
                    val wzModule =
                        OcrModuleFactory.createModule(requireContext(), "GENERAL_TEXT")
                    val imagePaths = document.imageArrayList()
                    val result = wzModule.waitRecognize(imagePaths)
                    if (!result.isNullOrEmpty()) {
                        paths.add(PdfExporter().savePdf(requireContext(), result))
                    }
                } else {
                    val ocrModule = OcrModuleFactory.createModule(requireContext(), document.type)
                    ocrModule.loadDocument(document) {}
                    val result = ocrModule.pageList
                    if (result.isNotEmpty()) {
                        paths.add(PdfExporter().savePdf(requireContext(), result))
                    }
                }
            }
            // Saved paths are turned into FileProvider URIs with the same authority used for image
            // sharing.
            val uris = paths.map {
                FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.scanner.FILE_PROVIDER",
                    File(it)
                )
            }
            dismissLoadingDialog()
            shareUris(requireContext(), ArrayList(uris), "application/octet-stream")
        }
    }

    /**
     * Same flow as generatePdf, but the output is Word files from saveWord, and a wider set of
     * types goes through general text recognition.
     */
    private fun generateWord(list: List<DocumentFile>) {
        lifecycleScope.launch {
            showLoadingDialog()
            val paths = arrayListOf<String>()
            // Word export re-recognises the fixed types plus every code in
            // ItemCountConfig.jsCodes; both branches write through saveWord.
            val specialTypes = ArrayList<String>().apply {
                addAll(ItemCountConfig.getJsCodes())
                addAll(
                    listOf(
                        "zjsm", OCR_TABLE, "tp_pdf",
                        "wz", "pdf", DOC_CONVERT2
                    )
                )
            }
            for (item in list) {
                val document = item.document ?: continue
                // For example, a document whose type appears in getJsCodes is recognised as
                // general text even if a module exists for its type, while a type outside the list
                // is loaded through its own module.
                if (specialTypes.contains(document.type)) {
                    val wzModule = OcrModuleFactory.createModule(
                        requireContext(),
                        "GENERAL_TEXT"
                    )
                    val imagePaths = document.imageArrayList()
                    val result = wzModule.waitRecognize(imagePaths)
                    if (!result.isNullOrEmpty()) {
                        paths.add(PdfExporter().saveWord(requireContext(), result))
                    }
                } else {
                    val ocrModule = OcrModuleFactory.createModule(requireContext(), document.type)
                    ocrModule.loadDocument(document) {}
                    val result = ocrModule.pageList
                    if (result.isNotEmpty()) {
                        paths.add(PdfExporter().saveWord(requireContext(), result))
                    }
                }
            }
            val uris = paths.map {
                FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.scanner.FILE_PROVIDER",
                    File(it)
                )
            }
            dismissLoadingDialog()
            shareUris(requireContext(), ArrayList(uris), "application/octet-stream")
        }
    }

    /**
     * Shows back and select-all, shows the footer that isSelectionMode reads, disables the folder
     * adapter, switches the grid adapter into selection mode and posts SelectModeEnteredEvent.
     */
    private fun enterSelectionMode() {
        binding.back.isVisible = true
        binding.selectAll.isVisible = true
        binding.docFooter.isVisible = true
        documentAdapter.setDisabled(true)
        combinedAdapter.setSelectionMode(true)
        post(SelectModeEnteredEvent.INSTANCE)
    }

    /**
     * Clears both this fragment's list and each adapter's own selection, so neither side keeps
     * stale picks. The footer is made INVISIBLE rather than GONE, so it keeps its layout space.
     * The exit event is posted on every call, including the one at the start of each loadFolder.
     */
    private fun exitSelectionMode() {
        selectedItems.clear()
        documentAdapter.deselectAll()
        footerAdapter.deselectAll()
        combinedAdapter.clearSelection()
        documentAdapter.setDisabled(false)
        combinedAdapter.setSelectionMode(false)
        binding.back.isVisible = false
        binding.selectAll.isVisible = false
        binding.docFooter.isInvisible = true
        post(SelectModeExitedEvent.INSTANCE)
    }

    /**
     * Counts from rootFolder whatever folder is shown, so the label is the library total.
     */
    private fun updateDocumentCount() {
        binding.docAmount.text =
            this@DocumentFragment.getString(R.string.doc_amount, FileHelper.countCachedFiles(rootFolder))
    }

    /**
     * The loading dialog belongs to BaseActivity; under any other host these calls do nothing.
     */
    private fun showLoadingDialog(title: String = "") {
        val activity = requireContext()
        if (activity is BaseActivity) {
            activity.showLoading(title)
        }
    }

    private fun dismissLoadingDialog() {
        val activity = requireContext()
        if (activity is BaseActivity) {
            activity.dismissLoading()
        }
    }

    /**
     * Since toggling alternates with showListLayout, which removes the decoration, the decoration
     * is added at most once at a time.
     */
    private fun showGridLayout() {
        binding.style.setImageResource(R.drawable.ic_linear_style)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addItemDecoration(itemDecoration, 0)
        binding.recyclerView.adapter = combinedAdapter
    }

    private fun showListLayout() {
        binding.style.setImageResource(R.drawable.ic_grid_style)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.removeItemDecoration(itemDecoration)
        binding.recyclerView.adapter = concatAdapter
    }

    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            binding.empty.visibility = View.VISIBLE
        } else {
            binding.empty.visibility = View.GONE
        }
    }

    /**
     * Builds the breadcrumb by walking parentFile up from currentFolder until its path equals the
     * root, so paths holds the current folder first and the root last. Views are added from the
     * last index down, so the root comes leftmost. For example, root/A/B gives [B, A, root], shown
     * as all-documents › A › B. Tapping a crumb opens that folder, tapping the arrow of B (index
     * 0) opens its parent A, and both taps are ignored in selection mode.
     */
    private fun updatePathBar() {
        if (!isAtRootFolder()) {
            binding.pathLayout.visibility = View.VISIBLE
            binding.pathContainer.removeAllViews()
            val paths = arrayListOf<File>().also {
                var parentFile = currentFolder
                // The loop relies on currentFolder lying under rootFolder and ends when the path
                // strings match.
                while (!TextUtils.equals(rootFolder.path, parentFile.path)) {
                    it.add(parentFile)
                    parentFile = parentFile.parentFile as File
                }
                it.add(rootFolder)
            }
            for (i in paths.size - 1 downTo 0) {
                val view = PathItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                // Index 0 is the folder on screen: its name is shown as selected and its arrow
                // acts as a step back.
                if (i == 0) {
                    view.arrow.setImageResource(R.drawable.ic_doc_path_back)
                    view.name.isSelected = true
                    view.arrow.setOnClickListener {
                        if (isSelectionMode()) {
                            return@setOnClickListener
                        }
                        currentFolder = paths[i].parentFile
                        loadFolder(currentFolder)
                    }
                } else {
                    view.name.isSelected = false
                    view.arrow.setImageResource(R.drawable.ic_arrow_right)
                    view.arrow.setOnClickListener {}
                }
                // The topmost crumb shows the localized all-documents label instead of the
                // directory name.
                if (i == paths.size - 1) {
                    view.name.text = getString(R.string.all_document)
                } else {
                    view.name.text = paths[i].name
                }
                binding.pathContainer.addView(view.root)
                view.root.setOnClickListener {
                    if (isSelectionMode()) {
                        return@setOnClickListener
                    }
                    val file = paths[i]
                    currentFolder = file
                    loadFolder(file)
                }
            }
        } else {
            binding.pathLayout.visibility = View.GONE
        }
    }

    /**
     * Matches options by view id; the chosen one gets the selected state and the radio drawable at
     * its end, and every other option is cleared.
     */
    private fun highlightSortOption(textView: TextView) {
        listOf(
            binding.sortTimeAsc,
            binding.sortTimeDesc,
            binding.sortSizeAsc,
            binding.sortSizeDesc,
            binding.sortNameAsc,
            binding.sortNameDesc,
        ).forEach { tv ->
            if (tv.id == textView.id) {
                tv.isSelected = true
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_doc_radio_sel, 0)
            } else {
                tv.isSelected = false
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Stores the comparator for later reloads and re-sorts each adapter's current data, then
     * closes the sheet.
     */
    private fun applySortOrder(comparator: Comparator<DocumentFile>) {
        sortComparator = comparator
        documentAdapter.sort(comparator)
        footerAdapter.sort(comparator)
        combinedAdapter.sort(comparator)
        binding.sortLayout.visibility = View.GONE
    }

    /**
     * Returns true when it used the press, first to end selection mode and otherwise to go up one
     * folder; it returns false only at the root with nothing selected, leaving the press to the
     * caller.
     */
    fun handleBackPress(): Boolean {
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
     * For a file, the first selection turns selection mode on, the flag adds it to or removes it
     * from selectedItems, and removing the last item turns the mode off. For a folder, position
     * anchors a floating menu of rename, delete and move.
     */
    override fun onItemSelectionChanged(f: DocumentFile, isSelected: Boolean, position: IntArray) {
        hideKeyboard()
        if (f.file.isFile) {
            if (!isSelectionMode()) {
                enterSelectionMode()
            }
            if (isSelected) {
                selectedItems.add(f)
                binding.docRename.isEnabled = selectedItems.size <= 1
            } else {
                selectedItems.remove(f)
                binding.docRename.isEnabled = selectedItems.size <= 1
                if (selectedItems.size == 0) {
                    exitSelectionMode()
                }
            }
            return
        }
        // position carries at least two coordinates, which anchorAt uses to place the floating
        // menu.
        Logger.info("show:${position[0]}:${position[1]}")
        binding.folderFloatingLayout.visibility = View.VISIBLE
        binding.folderFloatingLayout.anchorAt(position)
        // Tapping the floating layout outside its buttons hides it.
        binding.folderFloatingLayout.setOnClickListener {
            binding.folderFloatingLayout.visibility = View.GONE
        }
        val file = f.file
        // Listeners are replaced on each call, so they always act on the folder tapped last.
        binding.folderRename.setOnClickListener {
            binding.folderFloatingLayout.visibility = View.GONE
            // Reuses the same InputDialog as document rename.
            val dialog = inputDialog ?: InputDialog(requireContext()).also {
                inputDialog = it
            }
            val fileName = file.name
            dialog.showWithText(fileName)
            dialog.setValidator(object : InputDialog.InputValidator {
                override fun validate(inputText: String): Boolean {
                    if (TextUtils.isEmpty(inputText) || TextUtils.equals(
                            inputText,
                            fileName
                        )
                    ) {
                        return true
                    }
                    // On success the change event reloads the folder and recounts; a failed rename
                    // returns false.
                    if (renameFolder(file, inputText)) {
                        post(DocumentsChangedEvent.INSTANCE)
                        return true
                    }
                    return false
                }

            })
        }
        binding.folderDelete.setOnClickListener {
            binding.folderFloatingLayout.visibility = View.GONE
            val dialog = ConfirmDialog(requireContext()).apply {
                setTitle(getString(R.string.tip_title))
                setContent(getString(R.string.delete_alert))
                setLeftButton(getString(R.string.delete_confirm)) {
                    // Removes the folder and everything in it, then lets the change event reload
                    // the view and recount.
                    deleteRecursively(file)
                    binding.folderFloatingLayout.visibility = View.GONE
                    post(DocumentsChangedEvent.INSTANCE)
                }
                setRightButton(getString(R.string.delete_cancel))
            }
            dialog.show()
        }
        binding.folderMove.setOnClickListener {
            binding.folderFloatingLayout.visibility = View.GONE
            // The move screen gets a one-item list whose entry wraps the folder without a database
            // record.
            DocMoveActivity.start(requireContext(), listOf(DocumentFile(file)))
        }
    }

    /**
     * Folders open only outside selection mode; files are handed to openDocument, which does its
     * own selection check.
     */
    override fun onItemClick(f: DocumentFile) {
        if (f.file.isDirectory) {
            if (isSelectionMode()) {
                return
            }
            currentFolder = f.file
            loadFolder(f.file)
        } else if (f.file.isFile) {
            openDocument(f)
        }
    }

    /**
     * Ignored in selection mode and for files without a record. Type "zjsm" opens
     * ScanResultActivity with the document's path, and every other type goes through
     * startGeneralResult.
     */
    private fun openDocument(position: DocumentFile) {
        if (isSelectionMode()) {
            return
        }
        val document = position.document
        if (document != null) {
            Logger.info(document.toString())
            if (document.type == "zjsm") {
                ScanResultActivity.startWithPath(requireContext(), document.path)
                return
            }
            requireContext().startGeneralResult(document)
        }
    }
}
