/*
 * Comparators for DocumentFile lists, in ascending and descending pairs by modification time, size
 * or name. Each descending comparator swaps the operands of the matching ascending one.
 */
package app.sort

import app.ocr.model.DocumentFile
import java.util.Comparator

/**
 * The six sort orders of the document lists. Time is the file's last-modified time, size the
 * document's recorded size (a folder or a file without a row counts its own length), name the file
 * name.
 */
private fun DocumentFile.sortSize(): Long = document?.size ?: file.length()

/**
 * lastModified returns 0 for a missing file, so such entries sort first.
 */
class TimeAscComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = a.file.lastModified().compareTo(b.file.lastModified())
}

class TimeDescComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = b.file.lastModified().compareTo(a.file.lastModified())
}

/**
 * A file with a document row is sorted by the recorded size even if the file on disk differs.
 * Otherwise file.length() is used, which is 0 for a missing file.
 */
class SizeAscComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = a.sortSize().compareTo(b.sortSize())
}

class SizeDescComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = b.sortSize().compareTo(a.sortSize())
}

/**
 * String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta" sorts before
 * "alpha".
 */
class NameAscComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = a.file.name.compareTo(b.file.name)
}

class NameDescComparator : Comparator<DocumentFile> {
    override fun compare(a: DocumentFile, b: DocumentFile) = b.file.name.compareTo(a.file.name)
}
