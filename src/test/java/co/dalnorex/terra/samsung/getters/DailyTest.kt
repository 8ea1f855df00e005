/*
 * Tests that Daily turns Samsung Health rows into one JSON object per day and hands either that
 * JSON or a webhook reference to its completion. store() builds a HealthDataStore with decoy rows
 * and the requested read grants. getDaily() runs the getter and waits on a future for what its
 * completion receives, and days() and hr() pick the JSON apart. Each test first sets the JVM
 * default zone, which the timeZone offset reads, and restoreZone puts it back afterwards so later
 * tests see the original zone.
 */
package co.dalnorex.terra.samsung.getters

import co.dalnorex.terra.samsung.SamsungHealthStoreManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.samsung.android.sdk.healthdata.HealthDataStore
import java.time.Instant
import java.util.TimeZone
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terraapi.TerraApiServer

@RunWith(RobolectricTestRunner::class)
class DailyTest {
    private val defaultZone = TimeZone.getDefault()
    private val day1 = Instant.parse("2026-03-01T00:00:00Z").toEpochMilli()
    private val day2 = day1 + 86_400_000
    private val hour = 3_600_000L
    // Its server is closed at once, so its posts fail.
    private val offline = SamsungHealthStoreManager(TerraApiServer().use { it.url() }, "dev")
    private val steps = "com.samsung.shealth.step_daily_trend"
    private val heartRate = "com.samsung.health.heart_rate"

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun store(vararg granted: String) = HealthDataStore().apply {
        granted.forEach { grantRead(it) }
        // Rows that the filters must pass over come first, since only the first steps row is read.
        insert(steps, mapOf("day_time" to day1 + hour, "source_type" to -2, "count" to 111, "calorie" to 1f, "distance" to 1f))
        // Expected to be skipped for its source_type of 0; only -2 rows count.
        insert(steps, mapOf("day_time" to day1, "source_type" to 0, "count" to 999, "calorie" to 1f, "distance" to 1f))
        insert(steps, mapOf("day_time" to day1, "source_type" to -2, "count" to 5000, "calorie" to 210.5f, "distance" to 3800.25f))
        insert(steps, mapOf("day_time" to day2, "source_type" to -2, "count" to 7000, "calorie" to 300f, "distance" to 5000f))
        // 72.9 is expected to come out as 72, so the bpm is cut to a whole number, not rounded.
        insert(heartRate, mapOf("heart_rate" to 72.9f, "start_time" to day1 + hour, "time_offset" to 0L))
        insert(heartRate, mapOf("heart_rate" to 80f, "start_time" to day1 + 2 * hour, "time_offset" to 0L))
        // An exact copy of the previous sample, which the tests expect to see once.
        insert(heartRate, mapOf("heart_rate" to 80f, "start_time" to day1 + 2 * hour, "time_offset" to 0L))
        insert(heartRate, mapOf("heart_rate" to 60f, "start_time" to day2 + hour, "time_offset" to 0L))
        // Half an hour before day1: outside the UTC window, but inside the GMT+01:00 one.
        insert(heartRate, mapOf("heart_rate" to 65f, "start_time" to day1 - hour / 2, "time_offset" to 0L))
        // Lies exactly at the end of day2, which the tests expect to be excluded from every
        // window.
        insert(heartRate, mapOf("heart_rate" to 200f, "start_time" to day2 + 86_400_000, "time_offset" to 0L))
    }

    private fun getDaily(
        start: Long, end: Long, store: HealthDataStore, toWebhook: Boolean = false,
        manager: SamsungHealthStoreManager = offline
    ): String {
        // The getter answers through a callback, so a future turns that answer into a return
        // value. The 20-second timeout fails a test whose completion is never called, rather than
        // letting it hang.
        val result = CompletableFuture<String>()
        // The true argument is the scheduler flag that the webhook test later reads back as
        // triggered_by_scheduler.
        Daily(Instant.ofEpochMilli(start), Instant.ofEpochMilli(end), store, manager)
            .getDaily(toWebhook, true) { result.complete(it) }
        return result.get(20, TimeUnit.SECONDS)
    }

    private fun days(json: String): List<JsonObject> =
        JsonParser.parseString(json).asJsonArray.map { it.asJsonObject }

