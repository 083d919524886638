/*
 * Common contract for handles that are positioned, hit-tested and drawn on a canvas.
 */
package app.handles

import android.graphics.Canvas
import app.geometry.MutablePoint

interface Handle
{
	//过滤点位是否位于数据上
	fun hitTest( loc: MutablePoint ): Boolean
	
	fun isRound(): Boolean
	
	val position: MutablePoint
	fun updatePosition( loc: MutablePoint, from: MutablePoint, to: MutablePoint )
	// Updates first and then draws, because draw reads only the state that updatePosition stored;
	// from and to default to fresh points.
	fun drawHandle( canvas: Canvas, loc: MutablePoint, from: MutablePoint = MutablePoint(), to: MutablePoint = MutablePoint() )
	{
		updatePosition( loc, from, to )
		draw( canvas )
	}
	
	
	fun draw( canvas: Canvas )
	
	val tag: String
	
}
