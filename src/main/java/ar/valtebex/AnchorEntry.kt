/*
 * Holds an anchor with its label text, length and hit count.
 */
package ar.valtebex

import com.google.ar.core.Anchor
import com.google.ar.sceneform.AnchorNode

data class AnchorEntry(
    var dataText: String,
    val anchor: Anchor,
    var length: Double,
    var count: Int = 1
) {

    /**
     * Created once from the constructor's anchor and left out of equals and copy, since it is
     * declared in the class body.
     */
    var anchorNode: AnchorNode = AnchorNode(anchor)

    override fun toString(): String {
        return "AnchorInfoBean(dataText=$dataText, anchor=$anchor, length=$length, count=$count)"
    }
}
