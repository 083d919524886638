/*
 * Every other position returns early and keeps zero offsets; a single item is both first and last,
 * so it gets both.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and last item of a horizontal mode picker by half the free width, so that a
 * snap helper can bring every item, the ends included, to the centre of the list.
 */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != 0 && position != count - 1) return
        // A view that is not measured yet is measured unconstrained to get its natural width.
        if (view.measuredWidth == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        // Example: a list 1080 wide and an item 200 wide give 440 on that side; an item wider than
        // the list gives 0.
        val edge = ((parent.width - view.measuredWidth) / 2).coerceAtLeast(0)
        if (position == 0) outRect.left = edge
        if (position == count - 1) outRect.right = edge
    }
}
