/*
 * Callbacks from the document adapters to the screen that lists them; a screen implements both to
 * react to item taps and checker taps.
 */
package com.tools.app.ui.adapter

import app.ocr.model.DocumentFile

/**
 * What the document adapters report to their list screen: a tap on an item, and a tap on its
 * checker (a file's new mark, or a folder's "more" button) with the tapped view's screen x,y.
 */
interface DocumentActionListener {
    fun onItemClick(f: DocumentFile)

    fun onItemSelectionChanged(f: DocumentFile, isSelected: Boolean, position: IntArray)
}
