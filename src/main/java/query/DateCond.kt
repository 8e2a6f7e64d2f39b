/*
 * Holds a minimum and maximum, named as milliseconds, with an ignore flag.
 */
package query

data class DateCond(
    val minMs: Long,
    val maxMs: Long,
    val ignore: Boolean
)
