/*
 * Reports internet availability: observe() emits true or false as the default network is gained or
 * lost, and isCurrentlyConnected() checks the active network once.
 */
package com.example.util

import android.content.Context
import android.net.*
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*

class NetworkConnectivityObserver(context: Context) {
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Each collector registers its own callback and unregisters it when collection ends;
    // distinctUntilChanged collapses repeats, so two onAvailable calls in a row emit true once.
    private val online = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { trySend(true) }
            override fun onLost(network: Network) { trySend(false) }
        }
        cm.registerDefaultNetworkCallback(callback)
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    fun observe(): Flow<Boolean> = online

    fun isCurrentlyConnected(): Boolean =
        cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
