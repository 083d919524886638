/*
 * Maps Document objects to and from rows of the document table through the helper it is given. get
 * looks up by path, while update and delete match by id, so a Document must come from get or
 * insert first. values writes every column except id, which SQLite assigns.
 */
package com.tools.app.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper

/**
 * The document table: one row per saved document, found by its path.
 */
class DocumentDao(private val helper: SQLiteOpenHelper) {

    operator fun get(path: String): Document? =
        helper.readableDatabase.query("document", null, "path = ?", arrayOf(path), null, null, null).use {
            // path is UNIQUE, so at most one row matches; no row gives null.
            if (it.moveToFirst()) read(it) else null
        }

    fun insert(document: Document) {
        // SQLiteDatabase.insert returns -1 on failure, for example when the path is already
        // stored, and that -1 becomes the id.
        document.id = helper.writableDatabase.insert("document", null, values(document))
    }

    fun update(document: Document) {
        helper.writableDatabase.update("document", values(document), "id = ?", arrayOf(document.id.toString()))
    }

    fun delete(document: Document) {
        helper.writableDatabase.delete("document", "id = ?", arrayOf(document.id.toString()))
    }

    /**
     * Only clears rows; files on disk are not touched by this call.
     */
    fun deleteAll() {
        helper.writableDatabase.delete("document", null, null)
    }

    private fun values(document: Document) = ContentValues().apply {
        put("path", document.path)
        put("title", document.title)
        put("type", document.type)
        put("content", document.content)
        put("img_path", document.imgPath)
        put("size", document.size)
        put("create_time", document.createTime)
        put("edit_time", document.editTime)
    }

    private fun read(cursor: Cursor) = Document().apply {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
        path = cursor.getString(cursor.getColumnIndexOrThrow("path"))
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
        type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
        // A NULL content column reads back as null.
        content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
        imgPath = cursor.getString(cursor.getColumnIndexOrThrow("img_path"))
        size = cursor.getLong(cursor.getColumnIndexOrThrow("size"))
        createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"))
        editTime = cursor.getLong(cursor.getColumnIndexOrThrow("edit_time"))
    }
}
