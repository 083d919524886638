/*
 * Size holds a drawer's measured width and height, truncated to Int.
 */
package indicator.drawing

/**
 * What a drawer's measure returns.
 */
internal object IndicatorMeasure {
    class Size(val width: Int, val height: Int)
}
