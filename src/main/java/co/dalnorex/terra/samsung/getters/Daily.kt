/*
 * Builds one summary record per UTC calendar day in the requested range from Samsung Health step
 * and heart-rate data, then returns it as JSON or posts it onward. getDaily snaps both bounds to
 * UTC midnight, walks day by day, issues two read requests per day through the shared resolver,
 * waits for each result in turn and folds them into a DailyData. Every read, the JSON
 * serialization and the completion callback happen inside the block handed to DataExecutorThread,
 * so the caller learns the outcome only through completion.
 */
package co.dalnorex.terra.samsung.getters

import co.dalnorex.terra.TerraManager
import co.dalnorex.terra.average
import co.dalnorex.terra.timeZone
import co.dalnorex.terra.healthconnect.models.DailyData
import co.dalnorex.terra.healthconnect.models.HRSampleS
import co.dalnorex.terra.samsung.SamsungHealthStoreManager
import co.dalnorex.terra.samsung.SamsungHealthStoreManager.Companion.DataExecutorThread
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.LinkedHashSet
import java.util.UUID

class Daily(
    private val startTime: Instant,
    private val endTime: Instant,
    private val healthStore: HealthDataStore,
    private val samsungManager: SamsungHealthStoreManager
) {
    /**
     * One resolver is reused for every steps and heart-rate read this getter makes.
     */
    private val healthDataResolver = HealthDataResolver(healthStore, null)

    companion object {
        const val TAG = "SHealthDailyGetter"
    }

    fun getDaily(toWebhook: Boolean, triggeredByScheduler: Boolean, completion: (String) -> Unit) {

        // Truncation is in UTC, so startTime at epoch second 90000 becomes 86400.
        val startOfRequestedDay = startTime.truncatedTo(
            ChronoUnit.DAYS
        )
        val endOfRequestedDay = endTime.truncatedTo(
            ChronoUnit.DAYS
        )

        val startEpochSecond = startOfRequestedDay.epochSecond
        val endEpochSecond = endOfRequestedDay.epochSecond

        DataExecutorThread {
            val dailyDataSet = LinkedHashSet<DailyData>()

            // The range is inclusive of the end day: bounds 86400 and 172800 give two iterations,
            // while a start day after the end day gives none and yields an empty JSON array.
            for (currentDayStartEpochSecond in startEpochSecond..endEpochSecond step (24 * 3600)) {

                // The day window is shifted back by timeZone seconds; with timeZone 3600 the day
                // at 86400 spans 82_800_000 to 165_600_000 ms.
                val currentDayStartInstant = Instant.ofEpochSecond(currentDayStartEpochSecond)
                    .minusSeconds(timeZone)
                val currentDayStartMillis = currentDayStartInstant.toEpochMilli()

                val currentDayEndEpochSecond = currentDayStartEpochSecond + (24 * 3600)
                val currentDayEndInstant = Instant.ofEpochSecond(currentDayEndEpochSecond)
                    .minusSeconds(timeZone)

                val currentDayEndMillis = currentDayEndInstant.toEpochMilli()

                val dailyData = DailyData(currentDayStartMillis, currentDayEndMillis)

                // This filter matches day_time against the unshifted UTC midnight in milliseconds,
                // unlike the heart-rate range, which uses the shifted window.
                val stepsRequest = HealthDataResolver.ReadRequest.Builder()
                    .setDataType("com.samsung.shealth.step_daily_trend")
                    .setFilter(
                        HealthDataResolver.Filter.and(
                            HealthDataResolver.Filter.eq("day_time", currentDayStartEpochSecond * 1000),
                            HealthDataResolver.Filter.eq("source_type", -2)
                        )
                    )
                    .build()

                val heartRateRequest = HealthDataResolver.ReadRequest.Builder()
                    .setDataType("com.samsung.health.heart_rate")
                    .setProperties(arrayOf("heart_rate", "start_time"))
                    .setLocalTimeRange(
                        "start_time",
                        "time_offset",
                        currentDayStartMillis,
                        currentDayEndMillis
                    )
                    .build()

                // A null result skips parsing and leaves steps, energy and distance unset for that
                // day.
                val stepsResult = SamsungHealthStoreManager.readIfPermissionGranted(
                    healthDataResolver, stepsRequest,
                    "com.samsung.shealth.step_daily_trend"
                )?.await()

                val heartRateResult = SamsungHealthStoreManager.readIfPermissionGranted(
                    healthDataResolver, heartRateRequest,
                    "com.samsung.health.heart_rate"
                )?.await()

                // Parse steps
                stepsResult?.use { result ->
                    try {
                        // Only the first matching record is read; an empty result throws here and
                        // the catch leaves the fields unset.
                        val stepData = result.iterator().next()
                        dailyData.steps = stepData.getInt("count").toLong()
                        dailyData.activeEnergyBurnt = stepData.getFloat("calorie").toDouble()
                        dailyData.distanceM = stepData.getFloat("distance").toDouble()
                    } catch (e: Exception) {
                    }
                }

                // Parse heart rate
                val heartRateReadings = heartRateResult?.use { result ->
                    result.map {
                        // The float reading is truncated to a whole number, so 72.9 bpm becomes
                        // 72.
                        HRSampleS(
                            it.getFloat("heart_rate").toLong(),
                            it.getLong("start_time")
                        )
                    }.toSet()
                } ?: emptySet()

                // Calculate heart rate statistics
                dailyData.hr = heartRateReadings
                // An empty day leaves minHr and maxHr null.
                dailyData.avgHr = heartRateReadings.average { it.hr }?.toLong()
                dailyData.minHr = heartRateReadings.minByOrNull { it.hr }?.hr
                dailyData.maxHr = heartRateReadings.maxByOrNull { it.hr }?.hr

                // LinkedHashSet keeps the days in loop order for the JSON array.
                dailyDataSet.add(dailyData)
            }

            val json = TerraManager.gson.toJson(dailyDataSet)

            // With toWebhook the caller gets a fresh random reference instead of the JSON; the
            // same reference is passed to postDataToTerra.
            if (toWebhook) {
                val dataReference = UUID.randomUUID().toString()
                samsungManager.postDataToTerra(
                    json,
                    "daily",
                    dataReference,
                    triggeredByScheduler
                )
                completion(dataReference)
            } else {
                completion(json)
            }
        }.start()
    }
}
