/*
 * Immutable: getStyle always returns the id the holder was built with.
 */
package app.model

/**
 * Holds the style resource of the one-key login page; -1 means none.
 */
class StyleIdHolder(private val id: Int) {
    fun getStyle(): Int = id
}
