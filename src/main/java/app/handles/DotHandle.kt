/*
 * Draws a round handle as a filled, outlined circle at a single point. updatePosition copies only
 * the centre point and ignores from and to, and both draw and hitTest read that stored position.
 */
package app.handles

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import app.geometry.MutablePoint
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.dpToPx
import com.tools.app.utils.Logger

class DotHandle( private var rect: Rect = Rect(), override val tag: String ): Handle
{
	private val radius2: Float
	private val fillPaint: Paint
	private val strokePaint: Paint
	override val position: MutablePoint
	
	init
	{
		radius2 = dpToPx( 10 ).toFloat()
		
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
		
		position = MutablePoint()
	}
	
	override fun hitTest( p: MutablePoint ): Boolean
	{
		Logger.info( "$tag at $position" )
		// The touch area is twice the drawn radius, so a point 15dp from the centre counts as a
		// hit even though the circle is only 10dp across in radius.
		return position.distanceTo( p ) < radius2 * 2
	}
	
	override fun draw( canvas: Canvas )
	{
		// Nothing is drawn while either coordinate is 0.
		if ( position.x != 0 && position.y != 0 )
		{
			canvas.save()
			canvas.drawCircle( position.x.toFloat(), position.y.toFloat(), radius2, fillPaint )
			canvas.drawCircle( position.x.toFloat(), position.y.toFloat(), radius2, strokePaint )
			canvas.restore()
		}
	}
	
	override fun isRound(): Boolean
	{
		return true
	}
	
	
	override fun updatePosition( center: MutablePoint, from: MutablePoint, to: MutablePoint )
	{
		position.copyFrom( center )
	}
	
	
}
