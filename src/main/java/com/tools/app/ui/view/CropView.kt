/*
 * Draws an adjustable four-corner crop selection over a photo and reports it in photo pixel
 * coordinates. The corner points are kept in view coordinates, and toScreenLoc and toBitmapLoc
 * convert between the two spaces through mBitmapMatrix plus a PADDING shift. Callers set the photo
 * size and any earlier crop points before calling setBitmapMatrix, which runs initData to place
 * the corners and the photo bounds. On touch down, updateTouchEvent picks a handle; on each later
 * event it moves corners through the canMove/move pairs, and on up it sends the result to the
 * CropCallback. Every corner change goes through updatePath, which rebuilds the mask and border
 * and triggers onDraw.
 */
package com.tools.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.Keep

import app.geometry.MutablePoint
import app.handles.BarHandle
import app.handles.DotHandle
import app.handles.Handle

import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth
import com.tools.app.utils.Logger

@Keep
class CropView : View, View.OnTouchListener {
    /**
     * Receiver of the final crop; it is called from updateTouchEvent on every touch up or cancel,
     * whether or not anything moved.
     */
    private var mCallback: CropCallback? = null
    /**
     * When false, onDraw draws nothing of the selection. Touches are still handled.
     */
    private var mIsCrop = true

    /**
     * Margin between the view edge and the transformed photo. It is added in toScreenLoc and
     * removed in toBitmapLoc, so both conversions must use the same value.
     */
    private val PADDING = dpToPx(20)
    /**
     * Bound used in canMove* and move*: a corner is accepted only while minAxisDistance to the
     * opposite corner is greater than this.
     */
    private var MIN_SIZE = 20 // 最小正方形
    /**
     * Half-length of each arm of the cross drawn at the magnifier centre.
     */
    private var MAGNIFIER_CROSS_SIZE = dpToPx(10)


    var enableMagnifier = true

    var photoWidth = 0
    var photoHeight = 0

    var viewWidth = 0
    var viewHeight = 0

    /**
     * Only ever reset to 0, on touch up or cancel.
     */
    var mPointCount = 0

    /**
     * Handle grabbed on touch down, or null when none is held. It drives both dragging and whether
     * the magnifier is drawn.
     */
    var touchPaint: Handle? = null

    var linePaint = Paint()
    var bgPaint = Paint()

    var magnifierPaint = Paint()
    private var mMagnifierDrawable: ShapeDrawable? = null
    private val mMagnifierMatrix = Matrix()

    private var mBitmap: Bitmap? = null

    /**
     * Earlier crop corners in photo pixels, ordered lt, rt, rb, lb. initData reads indices 0 to 3,
     * so when this is non-null it needs at least four entries.
     */
    private var mCropedPoints: Array<Point>? = null

    val mBitmapMatrix = Matrix()
    private val ltCorner = DotHandle(tag = "lt")
    private val rtCorner = DotHandle(tag = "rt")
    private val lbCorner = DotHandle(tag = "lb")
    private val rbCorner = DotHandle(tag = "rb")

    private val topSide = BarHandle(tag = "t")
    private val bottomSide = BarHandle(tag = "b")
    private val leftSide = BarHandle(tag = "l")
    private val rightSide = BarHandle(tag = "r")

    /**
     * The four corners of the selection in view coordinates. They are the source of truth for
     * drawing and for the callback.
     */
    private val leftTopPoint = MutablePoint()
    private val leftBottomPoint = MutablePoint()
    private val rightTopPoint = MutablePoint()
    private val rightBottomPoint = MutablePoint()

    /**
     * Photo bounds in view coordinates, set by initData. Every corner must stay inside it.
     */
    val originalRect = Rect()
    /**
     * Mask shape: originalRect with the selection quad cut out, so only the area outside the crop
     * is dimmed.
     */
    val path = Path()

    // 选区
    val clipPath = Path()

