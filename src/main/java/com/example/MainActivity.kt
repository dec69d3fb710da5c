/*
 * Shows a single Compose screen that switches between an offline screen and a web view, based on
 * connectivity and on web load errors. ResultApp collects a connectivity flow from
 * NetworkConnectivityObserver, seeding it with a synchronous check, and combines it with a
 * web-error flag. ResultWebView sets that flag through onError. Regaining connectivity, or a retry
 * made while connected, clears the flag and writes a new timestamp into reloadTrigger, which is
 * passed to ResultWebView as reloadKey.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.ui.components.NoInternetScreen
import com.example.ui.components.ResultWebView
import com.example.util.NetworkConnectivityObserver

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { ResultApp() } }
    }
}

/**
 * Main screen - switches between the offline screen and the WebView, with retry logic
 */
@Composable
fun ResultApp() {
    val context = LocalContext.current
    // remember keeps one observer instance across recompositions, so the synchronous check and the
    // flow both use the same object.
    val networkObserver = remember { NetworkConnectivityObserver(context) }
    
    // Monitor connectivity flow
    val isOnline by networkObserver.observe().collectAsStateWithLifecycle(
        initialValue = networkObserver.isCurrentlyConnected()
    )
    
    val hasWebError = remember { mutableStateOf(false) }
    val isRetrying = remember { mutableStateOf(false) }
    
    // Trigger page reloads using a timestamp
    val reloadTrigger = remember { mutableLongStateOf(0L) }
    val coroutineScope = rememberCoroutineScope()

    // Restarts only when isOnline changes, so an error raised while already online is not cleared
    // here. It is cleared on the next offline-to-online change or by a manual retry.
    LaunchedEffect(isOnline) {
        if (isOnline && hasWebError.value) {
            hasWebError.value = false
            reloadTrigger.longValue = System.currentTimeMillis()
        }
    }

    // For example, online with an error gives false, so the offline screen is shown even though
    // the network is up.
    val isSystemReady = isOnline && !hasWebError.value

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
        color = MaterialTheme.colorScheme.background
    ) {
        // A target of true means the offline screen, and the two screens crossfade when it flips.
        AnimatedContent(
            targetState = !isSystemReady,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "screen_transition"
        ) { showOffline ->
            if (showOffline) {
                NoInternetScreen(
                    isRetrying = isRetrying.value,
                    onRetry = {
                        coroutineScope.launch {
                            isRetrying.value = true
                            // Keeps isRetrying true for at least 600 ms so the retry state is
                            // visible. If still disconnected afterwards, the error flag stays and
                            // the offline screen remains.
                            delay(600)
                            // Only reload the WebView if the network connection is up
                            if (networkObserver.isCurrentlyConnected()) {
                                hasWebError.value = false
                                // The current time always differs from the starting 0 and from
                                // earlier retries, so reloadKey changes on every successful retry.
                                reloadTrigger.longValue = System.currentTimeMillis()
                            }
                            isRetrying.value = false
                        }
                    }
                )
            } else {
                ResultWebView(
                    onError = {
                        hasWebError.value = true
                    },
                    reloadKey = reloadTrigger.longValue
                )
            }
        }
    }
}
