/*
 * Draws a camera-capture overlay: a translucent dark layer over the whole view, with a centered
 * cutout whose aspect ratio matches a requested mask size. Inside the cutout it draws white corner
 * brackets, a rounded outline, or a bitmap template loaded from assets. Callers pass the view size
 * through setCanvasSize and the mask size through setMaskSize. Each setter stores its values and
 * reruns calcParams, which fills the shared fields and paths that onDraw reads. getMaskRect
 * reports the same cutout bounds to callers.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.tools.app.common.FileHelper
import com.tools.app.common.dpToPx
import com.tools.app.utils.Logger

/**
 * 摄像头捕捉用的遮罩
 */
@Keep
class ScanMaskView : View {

    /**
     * Set by calcParams: true when the view height limits the cutout size, false when the view
     * width does.
     */
    var isPortraitMask = false

    var mTemplate: Bitmap? = null

    var viewWidth = 0
    var viewHeight = 0
    var maskWidth = 0
    var maskHeight = 0
    var maskRadius = 0

    var canvasMaskW = 0f
    var canvasMaskH = 0f
    var canvasMaskR = 0f
    var left = 0f
    var top = 0f

    /**
     * ARGB hex with alpha 0x88, so the camera preview stays partly visible through the dark layer.
     */
    val bgColor = Color.parseColor("#88000000")
    val cornerColor = Color.WHITE
    var maskTemplate = ""

    /**
     * 遮罩在画布中的比例
     */
    val MASK_RATIO = 0.9F

    // 绘制空心框的画笔
    var cornerPaint = Paint()
    // 背景色画笔
    var blackPaint = Paint()

    val path = Path()

    val clipPath = Path()
    val leftTop = Path()
    val leftBottom = Path()
    val rightTop = Path()
    val rightBottom = Path()

    /**
     * Length in pixels of each arm of a corner bracket.
     */
    val cornerSize = 36.dpToPx()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        blackPaint.color = bgColor
        blackPaint.style = Paint.Style.FILL_AND_STROKE
        blackPaint.isAntiAlias = true
        blackPaint.isDither = true