    /**
     * Hit-test order for findTouchPaint: the four corners come before the four sides, so where a
     * corner and a side overlap the corner wins.
     */
    val paintList = arrayListOf<Handle>(
        ltCorner,
        rtCorner,
        lbCorner,
        rbCorner,
        topSide,
        rightSide,
        bottomSide,
        leftSide
    )

    constructor(context: Context) : super(context) {
        // Translucent black (alpha 88 of 255) used to dim the photo outside the selection. All
        // three constructors repeat the same paint setup.
        bgPaint.color = Color.BLACK
        bgPaint.alpha = 88
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        linePaint.color = OcrHomeConfig.accessor.primaryColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1f * dpToPx(1)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        magnifierPaint.color = OcrHomeConfig.accessor.primaryColor
        magnifierPaint.style = Paint.Style.FILL
        magnifierPaint.strokeWidth = 1f
        magnifierPaint.strokeCap = Paint.Cap.ROUND
        magnifierPaint.strokeJoin = Paint.Join.ROUND
        magnifierPaint.isAntiAlias = true
        magnifierPaint.isDither = true
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bgPaint.color = Color.BLACK
        bgPaint.alpha = 88
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        linePaint.color = OcrHomeConfig.accessor.primaryColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1f * dpToPx(1)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        magnifierPaint.color = OcrHomeConfig.accessor.primaryColor
        magnifierPaint.style = Paint.Style.FILL
        magnifierPaint.strokeWidth = 1f
        magnifierPaint.strokeCap = Paint.Cap.ROUND
        magnifierPaint.strokeJoin = Paint.Join.ROUND
        magnifierPaint.isAntiAlias = true
        magnifierPaint.isDither = true
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bgPaint.color = Color.BLACK
        bgPaint.alpha = 88
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        linePaint.color = OcrHomeConfig.accessor.primaryColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1f * dpToPx(1)
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        magnifierPaint.color = OcrHomeConfig.accessor.primaryColor
        magnifierPaint.style = Paint.Style.FILL
        magnifierPaint.strokeWidth = 1f
        magnifierPaint.strokeCap = Paint.Cap.ROUND
        magnifierPaint.strokeJoin = Paint.Join.ROUND
        magnifierPaint.isAntiAlias = true
        magnifierPaint.isDither = true
        setOnTouchListener(this)
    }

    /**
     * Which side the magnifier sat on at the last draw. drawMagnifier uses it to pick a different
     * x threshold depending on the current side.
     */
    var isLeftMagnifier = true

    /**
     * Touch positions from the previous and current event, reset to (0,0) on up or cancel.
     */
    val oldPoint = MutablePoint()
    val newPoint = MutablePoint()

