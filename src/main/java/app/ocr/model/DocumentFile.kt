/*
 * Pairs a file on disk with an optional database Document row and keeps the row in step when the
 * file is renamed, moved or deleted. rename and moveToFolder build a target path and pass it to
 * moveToPath, which renames the file and then updates the row's title, path and edit time through
 * the documentDao. updatePathOnMove only rewrites the stored path after a parent folder has
 * already moved.
 */
package app.ocr.model

import android.text.TextUtils

import com.tools.app.db.AppDatabase
import com.tools.app.db.Document
import com.tools.app.utils.Logger

import java.io.File

class DocumentFile(val file: File, val document: Document? = null, var marked: Boolean = false) {
    /**
     * Returns true when the target equals the current path, refreshing only the edit time. Returns
     * false if a regular file already occupies the target or renameTo fails, and then leaves both
     * the file and the row unchanged.
     */
    private fun moveToPath(str: String?): Boolean {
        if (TextUtils.equals(str, file.path)) {
            if (document != null) {
                document.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(document)
            }
            return true
        }
        val file = File(str)
        if (file.exists() && file.isFile()) {
            return false
        }
        if (this.file.renameTo(file)) {
            if (document != null) {
                document.title = file.name
                document.path = file.path
                document.editTime = System.currentTimeMillis()
                AppDatabase.getInstance().documentDao().update(document)
            }
            Logger.info("move to " + file.path)
            return true
        }
        return false
    }

    fun delete() {
        file.delete()
        if (document != null) {
            AppDatabase.getInstance().documentDao().delete(document)
        }
    }

    fun moveToFolder(path: String): Boolean {
        val folderFile = File(path)
        if (!folderFile.exists() || !folderFile.isDirectory()) {
            return false
        }
        if (path == file.parent) {
            Logger.info("same folder, return");
            return true
        }
        return moveToPath(path + "/" + this.file.name)
    }

    /**
     * 当移动文件夹时，由于路径变化需要更新数据库中的文件路径
     * @param oldParent 原父目录
     * @param newParent 新父目录
     */
    fun updatePathOnMove(oldParent: File, newParent: File) {
        Logger.info("move from " + oldParent.path + " to " + newParent.path);
        // The trailing slash stops /a/bc from matching parent /a/b. For example, oldParent /a/b,
        // newParent /c and path /a/b/d/x.pdf give relativePath /d/x.pdf and a new path of
        // /c/d/x.pdf.
        if (document != null && document.path.startsWith(oldParent.path + "/")) {
            val relativePath = document.path.substring(oldParent.path.length)
            Logger.info("append $relativePath")
            document.path = newParent.path + relativePath
            AppDatabase.getInstance().documentDao().update(document)
        }
    }

    fun rename(fileName: String): Boolean {
        return moveToPath(file.parent + "/" + fileName)
    }
}
