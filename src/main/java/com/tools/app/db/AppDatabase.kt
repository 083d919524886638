/*
 * Opens the app's SQLite file through SQLiteOpenHelper, creating the document table on first open,
 * and exposes one shared DocumentDao bound to this helper. getInstance builds the single helper
 * lazily under a lock.
 */
package com.tools.app.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tools.app.appContext

/**
 * The app's SQLite database, documents.db.
 */
class AppDatabase private constructor() : SQLiteOpenHelper(appContext, "documents.db", null, 1) {
    private val documentDao = DocumentDao(this)

    fun documentDao() = documentDao

    override fun onCreate(db: SQLiteDatabase) {
        // path is UNIQUE, so a second row with the same path fails to insert.
        db.execSQL(
            "CREATE TABLE document (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT NOT NULL UNIQUE, " +
                "title TEXT NOT NULL, type TEXT NOT NULL, content TEXT, img_path TEXT NOT NULL, " +
                "size INTEGER NOT NULL, create_time INTEGER NOT NULL, edit_time INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(): AppDatabase = instance ?: AppDatabase().also { instance = it }
    }
}
