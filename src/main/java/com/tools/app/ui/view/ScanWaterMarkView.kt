/*
 * A custom view that tiles a non-empty watermark string diagonally across its canvas in
 * half-transparent gray text. setWaterMark stores the text and asks for a redraw. onDraw then
 * rotates the canvas by -45 degrees, shifts it, and draws a grid of copies. setParam,
 * setCanvasSize and setBitmap only store values that onDraw does not read.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.tools.app.common.dpToPx
import com.tools.app.entity.ScanItem

@Keep
class ScanWaterMarkView : View {
    var mScanItem: ScanItem = ScanItem("", 0, 0, 200, 200, 1)

    @ColorInt
    val bgColor = Color.WHITE

    var viewWidth = 0
    var viewHeight = 0

    var mWaterMark = ""

    var imagePaint = Paint()
    var textPaint = Paint()

    var canvasMaskW = 0f
    var canvasMaskH = 0f
    var maskLeft = 0f
    var maskTop = 0f
    var blackPaint = Paint()
    val path = Path()

    var isPortraitMask = false

    /**
     * Spacing of the grid: each row step moves a copy 400 px along x, and each column step moves
     * it 100 px down and 100 px left, which slants the grid.
     */
    val MARK_WIDTH = 400f
    val MARK_HEIGHT = 100f
    val MARK_DIFF = 100f

    var bitmaps = arrayListOf<Bitmap>()


    /**
     * The loops in onDraw use inclusive ranges, so 20 gives 21 by 21, or 441 drawText calls per
     * frame.
     */
    var watermarkRows = 20
    var watermarkCols = 20

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    init {
        blackPaint.apply {
            color = Color.WHITE
            style = Paint.Style.FILL_AND_STROKE
        }

        imagePaint.apply {
            this.color = Color.WHITE
            this.style = Paint.Style.STROKE
            strokeWidth = dpToPx(4) * 1f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        textPaint.apply {
            textSize = dpToPx(12) * 1f
            this.color = Color.GRAY
            // This must come after the color is set, because setting the color also replaces the
            // alpha with the opaque alpha of gray.
            alpha = 128
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    fun setParam(item: ScanItem) {
        this.mScanItem = item
        calcParams()
    }

    fun calcParams() {

    }

    fun setCanvasSize(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    /**
     * An empty string makes onDraw skip all drawing.
     */
    fun setWaterMark(line: String) {
        mWaterMark = line
        invalidate()
    }

    fun setBitmap(list: ArrayList<Bitmap>) {
        this.bitmaps.clear()
        this.bitmaps.addAll(list)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The matching restore undoes the rotate and translate, so they never carry into later
        // drawing.
        canvas.save()
        // 绘制水印
        if (!TextUtils.isEmpty(mWaterMark)) {
            canvas.rotate(-45f)
            // Moves the grid origin 1200 px back along the rotated x axis.
            canvas.translate(-MARK_WIDTH * 3, 0f)

            canvas.save()
            for (i in 0..watermarkRows) {
                for (j in 0..watermarkCols) {
                    // For example, i=1 and j=2 give x = 400 - 200 = 200 and y = 200.
                    canvas.drawText(
                        mWaterMark,
                        i * MARK_WIDTH - j * MARK_DIFF,
                        j * MARK_HEIGHT,
                        textPaint
                    ) // 调整位置以创建间隙
                }
            }
            canvas.restore()
        }

        canvas.restore()

    }
}
