/*
 * Sends health data to Terra over HTTP and guards Samsung Health reads against missing permission.
 * postDataToTerra wraps an already-serialized JSON payload with its type, reference and scheduler
 * flag. It POSTs the result to terraUrl with the dev-id header and only logs a failure, so callers
 * never learn the outcome. readIfPermissionGranted turns a refused read into null.
 * DataExecutorThread runs the given block on its own thread once started.
 */
package co.dalnorex.terra.samsung

import android.util.Log
import co.dalnorex.terra.TerraManager
import com.google.gson.JsonParser
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthResultHolder
import java.net.HttpURLConnection
import java.net.URL

// Posts what the getters read to the Terra API at terraUrl, as the developer devId.
class SamsungHealthStoreManager(private val terraUrl: String, private val devId: String) {

    companion object {
        const val TAG = "SamsungHealthStoreManager"

        /**
         * run() calls the block on the new thread only after start(). Calling run() directly would
         * run it on the caller's thread.
         */
        class DataExecutorThread(private val block: () -> Unit) : Thread() {
            override fun run() = block()
        }

        // Samsung Health refuses a read of a data type the user has not let this app read.
        fun readIfPermissionGranted(
            resolver: HealthDataResolver,
            request: HealthDataResolver.ReadRequest,
            dataType: String
        ): HealthResultHolder<HealthDataResolver.ReadResult>? =
            try {
                resolver.read(request)
            } catch (e: SecurityException) {
                Log.w(TAG, "No read permission for $dataType")
                null
            }
    }

    fun postDataToTerra(json: String, type: String, reference: String, triggeredByScheduler: Boolean) {
        // JsonParser nests the payload as JSON rather than as a quoted string. Malformed input
        // throws here, before the try, and so reaches the caller.
        val body = TerraManager.gson.toJson(
            mapOf(
                "type" to type,
                "reference" to reference,
                "triggered_by_scheduler" to triggeredByScheduler,
                "data" to JsonParser.parseString(json)
            )
        )
        try {
            val connection = URL(terraUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("dev-id", devId)
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reading the status sends the request and blocks until the server answers.
            val status = connection.responseCode
            connection.disconnect()
            if (status !in 200..299) {
                Log.e(TAG, "Posting $type data $reference to Terra failed with HTTP $status")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Posting $type data $reference to Terra failed", e)
        }
    }
}
