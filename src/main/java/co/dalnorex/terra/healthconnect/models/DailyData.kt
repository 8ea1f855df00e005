/*
 * Models for one day's activity and heart-rate summary, with samples kept as a set.
 */
package co.dalnorex.terra.healthconnect.models

// One day's summary; start and end are epoch milliseconds. Fields with no data stay null.
class DailyData(val start: Long, val end: Long) {
    var steps: Long? = null
    var activeEnergyBurnt: Double? = null
    var distanceM: Double? = null
    /**
     * HRSampleS is a data class, so identical samples are kept once.
     */
    var hr: Set<HRSampleS> = emptySet()
    var avgHr: Long? = null
    var minHr: Long? = null
    var maxHr: Long? = null
}
