/*
 * After a save, start passes the Document as a Serializable "doc" extra, and onCreate reads it
 * back to load its cover with Glide. The documents button calls startMain("DOC") before closing
 * this screen, and the complete button only closes it.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ActivitySavedBinding
import com.bumptech.glide.Glide
import com.tools.app.base.BaseActivity
import com.tools.app.common.startMain
import com.tools.app.db.Document

/**
 * Confirms a saved document: shows its cover image and leads to the documents tab.
 */
class SavedResultActivity : BaseActivity() {

    private val binding by lazy { ActivitySavedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra, or one of another type, gives null, so no image loads but both buttons
        // still work.
        val doc = intent.getSerializableExtra("doc") as? Document
        doc?.cover()?.let { Glide.with(binding.image).load(it).into(binding.image) }
        binding.toDocuments.setOnClickListener {
            startMain("DOC")
            finish()
        }
        binding.complete.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, doc: Document) {
            context.startActivity(Intent(context, SavedResultActivity::class.java).putExtra("doc", doc))
        }
    }
}