    /**
     * Draws a circular snapshot of the photo in a top corner while a handle is held. It returns at
     * once when no handle is grabbed and builds the snapshot drawable lazily on first use.
     */
    private fun drawMagnifier(canvas: Canvas) {
        if (touchPaint == null) {
            return
        }
        val startPoint = touchPaint!!.position
        if (mMagnifierDrawable == null) {
            initMagnifier()
        }
        var cx = startPoint.x.toFloat()
        var cy = startPoint.y.toFloat()
        val radius = (width / 8).toFloat()
        val dp1 = dpToPx(1)
        // The switch point depends on the current side. Take a 1080 px wide screen: while the
        // magnifier is on the left, a touch with x below 360 moves it to the right; while it is on
        // the right, it stays there until x reaches 720.
        if (isLeftMagnifier && startPoint.x >= 0 && startPoint.x < getScreenWidth(context) / 3 ||
            !isLeftMagnifier && startPoint.x >= 0 && startPoint.x < getScreenWidth(context) * 2 / 3
        ) {
            // Right-hand placement, for example with width 800: radius is 100, so the circle is
            // centred at (700,100) and the drawable fills from 600+dp1 to 800-dp1 across and from
            // dp1 to 200-dp1 down.
            cx = width - radius
            cy = radius
            mMagnifierDrawable!!.setBounds(
                width - radius.toInt() * 2 + dp1,
                dp1,
                width - dp1,
                radius.toInt() * 2 - dp1
            )
            isLeftMagnifier = false
        } else {
            cx = radius
            cy = radius
            mMagnifierDrawable!!.setBounds(dp1, dp1, radius.toInt() * 2 - dp1, radius.toInt() * 2 - dp1)
            isLeftMagnifier = true
        }
        // Solid disc in the primary colour behind the snapshot, showing as a ring through the dp1
        // inset of the drawable bounds.
        canvas.drawCircle(cx, cy, radius, magnifierPaint)
        // Shifts the view-sized snapshot so the touched point falls at (radius, radius) in shader
        // space, at a scale of 1.
        mMagnifierMatrix.setTranslate(radius - startPoint.x, radius - startPoint.y)
        mMagnifierDrawable!!.paint.shader.setLocalMatrix(mMagnifierMatrix)
        mMagnifierDrawable!!.draw(canvas)
        val crossLen = MAGNIFIER_CROSS_SIZE
        canvas.drawLine(cx, cy - crossLen, cx, cy + crossLen, linePaint)
        canvas.drawLine(cx - crossLen, cy, cx + crossLen, cy, linePaint)
    }

    /**
     * Fills the mask path, which dims everything between the photo bounds and the selection.
     */
    private fun drawMask(canvas: Canvas) {
        canvas.save()
        canvas.drawPath(path, bgPaint)
        canvas.restore()
    }

    /**
     * Returns the first handle in paintList whose hitTest accepts the point, or null when the
     * point misses them all.
     */
    private fun findTouchPaint(point: MutablePoint): Handle? {
        Logger.info("find $point")
        paintList.forEach {
            if (it.hitTest(point)) {
                Logger.info("touch ${it.tag}:${it.position}")
                return it
            }
        }
        return null
    }

    /**
     * Inclusive on all four edges, so a point exactly on the right or bottom edge counts as
     * inside.
     */
    private fun inOriginalRect(point: Point): Boolean {
        return point.x >= originalRect.left && point.x <= originalRect.right &&
                point.y >= originalRect.top && point.y <= originalRect.bottom
    }

    /**
     * Clamps the point into originalRect in place. For example, with bounds (40,40)-(500,700), the
     * point (-5,720) becomes (40,700).
     */
    private fun inRectPoint(point: MutablePoint) {
        if (!inOriginalRect(point.toPoint())) {
            if (point.x < originalRect.left) {
                point.x = originalRect.left
            }
            if (point.x > originalRect.right) {
                point.x = originalRect.right
            }
            if (point.y < originalRect.top) {
                point.y = originalRect.top
            }
            if (point.y > originalRect.bottom) {
                point.y = originalRect.bottom
            }
        }
    }

    /**
     * Renders the bitmap, stretched into the rectangle spanned by the current lt and rb corners,
     * onto a view-sized light grey RGB_565 snapshot and wraps it in an oval drawable with a
     * clamped shader. The result stays cached until setBitmap clears it, so later corner moves do
     * not refresh it.
     */
    private fun initMagnifier() {
        mBitmap ?: return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#f7f7f7"))
        canvas.drawBitmap(
            mBitmap!!,
            null,
            Rect(leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y),
            null
        )
        canvas.save()
        val mBitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mMagnifierDrawable = ShapeDrawable(OvalShape())
        mMagnifierDrawable!!.paint.shader = mBitmapShader
    }

