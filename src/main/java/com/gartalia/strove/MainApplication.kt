/*
 * Sets up the application process for a React Native app: the host lists autolinked packages,
 * loads the JS entry module named index, runs with developer support and the new architecture off
 * and Hermes on. reactHost is derived from that host through getDefaultReactHost on every access.
 * onCreate registers the orientation lifecycle callbacks, initializes SoLoader with the merged
 * library mapping, then initializes Intercom.
 */
package com.gartalia.strove

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.PackageList
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.intercom.reactnative.IntercomModule
import org.wonday.orientation.OrientationActivityLifecycle

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here.
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = getDefaultReactHost(this.applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // Registering here, before any activity is created, lets the callbacks see every activity's
    // lifecycle.
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance())
    // SoLoader must be initialized before React Native loads its native libraries.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    IntercomModule.initialize(this,"YOUR_INTERCOM_API_KEY","YOUR_INTERCOM_APP_ID");
  }
}
