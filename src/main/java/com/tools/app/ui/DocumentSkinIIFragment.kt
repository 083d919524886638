/*
 * Browses a documents directory tree below a fixed root folder. It lists subfolders, plus only
 * those files that have a matching database record, either in a grid adapter or in a concatenated
 * linear list, and lets the user filter, sort, select, move, rename, delete and share them.
 * loadFolder is the central refresh: it leaves select mode, rebuilds the path bar and hands folder
 * and document lists to all three adapters with the current comparator. Navigation, dialogs and
 * DocumentsChangedEvent all route back to it. Select mode is tracked only by the footer's
 * visibility, and selectedItems mirrors the checked documents.
 */
package com.tools.app.ui

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentDocumentSkinBinding
import app.binding.PathItemBinding
import app.dialog.ActionSheetDialog
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import app.ocr.model.DocumentFile
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileHelper
import com.tools.app.common.PdfExporter
import com.tools.app.common.SelectModeEnteredEvent
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.SelectModeExitedEvent
import com.tools.app.common.anchorAt
import com.tools.app.common.deleteRecursively
import com.tools.app.common.dpToPx
import com.tools.app.common.getDocConvert2
import com.tools.app.common.getOcrTable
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
import java.io.File
import java.util.Comparator
import kotlinx.coroutines.launch
import unnamed.GridItemDecoration

class DocumentSkinIIFragment : BaseFragment(), DocumentActionListener {

    /**
     * Inflated on first access, which onCreateView triggers by returning its root; the same
     * binding is then reused for the fragment's lifetime.
     */
    private val mBinding: FragmentDocumentSkinBinding by lazy({
        FragmentDocumentSkinBinding.inflate(layoutInflater)
    })
    /**
     * Documents currently checked. Cleared on every exitSelectMode, and read by the move, delete,
     * rename and share actions.
     */
    private val selectedItems = ArrayList<DocumentFile>()
    /**
     * Documents (never folders) from the most recent loadFolder. selectAll copies from it, and the
     * search filter does not narrow it.
     */
    private val allItems = ArrayList<DocumentFile>()
    /**
     * Both folders are assigned in onViewCreated before setupViews, which is the first code to
     * read them.
     */
    private lateinit var currentFolder: File
    private lateinit var rootFolder: File
    private val folders = ArrayList<File>()
    /**
     * Starts false, so the first layout shown is the linear one.
     */
    private var gridMode = false
    /**
     * Applied by every adapter on each load and each re-sort; its concrete class also decides
     * which sort menu entry is highlighted when the menu opens.
     */
    private var sortComparator: Comparator<DocumentFile> = TimeAscComparator()
    private val gridAdapter = DocumentGridAdapter()
    private val folderAdapter = FolderAdapter()
    private val documentAdapter = FileListAdapter()
    /**
     * Linear mode shows folders, then the StripeAdapter's rows, then documents, all in one list;
     * grid mode uses gridAdapter alone, which receives both lists.
     */
    private val concatAdapter = ConcatAdapter(folderAdapter, StripeAdapter(), documentAdapter)
    /**
     * Added only while in grid mode and removed again in linear mode.
     */
    private lateinit var itemDecoration: GridItemDecoration
    private lateinit var imm: InputMethodManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * One dialog instance shared by document and folder rename; each use installs its own
     * validator.
     */
    private var inputDialog: InputDialog? = null

