/*
 * Shows a centered offline message with a retry button whose state the caller owns: onRetry starts
 * a retry, and isRetrying disables the button and swaps its label for a small spinner.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R

@Composable
fun NoInternetScreen(isRetrying: Boolean, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.no_internet_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.no_internet_desc))
        // Being disabled while isRetrying is true keeps repeated taps from firing onRetry again.
        Button(onClick = onRetry, enabled = !isRetrying) {
            if (isRetrying) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.try_again))
        }
    }
}
