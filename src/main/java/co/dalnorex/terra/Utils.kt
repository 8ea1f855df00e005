/*
 * Helpers for two things: the device's current offset from UTC in seconds, and a nullable mean
 * over any iterable.
 */
package co.dalnorex.terra

import java.time.Instant
import java.time.ZoneId

// The device's current offset from UTC in seconds, read anew at each use.
val timeZone: Long
    get() = ZoneId.systemDefault().rules.getOffset(Instant.now()).totalSeconds.toLong()

// The mean of the selected values, or null when there is nothing to average.
inline fun <T> Iterable<T>.average(selector: (T) -> Number): Double? {
    var sum = 0.0
    var count = 0
    for (element in this) {
        sum += selector(element).toDouble()
        count++
    }
    // Selecting 72 and 80 gives 152.0 / 2 = 76.0. An empty iterable leaves count at 0 and gives
    // null.
    return if (count == 0) null else sum / count
}