        cornerPaint.isAntiAlias = true
        cornerPaint.isDither = true
        cornerPaint.color = Color.WHITE
        cornerPaint.style = Paint.Style.STROKE
        cornerPaint.strokeWidth = 3.dpToPx() * 1f
        cornerPaint.strokeCap = Paint.Cap.ROUND
        cornerPaint.strokeJoin = Paint.Join.ROUND
    }

    /**
     * 计算想制作哪种遮罩
     */
    private fun calcParams() {
        // The product is nonzero only when all four sizes are nonzero. Until both setters have
        // supplied values, nothing is computed or redrawn.
        if (viewWidth * viewHeight * maskWidth * maskHeight != 0) {

            // 判断根据哪边留边距
            // 遮罩的高/宽 与 画布的高/宽 比较
            isPortraitMask = (maskHeight * 1f / maskWidth > viewHeight * 1f / viewWidth)

            // Portrait means the mask is taller relative to its width than the view, so height
            // limits it. Example: view 1080x1920, mask 300x400; 400/300 = 1.33 < 1920/1080 = 1.78,
            // so width = 972, height = 1296, which fits inside the view.
            if (isPortraitMask) {
                // 直接预留出空间
                canvasMaskH = viewHeight * MASK_RATIO
                canvasMaskW = canvasMaskH * maskWidth / maskHeight
                // The radius scales by the same factor as the sides. For example, a mask height of
                // 400 with radius 20, drawn at height 1296, gives a radius of 64.8.
                canvasMaskR = canvasMaskH * maskRadius / maskHeight
            } else {
                canvasMaskW = viewWidth * MASK_RATIO
                canvasMaskH = canvasMaskW * maskHeight / maskWidth
                canvasMaskR = canvasMaskW * maskRadius / maskWidth
            }

            // 遮罩的坐标
            left = (viewWidth - canvasMaskW) / 2
            // Centers the cutout. With a view width of 1080 and a cutout width of 972, left is 54.
            top = (viewHeight - canvasMaskH) / 2

            // 遮罩背景
            path.reset()
            // Starts as the full-view rectangle. The DIFFERENCE op below removes the cutout, so
            // blackPaint fills only the area around it.
            path.addRect(0f, 0f, viewWidth * 1f, viewHeight * 1f, Path.Direction.CW)
            clipPath.reset()
            if (hasRadius()) {
                // 创建圆角遮罩
                clipPath.addRoundRect(
                    left,
                    top,
                    left + canvasMaskW,
                    top + canvasMaskH,
                    canvasMaskR,
                    canvasMaskR,
                    Path.Direction.CW
                )
            } else {
                // 描角遮罩
                clipPath.addRect(
                    left, top, (left + canvasMaskW), (top + canvasMaskH), Path.Direction.CW
                )
                // Each corner path is an L shape: two strokes of cornerSize meeting at one cutout
                // corner. The paths are rebuilt here because left and top change with every size
                // update.
                leftTop.reset()
                leftTop.moveTo(left + cornerSize, top)
                leftTop.lineTo(left, top)
                leftTop.lineTo(left, top + cornerSize)

                leftBottom.reset()
                leftBottom.moveTo(left, top + canvasMaskH - cornerSize)
                leftBottom.lineTo(left, top + canvasMaskH)
                leftBottom.lineTo(left + cornerSize, top + canvasMaskH)

                rightTop.reset()
                rightTop.moveTo(left + canvasMaskW - cornerSize, top)
                rightTop.lineTo(left + canvasMaskW, top)
                rightTop.lineTo(left + canvasMaskW, top + cornerSize)

                rightBottom.reset()
                rightBottom.moveTo(left + canvasMaskW - cornerSize, top + canvasMaskH)
                rightBottom.lineTo(left + canvasMaskW, top + canvasMaskH)
                rightBottom.lineTo(left + canvasMaskW, top + canvasMaskH - cornerSize)
            }
            // Runs after clipPath is built in either branch, so rounded and square cutouts are
            // both subtracted from the dark layer.
            path.op(clipPath, Path.Op.DIFFERENCE)

            if (hasTemplate()) {
                // A nonempty template name is decoded from assets on every recalculation. onDraw
                // then stretches it over the cutout.
                mTemplate = FileHelper.decodeAssetBitmap(context, maskTemplate)
            } else if (mTemplate != null && !mTemplate!!.isRecycled) {
                // When no template is set, any previous bitmap is recycled and cleared, so onDraw
                // falls back to drawing the outline.
                mTemplate!!.recycle()
                mTemplate = null
            }

            invalidate()
        }

        // Logs on every call. When sizes are incomplete, the values shown are from the last
        // successful computation, or zero if there was none.
        Logger.info("$viewWidth x $viewHeight  => $canvasMaskW x $canvasMaskH from ($left,$top)")
    }

    /**
     * 返回当前遮罩的位置信息
     */
    fun getMaskRect(full: Rect, mask: Rect) {
        // Fills Rects that the caller owns instead of returning new ones. The cutout edges are
        // truncated to Int, so 54.9 becomes 54.
        full.set(
            0, 0, viewWidth, viewHeight
        )
        mask.set(
            left.toInt(),
            top.toInt(),
            (left + canvasMaskW).toInt(),
            (top + canvasMaskH).toInt()
        )
    }

    /**
     * 绘制遮罩层
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Logger.info("onDraw?")

        // save and restore keep any canvas state change from this fill away from the drawing that
        // follows.
        canvas.save()
        // 绘制透明外黑
        canvas.drawPath(path, blackPaint)
        canvas.restore()

        // A template takes priority: when one is loaded, the rounded outline and corner brackets
        // are not drawn.
        if (null != mTemplate) {
            // 申请了一个模板遮罩
            Rect(
                left.toInt(),
                top.toInt(),
                (left + canvasMaskW).toInt(),
                (top + canvasMaskH).toInt()
            ).apply {
                // A null source rect draws the whole bitmap, scaled to fill the cutout.
                // cornerPaint supplies anti-aliasing and dithering.
                canvas.drawBitmap(mTemplate!!, null, this, cornerPaint)
            }
        } else {
            // 绘制 四个角 或者一个圆角
            if (hasRadius()) {
                // In rounded mode, the full cutout outline is stroked instead of just the corners.
                canvas.drawPath(clipPath, cornerPaint)
            } else {
                canvas.apply {
                    drawPath(leftTop, cornerPaint)
                    drawPath(leftBottom, cornerPaint)
                    drawPath(rightTop, cornerPaint)
                    drawPath(rightBottom, cornerPaint)
                }
            }
        }
    }

    /**
     * 设置当前的画布大小
     */
    fun setCanvasSize(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        // Recomputes right away. Until setMaskSize has also been called, this only logs.
        calcParams()
    }

    /**
     * 遮罩类传递的遮罩大小
     * @param maskRadius 遮罩圆角的值，0可以理解为描角
     */
    fun setMaskSize(maskWidth: Int, maskHeight: Int, maskRadius: Int = 0, t: String? = "") {
        this.maskWidth = maskWidth
        this.maskHeight = maskHeight
        this.maskRadius = maskRadius
        // A null template is stored as empty, which hasTemplate treats as having no template.
        maskTemplate = t ?: ""
        calcParams()
    }

    /**
     * 是否拥有遮罩的圆角值
     */
    private fun hasRadius(): Boolean {
        // Zero or a negative radius selects the square cutout with corner brackets.
        return maskRadius > 0
    }

    /**
     * 是否拥有遮罩模板值
     */
    private fun hasTemplate(): Boolean {
        return !TextUtils.isEmpty(maskTemplate)
    }


}
