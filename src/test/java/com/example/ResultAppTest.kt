/*
 * Runs MainActivity under Robolectric, fakes connectivity by setting shadow ConnectivityManager
 * capabilities and calling its registered callbacks by hand, and checks which screen the UI shows.
 * The WebViewClient is also driven directly, using a proxy WebResourceRequest whose every method
 * returns the given mainFrame flag.
 */
package com.example

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.view.*
import android.webkit.*
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.example.ui.components.PORTAL_URL
import java.lang.reflect.Proxy
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ResultAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun text(id: Int) = rule.onNodeWithText(rule.activity.getString(id))

    private fun setOnline(online: Boolean) {
        // Idling first lets pending collectors register their callbacks before the loop below
        // calls them; idling after lets the UI recompose for the new state.
        rule.waitForIdle()
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        for (c in shadowOf(cm).networkCallbacks) if (online) c.onAvailable(cm.activeNetwork!!) else c.onLost(cm.activeNetwork!!)
        rule.waitForIdle()
    }

    /**
     * Depth-first search from the decor view; yields the first WebView found, or null if none.
     */
    private fun webView(v: View = rule.activity.window.decorView): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.run { (0 until childCount).firstNotNullOfOrNull { webView(getChildAt(it)) } }

    private fun request(mainFrame: Boolean) = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> mainFrame } as WebResourceRequest

    @Test
    fun offlineAtLaunchAndRetry() {
        text(R.string.no_internet_desc).assertIsDisplayed()
        // With the clock frozen, the retry's busy state is visible at 100 ms; onNode requires
        // exactly one clickable node, the button, and by 700 ms it must be enabled again.
        rule.mainClock.autoAdvance = false
        text(R.string.try_again).performClick()
        rule.mainClock.advanceTimeBy(100)
        rule.onNode(hasClickAction()).assertIsNotEnabled()
        rule.mainClock.advanceTimeBy(600)
        text(R.string.try_again).assertIsEnabled()
    }

    @Test
    fun portalFollowsNetworkAndMainPageErrors() {
        setOnline(true)
        val web = webView()!!
        val client = shadowOf(web).webViewClient
        assertEquals(PORTAL_URL, shadowOf(web).lastLoadedUrl)
        text(R.string.loading).assertIsDisplayed()
        client.onPageFinished(web, PORTAL_URL)
        text(R.string.loading).assertDoesNotExist()
        // A subresource error must leave the portal up; a main-frame error must show the retry
        // screen.
        client.onReceivedError(web, request(false), null)
        text(R.string.try_again).assertDoesNotExist()
        client.onReceivedError(web, request(true), null)
        text(R.string.try_again).performClick()
        rule.mainClock.advanceTimeBy(600)
        rule.waitForIdle()
        // Retrying must recreate the WebView, so the instance found now differs from the first.
        assertNotSame(web, webView()!!)
        setOnline(false)
        text(R.string.no_internet_title).assertIsDisplayed()
        setOnline(true)
        text(R.string.no_internet_title).assertDoesNotExist()
    }
}