    /**
     * Order matters here: rootFolder and currentFolder must exist before setupViews, because
     * loadFolder and updatePathBar read them. The adapter listeners are set before the first load
     * so its rows already report clicks. imm is assigned after setupViews, which is fine because
     * the keyboard-hiding callbacks only fire after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val documentsDir = FileHelper.getDocumentsDir(requireContext())
        rootFolder = File(documentsDir)
        currentFolder = rootFolder
        // Puts the screen into a known non-select state: empty selection, back and select-all
        // hidden, footer invisible.
        exitSelectMode()
        bindListeners()
        linearLayoutManager = LinearLayoutManager(requireContext())
        // Grid mode uses three columns.
        gridLayoutManager = GridLayoutManager(requireContext(), 3)
        itemDecoration = GridItemDecoration.Builder(requireContext())
            .setDividerSize(dpToPx(15))
            .setPadding(dpToPx(15), dpToPx(15))
            .build()
        gridAdapter.setListener(this)
        folderAdapter.setListener(this)
        documentAdapter.setListener(this)

        setupViews()

        // Any component posting this event, including this fragment's rename and folder delete,
        // causes a recount and a reload of the folder now being viewed, not of the root.
        observe(DocumentsChangedEvent.INSTANCE) {
            updateDocCount()
            loadFolder(currentFolder)
        }

        imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mBinding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit reruns the filter over all adapters, including the setText("") done by
            // selectAll.
            override fun afterTextChanged(editable: Editable?) {
                Logger.info("filter:${editable}")
                applyFilter(editable.toString())
            }

        })
        mBinding.search.setOnFocusChangeListener { view, hasFocus -> onSearchFocusChanged(view, hasFocus) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reading mBinding here is what inflates the layout.
        return mBinding.root
    }

    // 显示空 View
    private fun setEmptyVisible(visible: Boolean) {
        if (visible) {
            mBinding.emptyView.visibility = View.VISIBLE
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
    }

    /**
     * Counts from rootFolder, so the number is the total for the whole tree, whichever subfolder
     * is open.
     */
    private fun updateDocCount() {
        val docAmount = FileHelper.countCachedFiles(rootFolder)
        mBinding.docAmount.text = getString(R.string.doc_amount, docAmount)
    }

