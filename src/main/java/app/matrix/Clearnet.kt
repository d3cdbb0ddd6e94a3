package app.matrix

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.IOException

/** [step] talks to the server straight over the internet: it stops here when the device has no internet. */
fun requireClearnet(context: Context, step: String) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
    if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
        throw IOException("$step: no internet connection")
    }
}