    /**
     * Moves only the dragged corner, using the offset that MutablePoint.delta gives between the
     * handle's current position and the touch point. The move is applied only if the matching
     * canMove check passes, so a rejected step leaves the corner where it was.
     */
    private fun moveCornerPaint(paint: Handle) {
        val delta = MutablePoint.delta(paint.position, newPoint)
        if (paint == ltCorner) {
            if (canMoveLT(delta.x, delta.y)) {
                moveLT(delta.x, delta.y)
            }
        } else if (paint == lbCorner) {
            if (canMoveLB(delta.x, delta.y)) {
                moveLB(delta.x, delta.y)
            }
        } else if (paint == rtCorner) {
            if (canMoveRT(delta.x, delta.y)) {
                moveRT(delta.x, delta.y)
            }
        } else if (paint == rbCorner) {
            if (canMoveRB(delta.x, delta.y)) {
                moveRB(delta.x, delta.y)
            }
        }
    }

    /**
     * A side moves its two corners together along one axis only: top and bottom use only dy, left
     * and right use only dx. Both corners must pass their canMove check, otherwise neither moves,
     * which keeps the edge from shearing.
     */
    private fun moveSidePaint(paint: Handle) {
        val delta = MutablePoint.delta(paint.position, newPoint)
        if (paint == topSide) {
            if (canMoveLT(0, delta.y) && canMoveRT(0, delta.y)) {
                moveLT(0, delta.y)
                moveRT(0, delta.y)
            }
        } else if (paint == bottomSide) {
            if (canMoveLB(0, delta.y) && canMoveRB(0, delta.y)) {
                moveLB(0, delta.y)
                moveRB(0, delta.y)
            }
        } else if (paint == leftSide) {
            if (canMoveLT(delta.x, 0) && canMoveLB(delta.x, 0)) {
                moveLT(delta.x, 0)
                moveLB(delta.x, 0)
            }
        } else if (paint == rightSide) {
            if (canMoveRT(delta.x, 0) && canMoveRB(delta.x, 0)) {
                moveRT(delta.x, 0)
                moveRB(delta.x, 0)
            }
        }
    }

    private fun pointSideLine(a: MutablePoint, b: MutablePoint, c: MutablePoint): Long {
        return pointSideLine(a, b, c.x, c.y)
    }

