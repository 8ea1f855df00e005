/*
 * Holds the single Gson instance that the other files use to turn objects into JSON.
 */
package co.dalnorex.terra

import com.google.gson.Gson

object TerraManager {
    val gson: Gson = Gson()
}
