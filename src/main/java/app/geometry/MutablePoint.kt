/*
 * Provides an integer 2D point whose coordinates can be changed in place, with helpers for
 * distance, interpolation and matrix mapping. Instance methods such as offset and add change the
 * receiver and return it for chaining. The companion functions and lerpTo build a new MutablePoint
 * and leave their inputs unchanged. Conversions to and from android.graphics.Point copy the two
 * coordinates, and coordinates computed in floating point are truncated toward zero by toInt.
 */
package app.geometry

import android.graphics.Matrix
import android.graphics.Point
import kotlin.math.abs
import kotlin.math.sqrt

/** A point with mutable members.  */
class MutablePoint {
    var x: Int = 0
    var y: Int = 0
    constructor(point: Point) {
        setFromPoint(point)
    }
    constructor(x: Int, y: Int) {
        set(x, y)
    }
    constructor() {
        this.y = 0
        this.x = y
    }

    fun copyFrom(point: MutablePoint) {
        x = point.x
        y = point.y
    }

    /**
     * The squared differences are summed in Int before being widened to Double for the square
     * root, so the result is the straight-line distance as a Float.
     */
    fun distanceTo(loc: MutablePoint): Float {
        val dx = x - loc.x
        val dy = y - loc.y
        return sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * Moves a distance of t units along the straight line toward loc, not a fraction of the way:
     * from (0,0) toward (3,4) the distance is 5, so t = 2.5 gives (1.5, 2), truncated to (1, 2),
     * and t = 5 reaches (3, 4).
     */
    fun lerpTo(loc: MutablePoint, t: Float): MutablePoint {
        val fullDst = distanceTo(loc)
        return MutablePoint((x - t * (x - loc.x) / fullDst).toInt(), (y - t * (y - loc.y) / fullDst).toInt())
    }

    /**
     * Changes this point and returns the same instance, so calls can be chained.
     */
    fun offset(deltaX: Int, deltaY: Int): MutablePoint {
        x += deltaX
        y += deltaY
        return this
    }

    fun setFromPoint(point: Point) {
        x = point.x
        y = point.y
    }

    fun set(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    // Smaller of the horizontal and vertical distances to 'loc'.
    fun minAxisDistance(loc: MutablePoint): Int {
        val dx = abs(x - loc.x)
        val dy = abs(y - loc.y)
        return if (dx < dy) dx else dy
    }

    fun toPoint(): Point {
        return Point(x, y)
    }

    /**
     * Like offset, this changes the receiver rather than creating a new point.
     */
    fun add(v: MutablePoint): MutablePoint {
        return offset(v.x, v.y)
    }

    override fun toString(): String {
        return "($x, $y)"
    }

    companion object {
        // Creates a new Point that is 'point' transformed by the affine part of 'transform'.
        fun transform(point: Point, transform: Matrix): MutablePoint {
            val matrixValues = FloatArray(9)
            transform.getValues(matrixValues)
            val m00 = matrixValues[0]
            val m01 = matrixValues[1]
            val m02 = matrixValues[2]
            val m10 = matrixValues[3]
            val m11 = matrixValues[4]
            val m12 = matrixValues[5]
            val newX = m00 * point.x + m01 * point.y + m02
            val newY = m10 * point.x + m11 * point.y + m12
            // toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
            return MutablePoint(newX.toInt(), newY.toInt())
        }

        fun inverseTransform(point: Point, transform: Matrix): MutablePoint {
            val inverse = Matrix()
            transform.invert(inverse)
            // The inverse is applied through transform, so the perspective row is ignored here too
            // and results are truncated the same way.
            return transform(point, inverse)
        }

        // Static factory methods:
        // Creates a Point by translating from a Point.
        fun translate(loc: MutablePoint, deltaX: Int, deltaY: Int): MutablePoint {
            return MutablePoint(loc.x + deltaX, loc.y + deltaY)
        }

        // Subtracts x and y components.
        fun subtractOffset(loc: MutablePoint, deltaX: Int, deltaY: Int): MutablePoint {
            return MutablePoint(loc.x - deltaX, loc.y - deltaY)
        }

        // Averages x and y components, rounding toward zero.
        fun midpoint(loc1: MutablePoint, loc2: MutablePoint): MutablePoint {
            return MutablePoint((loc1.x + loc2.x) / 2, (loc1.y + loc2.y) / 2)
        }

        // Returns the difference between loc2 and loc1.
        fun delta(loc1: MutablePoint, loc2: MutablePoint): MutablePoint {
            return MutablePoint(loc2.x - loc1.x, loc2.y - loc1.y)
        }
    }
}