    /**
     * Pairs each sample's bpm with its timestamp, in the order the JSON lists them.
     */
    private fun hr(day: JsonObject) = day["hr"].asJsonArray.map { it.asJsonObject["hr"].asLong to it.asJsonObject["timestamp"].asLong }

    @Test
    fun readsEachUtcDayOfStepsAndHeartRate() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

        // A window from 10:00 on day1 to 09:00 on day2 still yields both whole UTC days, each
        // running from midnight to the next midnight.
        val days = days(getDaily(day1 + 10 * hour, day2 + 9 * hour, store(steps, heartRate)))

        assertEquals(listOf(day1, day2), days.map { it["start"].asLong })
        assertEquals(listOf(day2, day2 + 86_400_000), days.map { it["end"].asLong })
        val first = days[0]
        assertEquals(5000L, first["steps"].asLong)
        assertEquals(210.5, first["activeEnergyBurnt"].asDouble, 0.0)
        assertEquals(3800.25, first["distanceM"].asDouble, 0.0)
        assertEquals(setOf(72L to day1 + hour, 80L to day1 + 2 * hour), hr(first).toSet())
        // The set check alone would hide a repeated sample; the size check shows that the
        // duplicate 80 is kept only once.
        assertEquals(2, hr(first).size)
        // The average of 76 = (72 + 80) / 2 shows the duplicate is left out. With it, the mean
        // would be 232 / 3, about 77.3.
        assertEquals(listOf(76L, 72L, 80L), listOf("avgHr", "minHr", "maxHr").map { first[it].asLong })
        assertEquals(7000L, days[1]["steps"].asLong)
        assertEquals(listOf(60L to day2 + hour), hr(days[1]))
    }

    @Test
    fun heartRateWindowMovesBackByTheZoneOffset() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"))

        // Equal start and end are expected to give exactly one day.
        val day = days(getDaily(day1, day1, store(steps, heartRate))).single()

        // timeZone is +3600 s here, and the expected start is day1 minus one hour: the offset is
        // subtracted from UTC midnight.
        assertEquals(day1 - hour, day["start"].asLong)
        // day_time stays at UTC midnight; the heart-rate window runs from 23:00 UTC the day before.
        assertEquals(5000L, day["steps"].asLong)
        // 65 comes from the sample half an hour before day1, which is now inside the window.
        assertEquals(setOf(65L, 72L, 80L), hr(day).map { it.first }.toSet())
    }

    @Test
    fun ungrantedTypeKeepsItsDefaultsAndEndBeforeStartGivesNothing() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

        val day = days(getDaily(day1, day1, store(heartRate))).single()

        // Steps are not granted, so these fields stay null and are expected to be absent, as Gson
        // leaves out null fields by default.
        assertFalse(day.has("steps") || day.has("activeEnergyBurnt") || day.has("distanceM"))
        assertEquals(2, day["hr"].asJsonArray.size())
        // With no grants at all, hr keeps its empty default and the three heart-rate figures stay
        // null.
        val none = days(getDaily(day1, day1, store()))[0]
        assertEquals(0, none["hr"].asJsonArray.size())
        assertFalse(none.has("avgHr") || none.has("minHr") || none.has("maxHr"))
        // An end before the start gives an empty array, not an error.
        assertEquals("[]", getDaily(day2, day1, store(steps, heartRate)))
    }

    @Test
    fun webhookGetsTheJsonUnderTheReferenceCompletionGets() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        TerraApiServer().use { server ->
            val manager = SamsungHealthStoreManager(server.url(), "dev-strove")

            // With toWebhook true, the completion is expected to receive the post's reference
            // instead of the JSON.
            val reference = getDaily(day1, day2, store(steps, heartRate), true, manager)

            val post = server.posts().single()
            assertEquals("daily", post.type())
            assertEquals(reference, post.reference())
            assertEquals(true, post.triggeredByScheduler())
            assertEquals("dev-strove", post.devId())
            // The posted data must match, as JSON, what a second run without the webhook returns.
            assertEquals(
                JsonParser.parseString(getDaily(day1, day2, store(steps, heartRate))),
                JsonParser.parseString(post.data())
            )
        }
        // With the API gone the post fails and is logged; completion still gets a reference.
        assertEquals(36, getDaily(day1, day1, store(), true).length)
    }
}
