/*
 * Adds equal spacing between the cells of a grid RecyclerView and paints that spacing as coloured
 * strips. getItemOffsets reserves a bottom gap under each item and splits the horizontal gap
 * across a row's columns so every cell loses the same width, then optionally spreads edge padding
 * over the columns. onDraw fills the bottom and right gaps of the attached children. All settings
 * come from a Builder read on each layout and draw pass, and span counts come from a
 * GridLayoutManager or StaggeredGridLayoutManager.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridItemDecoration(
    builder: Builder,
) : RecyclerView.ItemDecoration() {
    /**
     * Assigned in setupPaints from init, because the constructor parameter of the same name is not
     * a property.
     */
    private lateinit var builder: Builder
    private lateinit var horizontalPaint: Paint
    private lateinit var verticalPaint: Paint

    init {
        setupPaints(builder)
    }

    private fun getSpanCount(parent: RecyclerView): Int {
        // Stays -1 when the layout manager is neither grid type.
        var spanCount = -1
        val layoutManager = parent.layoutManager
        when (layoutManager) {
            is GridLayoutManager -> {
                spanCount = layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                spanCount = layoutManager.spanCount
            }
        }
        return spanCount
    }

    private fun isLastRowOrColumn(
        parent: RecyclerView,
        position: Int,
        spanCount: Int,
        childCount: Int,
    ): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Positions from childCount minus the remainder onward count as the last row; e.g. 10
            // items in 3 spans gives 10 - 1 = 9, so only position 9 qualifies.
            return position >= childCount - childCount % spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val orientation = layoutManager.orientation
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return position >= childCount - childCount % spanCount
            } else {
                // In a horizontal staggered grid the last span of each group counts instead, e.g.
                // positions 2, 5 and 8 with 3 spans.
                return (position + 1) % spanCount == 0
            }
        }
        return false
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // view type 1 gets a divider only when headers are enabled
            if (parent.getChildViewHolder(child).itemViewType == 1) {
                if (!builder.isDrawForHeaders) continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip covers the child's width including margins and sits directly under its
            // bottom margin, in the gap getItemOffsets reserved.
            val left = child.left - params.leftMargin
            val right = child.right + params.rightMargin
            val top = child.bottom + params.bottomMargin
            val bottom = top + builder.dividerHeight
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), horizontalPaint)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // With -1 from getSpanCount, position % -1 is 0 and no vertical divider is drawn.
            val spanCount = getSpanCount(parent)

            if (position % spanCount != 0) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.top - params.topMargin
                // Extended by dividerHeight so the vertical strip also fills the corner where it
                // meets the horizontal strip below.
                val bottom = child.bottom + params.bottomMargin + builder.dividerHeight
                val left = child.right + params.rightMargin
                val right = left + builder.dividerWidth
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), verticalPaint)
            }
        }
    }

    // Spreads the start and end padding over the columns of a row
    private fun adjustHorizontalOffsets(outRect: Rect, spanCount: Int, position: Int) {
        if (builder.paddingEnd == 0 && builder.paddingStart == 0) {
            return
        }
        val totalOffset = builder.paddingStart + builder.paddingEnd
        // E.g. paddingStart 30, paddingEnd 30 and 3 spans give 20 per column: column 0 gets left
        // +30 and right -10, column 1 gets +10 and +10, column 2 gets -10 and +30, so the outer
        // edges get the padding while each cell gives up 20 px.
        val offsetPerColumn = totalOffset / spanCount
        val column = position % spanCount
        outRect.left += builder.paddingStart - column * offsetPerColumn
        outRect.right += (column + 1) * offsetPerColumn - builder.paddingStart
    }

    private fun setupPaints(builder: Builder) {
        this.builder = builder
        // Both paints fill solid rectangles and differ only in colour.
        val dividerStyle = Paint.Style.FILL
        verticalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        verticalPaint.style = dividerStyle
        verticalPaint.color = builder.verticalColor
        horizontalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        horizontalPaint.style = dividerStyle
        horizontalPaint.color = builder.horizontalColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spanCount = getSpanCount(parent)
        // Uses the adapter's item count rather than the attached children so the last-row test
        // sees the whole list; the adapter must be set or this throws.
        val childCount = parent.adapter!!.itemCount
        var position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        if (builder.isIncludeStart) {
            // With isIncludeStart the first item becomes a header at position -1 and the rest are
            // counted from 0.
            --position
        }
        // The header gets only a bottom divider; any negative position then returns with the
        // offsets set so far.
        if (builder.isDrawForHeaders && position == -1) {
            outRect.set(0, 0, 0, builder.dividerHeight)
        }
        if (position < 0) {
            return
        }
        val column = position % spanCount
        // E.g. dividerWidth 12 with 3 spans gives column 0 left 0 and right 8, column 1 left 4 and
        // right 4, column 2 left 8 and right 0: each cell gives up 8 px, and adjacent offsets sum
        // to 12.
        val left = column * builder.dividerWidth / spanCount
        val right = builder.dividerWidth - (column + 1) * builder.dividerWidth / spanCount
        val bottom: Int
        if (isLastRowOrColumn(parent, position, spanCount, childCount)) {
            // The last row gets a bottom gap only when isIncludeEnd is set.
            bottom = if (builder.isIncludeEnd) builder.dividerHeight else 0
        } else {
            bottom = builder.dividerHeight
        }
        outRect.set(left, 0, right, bottom)
        adjustHorizontalOffsets(outRect, spanCount, position)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Drawn beneath the children, into the space opened by getItemOffsets.
        drawHorizontal(c, parent)
        drawVertical(c, parent)
    }

    /**
     * Holds the settings the decoration reads on every pass; each setter returns the builder so
     * calls can be chained before build.
     */
    class Builder(private val context: Context) {
        @Px
        var paddingStart = 0
            private set
        @Px
        var paddingEnd = 0
            private set

        var dividerWidth = 0
            private set
        var dividerHeight = 0
            private set

        var horizontalColor = 0
            private set
        var verticalColor = 0
            private set

        var isIncludeStart = false
            private set
        var isDrawForHeaders = false
            private set
        var isIncludeEnd = false
            private set

        /**
         * A single size sets both gaps, so horizontal and vertical spacing stay equal.
         */
        fun setDividerSize(@Px dividerSize: Int): Builder {
            dividerHeight = dividerSize
            dividerWidth = dividerSize
            return this
        }

        fun setPadding(@Px paddingStart: Int, @Px paddingEnd: Int): Builder {
            this.paddingStart = paddingStart
            this.paddingEnd = paddingEnd
            return this
        }

        fun build(): GridItemDecoration {
            return GridItemDecoration(this)
        }
    }
}
