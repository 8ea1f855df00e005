/*
 * Tests that building MainActivity to the resumed state starts the native loader and Intercom with
 * the expected values. It also checks that launch registers one more resumed activity with the
 * orientation lifecycle, shows a splash dialog and sets a ReactRootView as the content. A second
 * test checks that a configuration change is sent out as a broadcast. The library classes these
 * checks read are the ones under stubs, which record their arguments instead of doing the
 * library's work.
 */
package com.gartalia.strove

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.intercom.reactnative.IntercomModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.wonday.orientation.OrientationActivityLifecycle

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launchStartsTheAppAndShowsSplashAndReactRoot() {
        val orientation = OrientationActivityLifecycle.getInstance()
        // The orientation lifecycle is a process-wide singleton, so the test compares against the
        // count before launch rather than an absolute value.
        val resumedBefore = orientation.resumedCount

        // setup() takes the activity through create, start and resume in one call.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val app = activity.application as MainApplication
        assertSame(OpenSourceMergedSoMapping, SoLoader.getMapping())
        assertEquals("YOUR_INTERCOM_API_KEY", IntercomModule.getApiKey())
        assertEquals("YOUR_INTERCOM_APP_ID", IntercomModule.getAppId())
        assertEquals(resumedBefore + 1, orientation.resumedCount)
        assertNotNull(app.reactHost)

        // The splash is expected to be the most recent dialog that Robolectric saw created.
        val splash = ShadowDialog.getLatestDialog()
        assertTrue(splash.isShowing)
        val splashRoot = splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals(0xFF2E7D32.toInt(), (splashRoot.background as ColorDrawable).color)

        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
        assertEquals("Strove", root.moduleName)
        assertEquals("index", root.jsMainModuleName)
        assertTrue(root.packages.isEmpty())
        assertFalse(root.isFabric)
    }

    @Test
    fun configurationChangeIsBroadcast() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val config = Configuration(activity.resources.configuration)
        config.orientation = Configuration.ORIENTATION_LANDSCAPE

        activity.onConfigurationChanged(config)

        val intent = shadowOf(activity.application).broadcastIntents.last()
        assertEquals("onConfigurationChanged", intent.action)
        assertEquals(config, intent.getParcelableExtra("newConfig", Configuration::class.java))
    }
}
