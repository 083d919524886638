/*
 * Lets the user pick a destination folder inside the documents directory and move the paths passed
 * by start into it. onCreate reads the "file" extra. loadFolder then lists the subfolders of
 * currentFolder into the adapter, while updatePathBar rebuilds a path bar from rootFolder down to
 * currentFolder. Tapping a folder row or a path item changes currentFolder and reloads, so
 * currentFolder is the state that all navigation writes and moveFiles reads. The move button moves
 * each path into currentFolder, posts a change event and closes.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileHelper
import com.tools.app.common.DocumentsChangedEvent
import com.tools.app.common.isSkinIV
import com.tools.app.common.moveFolder
import com.tools.app.db.AppDatabase
import com.tools.app.flowbus.post
import com.tools.app.ui.adapter.DocumentActionListener
import com.tools.app.ui.adapter.FolderAdapter
import app.binding.ActivityDocumentMoveBinding
import app.binding.PathItemBinding
import app.dialog.InputDialog
import app.ocr.model.DocumentFile
import app.sort.TimeAscComparator
import java.io.File

class DocMoveActivity : BaseActivity(), DocumentActionListener {
    private lateinit var rootFolder: File
    private var startInFolder = false
    /**
     * Set only when the first selected path is a directory; loadFolder compares every listed
     * folder's path with it.
     */
    private var initialFolder: File? = null
    private lateinit var currentFolder: File
    /**
     * Absolute paths from the "file" extra, read once in onCreate and used again by moveFiles.
     */
    private var selectedPaths: ArrayList<String>? = null
    private var sortComparator: Comparator<DocumentFile> = TimeAscComparator()
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val binding: ActivityDocumentMoveBinding by lazy(DocMoveActivityBindingInflater(this))
    private val adapter = FolderAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        rootFolder = File(FileHelper.getDocumentsDir(this@DocMoveActivity))
        currentFolder = rootFolder
        linearLayoutManager = LinearLayoutManager(this@DocMoveActivity)
        adapter.setListener(this)
        selectedPaths = intent.getStringArrayListExtra("file")

        // Nothing to move: close right away
        val list = selectedPaths
        if (list.isNullOrEmpty()) {
            finish()
            return
        }

        // Only the first path decides whether a folder is being moved, so a selection whose first
        // entry is a file hides nothing.
        val firstPath = File(list[0])

        // A moved folder is remembered so it is hidden from the list
        if (firstPath.isDirectory) {
            startInFolder = true
            initialFolder = firstPath
        }

        loadFolder(rootFolder)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.sort(sortComparator)

        // Create folder button click listener
        binding.createFolderButton.setOnClickListener { createFolder() }

        // Move button click listener
        binding.moveButton.setOnClickListener { moveFiles() }
    }


    private fun createFolder() {
        // Show dialog to create a new folder
        val dialog = InputDialog(this)
        dialog.setTitle(getString(R.string.create_folder))
        // The target is currentFolder plus the typed name, so typing "x" while in /docs/a creates
        // /docs/a/x. An existing directory of that name returns false and nothing is created; on
        // success the listing is reloaded so the new folder shows at once.
        dialog.setValidator { fileName ->
            val newFolder = File("${currentFolder.path}/$fileName")
            if (newFolder.exists() && newFolder.isDirectory) {
                false
            } else {
                newFolder.mkdirs()
                loadFolder(currentFolder)
                true
            }
        }
        dialog.showWithText("")
    }

    private fun moveFiles() {
        // Move files to the current folder
        selectedPaths?.forEach {
            val file = File(it)
            // Regular files are moved together with their database record, looked up by path;
            // anything else, such as a directory, goes through moveFolder.
            if (file.isFile) {
                val document = AppDatabase.getInstance().documentDao().get(it)

                DocumentFile(file, document).moveToFolder(currentFolder.path)
            } else {
                moveFolder(file, currentFolder)
            }
        }
        // Posted once after every path is handled, not once per file.
        post(DocumentsChangedEvent.INSTANCE)
        finish()
    }

    /**
     * updatePathBar reads currentFolder rather than this argument, so callers assign currentFolder
     * first, as onItemClick and the path bar listeners do. The folder must exist and be a listable
     * directory.
     */
    private fun loadFolder(folder: File) {
        // Update path bar
        updatePathBar()
        // Load contents of the selected folder
        val files = folder.listFiles()!!
        val folders = ArrayList<DocumentFile>()
        val fileList = ArrayList<DocumentFile>()

        for (file in files) {
            if (file.isDirectory) {
                // Hide the folder that is being moved
                if (!TextUtils.equals(file.path, initialFolder?.path)) {
                    folders.add(DocumentFile(file))
                }
            } else if (file.isFile) {
                val document = AppDatabase.getInstance().documentDao().get(file.path)
                fileList.add(DocumentFile(file, document))
            }
        }
        adapter.setData(folders)
    }

    private fun updatePathBar() {
        if (isAtRoot()) {
            binding.pathLayout.visibility = View.GONE
            return
        }

        binding.pathLayout.visibility = View.VISIBLE
        binding.pathContainer.removeAllViews()

        // Split the path into folder names
        val folderList = ArrayList<File>()
        var tmpFolder = currentFolder
        while (!TextUtils.equals(rootFolder.path, tmpFolder.path)) {
            folderList.add(tmpFolder)
            tmpFolder = tmpFolder.parentFile
        }
        folderList.add(rootFolder)

        // Add each folder as a separate path item to the path bar
        for (i in folderList.size - 1 downTo 0) {
            val binding: PathItemBinding = PathItemBinding.inflate(LayoutInflater.from(this), null, false)
            // Index 0 is currentFolder, whose arrow becomes a back button that opens its parent,
            // /docs/a in the example; the other arrows only act as separators.
            if (i == 0) {
                binding.arrow.setImageResource(
                    R.drawable.ic_doc_path_back
                )
                binding.name.setSelected(true)
                binding.arrow.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        currentFolder = folderList[i].parentFile
                        loadFolder(currentFolder)
                    }
                })
            } else {
                binding.name.setSelected(false)
                binding.arrow.setImageResource(
                    R.drawable.ic_arrow_right
                )
                binding.arrow.setOnClickListener {
                    // Do nothing
                }
            }
            // The last index is always rootFolder, which gets a fixed label instead of its
            // directory name.
            if (i == folderList.size - 1) {
                binding.name.text = "全部文档"
            } else {
                binding.name.text = folderList[i].name
            }
            this.binding.pathContainer.addView(binding.root)
            // Each item captures its own index, so tapping it jumps straight to that ancestor and
            // reloads.
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    currentFolder = folderList[i]
                    loadFolder(currentFolder)
                }
            })
        }
    }


    /**
     * Compares path strings, so the path bar is hidden exactly when currentFolder is the documents
     * root.
     */
    private fun isAtRoot(): Boolean = TextUtils.equals(rootFolder.path, currentFolder.path)


    override fun onItemClick(item: DocumentFile) {
        // Open the folder
        if (item.file.isDirectory) {
            currentFolder = item.file
            loadFolder(item.file)
        }
    }

    override fun onItemSelectionChanged(item: DocumentFile, isSelected: Boolean, positions: IntArray) {}

    override fun isFullScreen() = true
    override fun isLightStatusBar(): Boolean = isSkinIV()


    companion object {
        // Packs the files' paths into the "file" extra as an ArrayList, which onCreate reads back
        // with getStringArrayListExtra.
        fun start(context: Context, files: List<DocumentFile>) {
            val paths = ArrayList<String>()
            files.forEach {
                paths.add(it.file.path)
            }
            val intent = Intent(context, DocMoveActivity::class.java)
            intent.putExtra("file", paths)
            context.startActivity(intent)
        }
    }
}