    /**
     * Loads the root first, then attaches the layout manager and adapter that match gridMode.
     */
    private fun setupViews() {
        updateDocCount()
        loadFolder(rootFolder)
        if (gridMode) {
            showGridLayout()
        } else {
            showLinearLayout()
        }

        // Any scroll state change, including the start of a drag, dismisses the keyboard.
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard()
            }
        })

        mBinding.style.setOnClickListener { onStyleClick(it) }
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The root's
        // window token means the view must be attached.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Returns true when the back press was consumed by this fragment
    fun handleBackPressed(): Boolean {
        // Select mode is checked first. In a subfolder with items checked, the first back press
        // only clears the selection and the second goes up. At the root with nothing selected it
        // returns false, so the host handles the press.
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

    private fun onStyleClick(view: View) {
        hideKeyboard()
        // Each tap flips the mode and swaps both the layout manager and the adapter, which rebinds
        // the whole list.
        gridMode = !gridMode
        if (gridMode) {
            showGridLayout()
        } else {
            showLinearLayout()
        }
    }

    private fun showGridLayout() {
        mBinding.style.setImageResource(R.drawable.ic_linear_style)
        mBinding.recyclerView.layoutManager = gridLayoutManager
        // Index 0 puts this decoration ahead of any others. Toggling alternates this add with the
        // remove in showLinearLayout.
        mBinding.recyclerView.addItemDecoration(itemDecoration, 0)
        mBinding.recyclerView.adapter = gridAdapter
    }

    private fun showLinearLayout() {
        mBinding.style.setImageResource(R.drawable.ic_grid_style)
        mBinding.recyclerView.layoutManager = linearLayoutManager
        mBinding.recyclerView.removeItemDecoration(itemDecoration)
        mBinding.recyclerView.adapter = concatAdapter
    }

    private fun loadFolder(folder: File) {
        // Every reload leaves select mode first, so a selection never carries over to a different
        // folder's items.
        exitSelectMode()
        // updatePathBar reads currentFolder, so callers set currentFolder before calling this;
        // setupViews passes rootFolder while currentFolder is already the root.
        updatePathBar()
        // folder must be an existing, listable directory: listFiles returns null otherwise, and
        // the !! then throws.
        val files = folder.listFiles()!!
        val documentFileList = ArrayList<DocumentFile>()
        val folderList = ArrayList<DocumentFile>()
        allItems.clear()
        for (file in files) {
            // Folders are wrapped without a database record and never go into allItems.
            if (file.isDirectory) {
                // directory
                folderList.add(DocumentFile(file))
                folders.add(file)
            } else if (file.isFile) {
                // Looks up the record by full path, one query per file, synchronously inside this
                // loop. Files without a record are left out of every list.
                val document = AppDatabase.getInstance().documentDao()[file.path]
                if (document != null) {
                    val documentFile = DocumentFile(file, document)
                    documentFileList.add(documentFile)
                    allItems.add(documentFile)
                }
            }
        }

        // The empty view shows only when both counts are zero, so a folder holding only unrecorded
        // files also looks empty.
        setEmptyVisible(folderList.size + documentFileList.size == 0)
        folderAdapter.setData(folderList, sortComparator)
        documentAdapter.setData(documentFileList, sortComparator)

        // The grid adapter gets folders and documents together, sorted with the same comparator.
        gridAdapter.setData(folderList, documentFileList, sortComparator)
    }

    private fun bindListeners() {
        // The sort panel starts hidden.
        mBinding.sortLayout.visibility = View.GONE
        mBinding.addFolder.setOnClickListener { onCreateFolderClick(it) }
        mBinding.back.setOnClickListener { onCancelSelectClick(it) }
        mBinding.sort.setOnClickListener { showSortMenu(it) }
        mBinding.sortLayout.setOnClickListener { hideSortMenu(it) }
        // A click listener that does nothing, so taps on sortItems are consumed by that view
        // instead of being passed on.
        mBinding.sortItems.setOnClickListener { onIgnoredClick(it) }
        mBinding.sortTimeAsc.setOnClickListener { sortByTimeAsc(it) }
        mBinding.sortTimeDesc.setOnClickListener { sortByTimeDesc(it) }
        mBinding.sortSizeAsc.setOnClickListener { sortBySizeAsc(it) }
        mBinding.sortSizeDesc.setOnClickListener { sortBySizeDesc(it) }
        mBinding.sortNameAsc.setOnClickListener { sortByNameAsc(it) }
        mBinding.sortNameDesc.setOnClickListener { sortByNameDesc(it) }
        mBinding.selectAll.setOnClickListener { selectAll(it) }
        mBinding.docMove.setOnClickListener { moveSelected(it) }
        mBinding.docDelete.setOnClickListener { showDeleteSelectedDialog(it) }
        mBinding.docRename.setOnClickListener { showRenameSelectedDialog(it) }
        mBinding.docShare.setOnClickListener { showShareDialog(it) }
    }

    private fun onIgnoredClick(view: View) {
        // ignored
    }

    /**
     * Re-sorts the data the adapters already hold, without reading the disk again, then closes the
     * panel. Keeping the comparator means later loads use it too.
     */
    private fun setSortComparator(comparator: Comparator<DocumentFile>) {
        sortComparator = comparator
        folderAdapter.sort(sortComparator)
        documentAdapter.sort(sortComparator)
        gridAdapter.sort(sortComparator)
        mBinding.sortLayout.visibility = View.GONE
    }

    /**
     * Exactly one of the six entries ends up selected and bold, matched by view id.
     */
    private fun updateSortHighlight(selectedView: TextView) {
        listOf(
            mBinding.sortTimeAsc, mBinding.sortTimeDesc,
            mBinding.sortSizeAsc, mBinding.sortSizeDesc,
            mBinding.sortNameAsc, mBinding.sortNameDesc
        ).forEach { textView ->
            if (textView.id == selectedView.id) {
                textView.isSelected = true
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.isSelected = false
                textView.typeface = Typeface.DEFAULT
            }
        }
    }

    private fun sortByTimeAsc(v: View) {
        // Each handler highlights its entry, then applies the comparator, which also closes the
        // menu.
        updateSortHighlight(mBinding.sortTimeAsc)
        setSortComparator(TimeAscComparator())
    }

    private fun sortByTimeDesc(v: View) {
        updateSortHighlight(mBinding.sortTimeDesc)
        setSortComparator(TimeDescComparator())
    }

    private fun sortBySizeAsc(v: View) {
        updateSortHighlight(mBinding.sortSizeAsc)
        setSortComparator(SizeAscComparator())
    }

    private fun sortBySizeDesc(v: View) {
        updateSortHighlight(mBinding.sortSizeDesc)
        setSortComparator(SizeDescComparator())
    }

    private fun sortByNameAsc(v: View) {
        updateSortHighlight(mBinding.sortNameAsc)
        setSortComparator(NameAscComparator())
    }

    private fun sortByNameDesc(v: View) {
        updateSortHighlight(mBinding.sortNameDesc)
        setSortComparator(NameDescComparator())
    }

    private fun selectAll(view: View) {
        // Clearing the search reruns applyFilter with an empty string. That neither exits select
        // mode nor hides anything, so every item is visible before it is checked.
        mBinding.search.setText("")
        // Folders are not selected: folderAdapter is left alone.
        documentAdapter.selectAll()
        gridAdapter.selectAll()

        selectedItems.clear()
        // Selection is copied from allItems, the documents from the last folder load; the search
        // is cleared first, so all of them show.
        selectedItems.addAll(allItems)
        // With two or more documents rename is disabled. A folder holding a single document leaves
        // it enabled.
        mBinding.docRename.isEnabled = selectedItems.size <= 1
    }

    private fun moveSelected(view: View) {
        // Passes the live selection list.
        DocMoveActivity.start(requireContext(), selectedItems)
    }

    private fun showRenameSelectedDialog(view: View) {
        // Acts only when exactly one document is selected; with any other count nothing happens.
        if (selectedItems.size == 1) {
            val documentFile = selectedItems[0]
            if (inputDialog == null) {
                inputDialog = InputDialog(requireContext())
            }
            val oldName = documentFile.file.name
            inputDialog!!.showWithText(oldName)
            inputDialog!!.setValidator(object : InputDialog.InputValidator {
                override fun validate(fileName: String): Boolean {
                    // An empty name or the unchanged name is accepted without renaming anything.
                    if (TextUtils.isEmpty(fileName) || TextUtils.equals(fileName, oldName)) {
                        return true;
                    }
                    // On success the posted event makes the observer recount and reload. The
                    // boolean result goes back to the dialog.
                    val rename = documentFile.rename(fileName)
                    if (rename) {
                        post(DocumentsChangedEvent.INSTANCE)
                    }
                    return rename
                }
            })
        }
    }

    /**
     * On confirm, deletes every selected document, then refreshes directly. loadFolder also exits
     * select mode.
     */
    private fun showDeleteSelectedDialog(v: View) {
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle(getString(R.string.tip_title))
        dialog.setContent(getString(R.string.delete_alert))
        dialog.setLeftButton(getString(R.string.delete_confirm)) {
            for (documentFile in selectedItems) {
                documentFile.delete()
            }
            updateDocCount()
            loadFolder(currentFolder)
        }
        dialog.setRightButton(getString(R.string.delete_cancel))
        dialog.show()
    }

    /**
     * Creates a folder inside currentFolder from the typed name.
     */
    private fun showCreateFolderDialog() {
        val dialog = InputDialog(requireContext())
        dialog.setTitle(getString(R.string.create_folder))
        dialog.setValidator(object : InputDialog.InputValidator {
            override fun validate(fileName: String): Boolean {
                // With an empty name the path ends in '/', which java.io.File normalizes to
                // currentFolder itself, an existing directory, so it is rejected. A name such as
                // "a/b" makes mkdirs create both levels.
                val newFolder = File(currentFolder.path + '/' + fileName)
                if (newFolder.exists() && newFolder.isDirectory) {
                    return false
                }
                newFolder.mkdirs()
                loadFolder(currentFolder)
                return true
            }
        })
        dialog.showWithText("")
    }

    /**
     * Select mode is the footer's visibility: VISIBLE while selecting, INVISIBLE otherwise.
     * INVISIBLE keeps the footer's layout space.
     */
    private fun isSelectMode(): Boolean {
        return mBinding.docFooter.visibility == View.VISIBLE
    }

    private fun enterSelectMode() {
        mBinding.back.visibility = View.VISIBLE
        mBinding.selectAll.visibility = View.VISIBLE
        mBinding.docFooter.visibility = View.VISIBLE
        // While selecting, folders are disabled in the list and the grid switches to checkbox
        // behaviour. The posted event tells other listeners.
        folderAdapter.setDisabled(true)
        gridAdapter.setSelectionMode(true)
        post(SelectModeEnteredEvent.INSTANCE)
    }

    /**
     * Resets every adapter's selection and the footer. It runs on each loadFolder, so
     * SelectModeExitedEvent is posted on every reload too.
     */
    private fun exitSelectMode() {
        selectedItems.clear()
        folderAdapter.deselectAll()
        documentAdapter.deselectAll()
        gridAdapter.clearSelection()
        folderAdapter.setDisabled(false)
        gridAdapter.setSelectionMode(false)
        mBinding.back.visibility = View.GONE
        mBinding.selectAll.visibility = View.GONE
        mBinding.docFooter.visibility = View.INVISIBLE
        post(SelectModeExitedEvent.INSTANCE)
    }

    private fun isRootFolder(): Boolean {
        // Compares path strings, so the same folder spelled differently would not count as the
        // root.
        return TextUtils.equals(rootFolder.path, currentFolder.path)
    }

    private fun navigateUp() {
        // Only reached below the root, since handleBackPressed checks isRootFolder first, so a
        // parent exists.
        currentFolder = currentFolder.parentFile!!
        loadFolder(currentFolder)
    }

    private fun applyFilter(filterString: String) {

        // Only a non-empty filter leaves select mode. Clearing the search keeps the current
        // selection, which selectAll relies on.
        if (!TextUtils.isEmpty(filterString)) {
            if (isSelectMode()) {
                exitSelectMode()
            }
        }

        folderAdapter.filter(filterString)
        documentAdapter.filter(filterString)
        gridAdapter.filter(filterString)

        // All three adapters received the same filter, and the grid adapter's emptiness decides
        // the empty view in both layouts.
        setEmptyVisible(gridAdapter.isEmpty)
    }

    private fun showSortMenu(v: View) {
        hideKeyboard()
        mBinding.sortLayout.visibility = View.VISIBLE
        val comparator = sortComparator
        // If the comparator matches none of these classes, the previous highlight is left as it
        // was.
        when (comparator) {
            is TimeAscComparator -> updateSortHighlight(mBinding.sortTimeAsc)
            is TimeDescComparator -> updateSortHighlight(mBinding.sortTimeDesc)
            is SizeAscComparator -> updateSortHighlight(mBinding.sortSizeAsc)
            is SizeDescComparator -> updateSortHighlight(mBinding.sortSizeDesc)
            is NameDescComparator -> updateSortHighlight(mBinding.sortNameDesc)
            is NameAscComparator -> updateSortHighlight(mBinding.sortNameAsc)
        }
    }

    private fun hideSortMenu(v: View) {
        mBinding.sortLayout.visibility = View.GONE
    }

    private fun onCancelSelectClick(view: View) {
        exitSelectMode()
    }

    private fun onCreateFolderClick(view: View) {
        showCreateFolderDialog()
    }

    /**
     * Documents toggle selection. The first check enters select mode, and unchecking the last one
     * leaves it. For example, check two, then uncheck both: the second uncheck brings the size to
     * 0 and exits.
     */
    override fun onItemSelectionChanged(documentFile: DocumentFile, checked: Boolean, position: IntArray) {
        hideKeyboard()
        if (documentFile.file.isFile) {
            if (!isSelectMode()) {
                enterSelectMode()
            }
            if (checked) {
                selectedItems.add(documentFile)
                mBinding.docRename.isEnabled = selectedItems.size <= 1
            } else {
                selectedItems.remove(documentFile)
                mBinding.docRename.isEnabled = selectedItems.size <= 1
                if (selectedItems.size == 0) {
                    exitSelectMode()
                }
            }
        } else {
            // Folders are never selected. Instead a floating menu is anchored at the two-element
            // position array.
            Logger.info("show:${position[0]}:${position[1]}")
            mBinding.folderFloatingLayout.visibility = View.VISIBLE
            mBinding.folderFloatingLayout.anchorAt(position)
            mBinding.folderFloatingLayout.setOnClickListener { hideFolderMenu() }
            val folder = documentFile.file
            // The handlers are rebound on every tap, capturing this folder, so the menu always
            // acts on the folder tapped last.
            mBinding.folderRename.setOnClickListener { showRenameFolderDialog(folder) }
            mBinding.folderDelete.setOnClickListener { showDeleteFolderDialog(folder) }
            mBinding.folderMove.setOnClickListener { moveFolder(folder) }
        }
    }

    private fun showDeleteFolderDialog(folder: File) {
        mBinding.folderFloatingLayout.visibility = View.GONE
        val dialog = ConfirmDialog(requireContext())
        dialog.setTitle(getString(R.string.tip_title))
        dialog.setContent(getString(R.string.delete_alert))
        // Removes the folder and its contents; the posted event triggers the recount and reload
        // through the observer.
        dialog.setLeftButton(getString(R.string.delete_confirm)) {
            deleteRecursively(folder)
            mBinding.folderFloatingLayout.visibility = View.GONE
            post(DocumentsChangedEvent.INSTANCE)
        }
        dialog.setRightButton(getString(R.string.delete_cancel))
        dialog.show()
    }

    private fun moveFolder(folder: File) {
        mBinding.folderFloatingLayout.visibility = View.GONE
        // Moves the single folder, wrapped without a record.
        DocMoveActivity.start(requireContext(), listOf(DocumentFile(folder)))
    }

    private fun hideFolderMenu() {
        mBinding.folderFloatingLayout.visibility = View.GONE
    }

    /**
     * Uses the same shared dialog and the same accept rules as document rename, but renames
     * through renameFolder.
     */
    private fun showRenameFolderDialog(folder: File) {
        mBinding.folderFloatingLayout.visibility = View.GONE
        if (inputDialog == null) {
            inputDialog = InputDialog(requireContext())
        }
        val oldName = folder.name
        inputDialog!!.showWithText(oldName)
        inputDialog!!.setValidator(object : InputDialog.InputValidator {
            override fun validate(fileName: String): Boolean {
                if (TextUtils.isEmpty(fileName) || TextUtils.equals(fileName, oldName)) {
                    return true;
                }
                val rename = renameFolder(folder, fileName)
                if (rename) {
                    post(DocumentsChangedEvent.INSTANCE)
                }
                return rename
            }
        })
    }

    override fun onItemClick(documentFile: DocumentFile) {
        // Folders open only outside select mode. currentFolder is set first so the path bar
        // reflects the new folder.
        if (documentFile.file.isDirectory) {
            if (isSelectMode()) {
                return
            }
            currentFolder = documentFile.file
            loadFolder(documentFile.file)
        } else if (documentFile.file.isFile) {
            openDocument(documentFile)
        }
    }

    /**
     * Does nothing in select mode or when the document has no record. Type "zjsm" opens
     * ScanResultActivity with the stored path; every other type opens the general result screen.
     */
    private fun openDocument(documentFile: DocumentFile) {
        if (isSelectMode()) {
            return
        }
        val document = documentFile.document
        if (document != null) {
            Logger.info(document.toString())
            if (document.type == "zjsm") {
                ScanResultActivity.startWithPath(requireContext(), document.path)
            } else {
                requireContext().startGeneralResult(document)
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the work belongs to the fragment's lifecycle. Shows loading,
     * builds one Word file per selected document with a record, then dismisses loading and shares
     * the files. Documents that yield no text or pages are skipped, so the shared list can be
     * shorter than the selection, or empty.
     */
    private fun generateWord(documentFiles: List<DocumentFile>) {
        lifecycleScope.launch {
            setActivityTitle("")
            val pdfPaths = ArrayList<String>()
            for (documentFile in documentFiles) {
                val document = documentFile.document
                if (document != null) {
                    // Types in this list, the codes from ItemCountConfig plus the fixed names and
                    // the two getter values, are recognized again from their images with the
                    // GENERAL_TEXT module. All other types are rebuilt from their own module's
                    // pageList.
                    var documents = ArrayList<String>()
                    documents.addAll(ItemCountConfig.getJsCodes())
                    documents.addAll(arrayListOf(
                        "zjsm", getOcrTable(),
                        "tp_pdf", "wz", "pdf", getDocConvert2()
                    ))
                    // 我们需要所有图片，然后重新 OCR
                    if (documents.contains(document.type)) {
                        val recognizeModule =
                            OcrModuleFactory.createModule(requireContext(), "GENERAL_TEXT")
                        val texts = recognizeModule.waitRecognize(document.imageArrayList())
                        if (texts != null && texts.isNotEmpty()) {
                            val pdfPath = PdfExporter().saveWord(requireContext(), texts)
                            pdfPaths.add(pdfPath)
                        }
                    } else {
                        val layoutModule =
                            OcrModuleFactory.createModule(requireContext(), document.type)
                        layoutModule.loadDocument(document) { }
                        val pages = layoutModule.pageList
                        if (pages.isNotEmpty()) {
                            val pdfPath = PdfExporter().saveWord(requireContext(), pages)
                            pdfPaths.add(pdfPath)
                        }
                    }
                }
            }

            // Turns each output path into a content URI. The authority must match a FileProvider
            // declared by the app, and getUriForFile throws IllegalArgumentException for a path
            // outside that provider's configured roots.
            val urls = ArrayList<Uri>()
            pdfPaths.forEach { path ->
                urls.add(
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".scanner.FILE_PROVIDER",
                        File(path)
                    )
                )
            }
            // Loading is dismissed before the share sheet opens.
            notifyHostActivity()
            shareUris(requireContext(), urls, "application/octet-stream")
        }
    }

    /**
     * Chooses OCR more narrowly than generateWord. A "wz" or "pdf" document, for example, is
     * recognized again for Word but exported from its pages here.
     */
    private fun generatePdf(documentFiles: List<DocumentFile>) {
        lifecycleScope.launch {
            setActivityTitle("")
            val pdfPaths = ArrayList<String>()
            for (documentFile in documentFiles) {
                val document = documentFile.document
                if (document != null) {
                    // These three types go through OCR of their images; all are saved with
                    // savePdf, the rest from their saved pages.
                    if (document.type != "tp_pdf" && document.type != "zjsm" && document.type != getOcrTable()) {
                        val layoutModule =
                            OcrModuleFactory.createModule(requireContext(), document.type)
                        layoutModule.loadDocument(document) { }
                        val pages = layoutModule.pageList
                        if (pages.isNotEmpty()) {
                            val pdfPath = PdfExporter().savePdf(requireContext(), pages)
                            pdfPaths.add(pdfPath)
                        }
                    } else {
                        val recognizeModule =
                            OcrModuleFactory.createModule(requireContext(), "GENERAL_TEXT")
                        val texts = recognizeModule.waitRecognize(document.imageArrayList())
                        if (texts != null && texts.isNotEmpty()) {
                            val pdfPath = PdfExporter().savePdf(requireContext(), texts)
                            pdfPaths.add(pdfPath)
                        }
                    }
                }
            }

            val urls = ArrayList<Uri>()
            pdfPaths.forEach { path ->
                urls.add(
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".scanner.FILE_PROVIDER",
                        File(path)
                    )
                )
            }
            notifyHostActivity()
            shareUris(requireContext(), urls, "application/octet-stream")
        }
    }

    /**
     * Offers three outputs for the selection: raw images, PDF or Word.
     */
    private fun showShareDialog(v: View) {
        val dialog = ActionSheetDialog(requireContext())
        dialog.setActionListener(object : ActionSheetDialog.ActionListener {
            override fun onFirstAction() {
                // 合并图片输出
                val images = ArrayList<String>()
                // Concatenates images in selection order. For example, two documents with 3 and 2
                // images give 5 URIs. Documents without a record add nothing, and no loading
                // indicator is shown.
                for (item in selectedItems) {
                    val doc = item.document
                    if (doc != null) {
                        images.addAll(doc.imageArrayList())
                    }
                }
                val urls = ArrayList<Uri>()
                images.forEach { path ->
                    urls.add(
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireContext().packageName + ".scanner.FILE_PROVIDER",
                            File(path)
                        )
                    )
                }
                shareUris(requireContext(), urls, "image/*", "图片分享中")
            }

            override fun onSecondAction() {
                // Both export actions receive the live selectedItems list.
                generatePdf(selectedItems)
            }

            override fun onThirdAction() {
                generateWord(selectedItems)
            }
        })
        dialog.show()
    }

    /**
     * Shows the host BaseActivity's loading indicator with this message; with any other context it
     * does nothing.
     */
    private fun setActivityTitle(message: String) {
        if (requireContext() is BaseActivity) {
            (requireContext() as BaseActivity).showLoading(message)
        }
    }

    /**
     * Hides the loading indicator shown by setActivityTitle, under the same BaseActivity check.
     */
    private fun notifyHostActivity() {
        if (requireContext() is BaseActivity) {
            (requireContext() as BaseActivity).dismissLoading()
        }
    }

    /**
     * Builds breadcrumbs by walking up from currentFolder to rootFolder. The list is leaf-first
     * and is drawn in reverse. For root/A/B the list is [B, A, root], shown as the all-documents
     * label, then A, then B. currentFolder must lie under rootFolder, or parentFile eventually
     * becomes null and the !! throws.
     */
    private fun updatePathBar() {
        if (!isRootFolder()) {
            mBinding.pathLayout.visibility = View.VISIBLE
            // Old crumbs are removed, so each load redraws the bar from scratch.
            mBinding.pathContainer.removeAllViews()
            val pathItemFolders = ArrayList<File>()
            var folder = currentFolder
            while (!TextUtils.equals(rootFolder.path, folder.path)) {
                pathItemFolders.add(folder)
                folder = folder.parentFile!!
            }
            pathItemFolders.add(rootFolder)
            for (i in pathItemFolders.size - 1 downTo 0) {
                val itemBinding = PathItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                // Index 0 is the current folder: it is highlighted, and its arrow becomes a back
                // button; the other arrows ignore clicks.
                if (i == 0) {
                    itemBinding.arrow.setImageResource(R.drawable.ic_doc_path_back)
                    itemBinding.name.isSelected = true
                    itemBinding.arrow.setOnClickListener { navigateToPathParent(pathItemFolders, i, it) }
                } else {
                    itemBinding.name.isSelected = false
                    itemBinding.arrow.setImageResource(R.drawable.ic_arrow_right)
                    itemBinding.arrow.setOnClickListener { noop() }
                }
                // The last index is the root, labelled with a string resource instead of its
                // folder name.
                if (i == pathItemFolders.size - 1) {
                    itemBinding.name.text = getString(R.string.all_document)
                } else {
                    itemBinding.name.text = pathItemFolders[i].name
                }
                mBinding.pathContainer.addView(itemBinding.root)
                // Each lambda captures its own i, so a crumb opens exactly its folder.
                itemBinding.root.setOnClickListener { openPathItem(pathItemFolders, i, it) }
            }
        } else {
            mBinding.pathLayout.visibility = View.GONE
        }
    }

    private fun noop() {
        // ignored
    }

    /**
     * Bound only on index 0, so it moves to the current folder's parent; from root/A/B it goes to
     * root/A. Ignored in select mode.
     */
    private fun navigateToPathParent(pathItemFolders: List<File>, i: Int, v: View) {
        if (isSelectMode()) {
            return
        }
        val docFile = pathItemFolders[i]
        currentFolder = docFile.parentFile!!
        loadFolder(currentFolder)
    }

    /**
     * Opens the crumb's folder, or reloads it if it is the current one; ignored in select mode.
     */
    private fun openPathItem(pathItemFolders: List<File>, i: Int, v: View) {
        if (isSelectMode()) {
            return
        }
        val docFile = pathItemFolders[i]
        currentFolder = docFile
        loadFolder(currentFolder)
    }
}
