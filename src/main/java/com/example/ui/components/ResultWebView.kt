/*
 * Hosts the results portal in a WebView, overlays a loading indicator until a page finishes, and
 * reports main-frame load failures to the caller through onError.
 */
package com.example.ui.components

import android.webkit.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.example.R

const val PORTAL_URL = "https://results.example.com/"

@Composable
fun ResultWebView(onError: () -> Unit, reloadKey: Long) = key(reloadKey) {
    var isLoading by remember { mutableStateOf(true) }
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        AndroidView({ context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) { isLoading = false }
                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        // Failed subresources such as images are ignored; only a failed main
                        // document counts.
                        if (request?.isForMainFrame == true) onError()
                    }
                }
                loadUrl(PORTAL_URL)
            }
        }, Modifier.fillMaxSize())
        if (isLoading) Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Text(stringResource(R.string.loading))
        }
    }
}
