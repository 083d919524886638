/*
 * Draws a rounded bar handle centred on one point and lying along the line from a second point to
 * a third. updatePosition stores the points, works out the rotation angle and writes an unrotated
 * box into the bounds Rect. draw then rotates the canvas by that angle about the centre before
 * painting, so updatePosition must run before draw. Hit testing uses a circle around the centre
 * and ignores the angle.
 */
package app.handles

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import app.geometry.MutablePoint
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.dpToPx
import com.tools.app.utils.Logger
import kotlin.math.max
import kotlin.math.min

class BarHandle( private var rect: Rect = Rect(), override val tag: String ): Handle
{
	// Rotation in degrees, taken from atan, so it lies between -90 and 90; it is 0 when from and
	// to share a y.
	private var angle: Double
	private val cornerRadius: Int
	// Bar length in pixels; each end sits half of it from the centre, and half of it is also the
	// hit radius.
	private val length: Int
	private val fillPaint: Paint
	private val strokePaint: Paint

	///可变化的点位
	private val center: MutablePoint
	private val from: MutablePoint
	private val to: MutablePoint

	//旋转前构件出来的点
	private val start: MutablePoint
	private val end: MutablePoint


	init
	{
		this.angle = 0.0
		this.cornerRadius = dpToPx( 5 )
		this.length = dpToPx( 37 )

		fillPaint = Paint()
		fillPaint.color = Color.WHITE
		fillPaint.alpha = 154
		fillPaint.style = Paint.Style.FILL
		fillPaint.isAntiAlias = true
		fillPaint.isDither = true

		strokePaint = Paint()
		strokePaint.color = OcrHomeConfig.primaryColor
		strokePaint.style = Paint.Style.STROKE
		strokePaint.strokeWidth = dpToPx( 1 ) * 1.0f
		strokePaint.strokeCap = Paint.Cap.ROUND
		strokePaint.strokeJoin = Paint.Join.ROUND
		strokePaint.isAntiAlias = true
		strokePaint.isDither = true

		this.center = MutablePoint()
		this.from = MutablePoint()
		this.to = MutablePoint()

		start = MutablePoint()
		end = MutablePoint()

	}

	private val scratchRect = Rect()
	override fun updatePosition( center: MutablePoint, from: MutablePoint, to: MutablePoint )
	{
		this.center.copyFrom( center )
		this.from.copyFrom( from )
		this.to.copyFrom( to )

		val start  = MutablePoint()
		val end  = MutablePoint()

		// These are the unrotated ends: they stay as they are for a level bar and are replaced
		// below otherwise.
		this.start.copyFrom( this.center.lerpTo( from, length / 2f ) )
		this.end.copyFrom( this.center.lerpTo( to, length / 2f ) )
		Logger.info( "start and end:" + this.start + " x " + this.end )

		if ( from.y == to.y )
		{//  1. y轴相等 则为0度

			this.angle = 0.0
		}
		else
		{
			// Example: from (0,0) and to (100,100) give atan(1), which is 45. Equal x values
			// divide by zero in doubles, giving ±Infinity and so ±90.
			this.angle = Math.atan( ( from.y * 1.0 - to.y ) / ( from.x - to.x ) ) * 180 / Math.PI


			val matrix = Matrix()
			// Translating, rotating and translating back turns the points about the centre;
			// turning by minus the angle brings from and to onto a level line.
			matrix.postTranslate( -this.center.x.toFloat(), -this.center.y.toFloat() )
			// 坐标系： 上-下 增加，左-右正向
			//旋转角度：顺时针为正向
			matrix.postRotate( -this.angle.toFloat() ) //逆时针，坐标系内逆-顺转换
			matrix.postTranslate( this.center.x.toFloat(), this.center.y.toFloat() )

			start.copyFrom( MutablePoint.transform( Point( from.x, from.y ), matrix ) )

			val matrix2 = Matrix()
			matrix2.postTranslate( -this.center.x.toFloat(), -this.center.y.toFloat() )
			matrix2.postRotate( -this.angle.toFloat() ) //逆时针
			matrix2.postTranslate( this.center.x.toFloat(), this.center.y.toFloat() )

			end.copyFrom( MutablePoint.transform( Point( to.x, to.y ), matrix2 ) )
			Logger.info( "$tag angle is $angle" )
			Logger.info( "rotate to start and end:" + this.start + " x " + this.end )

			// The ends are rebuilt from the levelled points, so the bounds below describe the bar
			// before rotation.
			this.start.copyFrom( this.center.lerpTo( start, length / 2f ) )
			this.end.copyFrom( this.center.lerpTo( end, length / 2f ) )

		}
		val min_x = min( this.start.x, this.end.x )
		val min_y = min( this.start.y, this.end.y )

		val max_x = max( this.start.x, this.end.x )
		val max_y = max( this.start.y, this.end.y )

		// The constructor's Rect is written in place; for a level bar its height is twice the
		// corner radius.
		getBounds().set( min_x - cornerRadius, min_y - cornerRadius, max_x + cornerRadius, max_y + cornerRadius )
	}

	public override fun draw( canvas: Canvas )
	{
		canvas.save()
		// Rotating by plus the angle undoes the levelling and turns the box back along the from-to
		// line.
		canvas.rotate( this.angle.toFloat(), this.center.x.toFloat(), this.center.y.toFloat() )
		canvas.drawRoundRect( RectF( getBounds() ), cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint )
		canvas.drawRoundRect( RectF( getBounds() ), cornerRadius.toFloat(), cornerRadius.toFloat(), strokePaint )
		canvas.restore()
	}

	override fun hitTest( p: MutablePoint ): Boolean
	{
		// Uses integer halving of length, and the same radius applies whatever the angle.
		return this.center.distanceTo( p ) < this.length / 2
	}

	override fun isRound(): Boolean
	{
		return false
	}

	override val position: MutablePoint
		get() = this.center

	fun getBounds(): Rect
	{
		return rect
	}


}