    /**
     * Down records the touch and picks a handle. Up or cancel clear the drag state and report the
     * crop, then return. Every other action, and down itself, falls through to the drag step, so a
     * corner can jump to the finger on the first touch.
     */
    private fun updateTouchEvent(touchPoint: MutablePoint, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                oldPoint.copyFrom(touchPoint)
                newPoint.copyFrom(touchPoint)
                touchPaint = findTouchPaint(touchPoint)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                mPointCount = 0
                oldPoint.set(0, 0)
                newPoint.set(0, 0)
                touchPaint = null

                // Converts the view corners back to clamped photo pixels for the callback.
                val lt = toBitmapLoc(leftTopPoint)
                val lb = toBitmapLoc(leftBottomPoint)
                val rt = toBitmapLoc(rightTopPoint)
                val rb = toBitmapLoc(rightBottomPoint)

                // The rect spans only lt and rb. The array is ordered lt, rt, rb, lb, the same
                // order initData reads from mCropedPoints, so it can be passed back through
                // setCropPoints unchanged.
                mCallback?.onCropFinished(
                    Rect(lt.x, lt.y, rb.x, rb.y),
                    arrayOf(lt, rt, rb, lb)
                )
                invalidate()
                return
            }
        }
        if (touchPaint != null) {
            oldPoint.copyFrom(newPoint)
            newPoint.copyFrom(touchPoint)
            // Both points are clamped to the photo bounds before use, so a finger dragged past the
            // photo edge still moves the handle along that edge.
            inRectPoint(oldPoint)
            inRectPoint(newPoint)
            val needMoveTPaint = touchPaint!!
            if (needMoveTPaint.isRound()) {
                moveCornerPaint(needMoveTPaint)
            } else {
                moveSidePaint(needMoveTPaint)
            }
        }
    }

    /**
     * A lb corner moved by (dx,dy) is accepted only if it stays in the photo bounds, keeps more
     * than MIN_SIZE from the rt corner by minAxisDistance, and keeps the quad convex.
     */
    fun canMoveLB(dx: Int = 0, dy: Int = 0): Boolean {
        val new = MutablePoint.translate(lbCorner.position, dx, dy)
        return inOriginalRect(new.toPoint()) && new.minAxisDistance(rtCorner.position) > MIN_SIZE &&
                canRightCrop(leftTopPoint, rightTopPoint, rightBottomPoint, new)
    }

    /**
     * Same three checks as canMoveLB, for the lt corner against rb. The nested form logs which
     * check failed.
     */
    fun canMoveLT(dx: Int = 0, dy: Int = 0): Boolean {
        val new = MutablePoint.translate(ltCorner.position, dx, dy)
        if (inOriginalRect(new.toPoint())) {
            if (new.minAxisDistance(rbCorner.position) > MIN_SIZE) {
                if (canRightCrop(new, rightTopPoint, rightBottomPoint, leftBottomPoint)) {
                    return true
                }
                Logger.info("cannot move LT not rightcrop")
            }
            Logger.info("new:$new")
            Logger.info("tb:" + rbCorner.position)
            Logger.info("cannot move LT side too short")
        }

        Logger.info("($dx,$dy)cannot move LT:$new in $originalRect")

        return false
    }

    /**
     * Same three checks, for the rb corner against lt.
     */
    fun canMoveRB(dx: Int = 0, dy: Int = 0): Boolean {
        val new = MutablePoint.translate(rbCorner.position, dx, dy)
        return inOriginalRect(new.toPoint()) && new.minAxisDistance(ltCorner.position) > MIN_SIZE &&
                canRightCrop(leftTopPoint, rightTopPoint, new, leftBottomPoint)
    }

    /**
     * Same three checks, for the rt corner against lb, with logging of the failing check.
     */
    fun canMoveRT(dx: Int = 0, dy: Int = 0): Boolean {
        val new = MutablePoint.translate(rtCorner.position, dx, dy)
        if (inOriginalRect(new.toPoint())) {
            if (new.minAxisDistance(lbCorner.position) > MIN_SIZE) {
                if (canRightCrop(leftTopPoint, new, rightBottomPoint, leftBottomPoint)) {
                    return true
                }
                Logger.info("cannot move RT not rightcrop")
            }
            Logger.info("new:$new")
            Logger.info("lb:" + lbCorner.position)
            Logger.info("cannot move RT side too short")
        }

        Logger.info("($dx,$dy)cannot move RT:$new in $originalRect")


        return false
    }


    /**
     * Sign of the cross product of (c - a) and (b - a): positive and negative mean c lies on
     * opposite sides of line ab, and zero means collinear. Long arithmetic keeps products of large
     * coordinates from overflowing Int.
     */
    private fun pointSideLine(a: MutablePoint, b: MutablePoint, cx: Int, cy: Int): Long {
        return (cx - a.x.toLong()) * (b.y.toLong() - a.y) - (cy.toLong() - a.y) * (b.x.toLong() - a.x)
    }

    /**
     * True when each diagonal separates the other two corners, which holds exactly when the quad
     * is convex with the corners in this order. For example, with lt(0,0), rt(10,0), rb(10,10),
     * lb(0,10), line lt–rb gives -100 for lb and 100 for rt, a negative product. A zero side value
     * rejects degenerate shapes.
     */
    fun canRightCrop(lt: MutablePoint, rt: MutablePoint, rb: MutablePoint, lb: MutablePoint): Boolean {
        return pointSideLine(lt, rb, lb) * pointSideLine(lt, rb, rt) < 0 &&
                pointSideLine(lb, rt, lt) * pointSideLine(lb, rt, rb) < 0
    }

    /**
     * On down, asks the parent not to intercept the gesture. On move with no handle grabbed, gives
     * interception back so the parent can take over the gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            if (touchPaint == null) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Places the corners from mCropedPoints, or from the full photo when it is null, and sets
     * originalRect from photo (0,0) and (photoWidth, photoHeight). It depends on photoWidth,
     * photoHeight and mBitmapMatrix being set first.
     */
    fun initData() {
        leftTopPoint.copyFrom(toScreenLoc(if (mCropedPoints == null) MutablePoint() else MutablePoint(mCropedPoints!![0])))
        rightTopPoint.copyFrom(toScreenLoc(if (mCropedPoints == null) MutablePoint(photoWidth, 0) else MutablePoint(mCropedPoints!![1])))
        rightBottomPoint.copyFrom(
            toScreenLoc(
                if (mCropedPoints == null) MutablePoint(
                    photoWidth,
                    photoHeight
                ) else MutablePoint(mCropedPoints!![2])
            )
        )
        leftBottomPoint.copyFrom(toScreenLoc(if (mCropedPoints == null) MutablePoint(0, photoHeight) else MutablePoint(mCropedPoints!![3])))

        val p1 = toScreenLoc(MutablePoint())
        val p2 = toScreenLoc(MutablePoint(photoWidth, photoHeight))
        originalRect.set(p1.x, p1.y, p2.x, p2.y)
        updatePath()
    }

    /**
     * Applies the offset to the handle's position and commits it only if it stays in bounds and
     * far enough from rt. The convexity check lives in canMoveLB, which callers run first.
     */
    fun moveLB(dx: Int = 0, dy: Int = 0) {
        val new = lbCorner.position.add(MutablePoint(dx, dy))
        if (inOriginalRect(new.toPoint()) && new.minAxisDistance(rtCorner.position) > MIN_SIZE) {
            leftBottomPoint.copyFrom(new)
            updatePath()
        }
    }

    /**
     * Unlike the other move functions, this commits with no check of its own and relies on the
     * caller having passed canMoveLT.
     */
    fun moveLT(dx: Int = 0, dy: Int = 0) {
        val new = ltCorner.position.add(MutablePoint(dx, dy))
        leftTopPoint.copyFrom(new)
        updatePath()
    }

    fun moveRB(dx: Int = 0, dy: Int = 0) {
        val new = rbCorner.position.add(MutablePoint(dx, dy))
        if (inOriginalRect(new.toPoint()) && new.minAxisDistance(ltCorner.position) > MIN_SIZE) {
            rightBottomPoint.copyFrom(new)
            updatePath()
        }
    }

    fun moveRT(dx: Int = 0, dy: Int = 0) {
        val new = rtCorner.position.add(MutablePoint(dx, dy))
        if (inOriginalRect(new.toPoint()) && new.minAxisDistance(lbCorner.position) > MIN_SIZE) {
            rightTopPoint.copyFrom(new)
            updatePath()
        }
    }

    /**
     * Draw order: mask, border, the four corner dots, the four side bars at the edge midpoints,
     * then the magnifier on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mIsCrop) {
            return
        }
        drawMask(canvas)
        drawBorder(canvas)
        ltCorner.drawHandle(canvas, leftTopPoint)
        lbCorner.drawHandle(canvas, leftBottomPoint)
        rtCorner.drawHandle(canvas, rightTopPoint)
        rbCorner.drawHandle(canvas, rightBottomPoint)
        topSide.drawHandle(
            canvas,
            MutablePoint.midpoint(leftTopPoint, rightTopPoint),
            leftTopPoint,
            rightTopPoint
        )
        leftSide.drawHandle(
            canvas,
            MutablePoint.midpoint(leftTopPoint, leftBottomPoint),
            leftBottomPoint,
            leftTopPoint
        )
        rightSide.drawHandle(
            canvas,
            MutablePoint.midpoint(rightTopPoint, rightBottomPoint),
            rightTopPoint,
            rightBottomPoint
        )
        bottomSide.drawHandle(
            canvas,
            MutablePoint.midpoint(leftBottomPoint, rightBottomPoint),
            rightBottomPoint,
            leftBottomPoint
        )
        drawMagnifier(canvas)
    }

    /**
     * Only single-finger events are handled. With more pointers it returns false and leaves the
     * drag state as it was.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.pointerCount == 1) {
            updateTouchEvent(MutablePoint(event.x.toInt(), event.y.toInt()), event.action)
            return true
        }
        return false
    }

    /**
     * Clears the cached magnifier so the next draw rebuilds it from the new bitmap.
     */
    fun setBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
        mMagnifierDrawable = null
    }

    /**
     * Copies the matrix and re-places all corners at once, which discards any unreported drag
     * position.
     */
    fun setBitmapMatrix(matrix: Matrix) {
        mBitmapMatrix.reset()
        mBitmapMatrix.postConcat(matrix)
        initData()
    }

    fun setBitmapSize(width: Int, height: Int) {
        photoWidth = width
        photoHeight = height
    }

    /**
     * Only stores the values. Layout here uses width and height instead.
     */
    fun setCanvasSize(width: Int, height: Int) {
        viewWidth = width
        this.viewHeight = height
    }

    fun setCropCallback(callback: CropCallback?) {
        mCallback = callback
    }

    fun setCropPoints(array: Array<Point>?) {
        mCropedPoints = array
    }

    /**
     * Disabling also forgets the earlier crop points, so the next initData starts from the full
     * photo.
     */
    fun setCropState(enable: Boolean) {
        mIsCrop = enable
        if (!enable) {
            this.mCropedPoints = null
            invalidate()
        }
    }

    /**
     * Inverse of toScreenLoc: removes PADDING, applies the inverse of mBitmapMatrix, then clamps
     * to 0..photoWidth and 0..photoHeight, so the callback never gets points outside the photo.
     */
    fun toBitmapLoc(loc: MutablePoint): Point {
        val offset = MutablePoint.subtractOffset(loc, PADDING, PADDING)
        val inverted = MutablePoint.inverseTransform(Point(offset.x, offset.y), mBitmapMatrix)
        val point = Point(inverted.x, inverted.y)
        if (point.x < 0) point.x = 0
        if (point.x > photoWidth) point.x = photoWidth
        if (point.y < 0) point.y = 0
        if (point.y > photoHeight) point.y = photoHeight
        return point
    }

    /**
     * Maps a photo pixel through mBitmapMatrix, then shifts it by PADDING on both axes into view
     * coordinates.
     */
    fun toScreenLoc(loc: MutablePoint): MutablePoint {
        val inMatrix = MutablePoint.transform(Point(loc.x, loc.y), mBitmapMatrix)
        return inMatrix.offset(PADDING, PADDING)
    }

    /**
     * Rebuilds both paths from the four corner points: clipPath is the closed quad, and path is
     * originalRect minus that quad. It then invalidates so the change is drawn.
     */
    fun updatePath() {
        path.reset()
        path.addRect(RectF(originalRect), Path.Direction.CW)
        clipPath.reset()
        clipPath.moveTo(leftTopPoint.x.toFloat(), leftTopPoint.y.toFloat())
        clipPath.lineTo(rightTopPoint.x.toFloat(), rightTopPoint.y.toFloat())
        clipPath.lineTo(rightBottomPoint.x.toFloat(), rightBottomPoint.y.toFloat())
        clipPath.lineTo(leftBottomPoint.x.toFloat(), leftBottomPoint.y.toFloat())
        clipPath.close()
        path.op(clipPath, Path.Op.DIFFERENCE)
        invalidate()
    }

    private fun drawBorder(canvas: Canvas) {
        canvas.drawPath(clipPath, linePaint)
    }

    /**
     * Receives the crop rect and the corner array, both in photo pixels, on every touch up or
     * cancel.
     */
    interface CropCallback {
        fun onCropFinished(cropped: Rect, origin: Array<Point>)
    }
}
