/*
 * Supplies the Android behaviour of the TLS platform, which covers socket configuration, protocol
 * selection, certificate chain cleaning and cleartext policy. Each instance builds its adapter
 * list once, in priority order, and keeps only the adapters that report support. Both socket calls
 * hand the socket to the first adapter whose matches accepts it. If no adapter matches,
 * configureTls leaves the socket unchanged and selectProtocol returns null. Chain cleaning uses
 * the platform's X509TrustManagerExtensions when the trust manager accepts them and otherwise
 * falls back to the base class's default cleaner. Cleartext decisions defer to the app's
 * NetworkSecurityPolicy for each hostname.
 */
package app.net.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import certificates.CertificateChainCleaner
import java.io.IOException
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import profileinstaller.ProfileInstallHelper
import tlsadapter.Android29SocketAdapter
import tlsadapter.AndroidSocketAdapterFactory
import tlsadapter.ConscryptSocketAdapterFactory
import tlsadapter.DeferredSocketAdapterFactory
import tlsadapter.SocketAdapterFactory
import tlsadapter.TrustExtensionsChainCleaner
import trustroots.BasicCertificateChainCleaner

class AndroidTlsPlatform : TlsPlatformBase() {
    // Candidate adapters in priority order; only the supported ones are kept.
    private val plugins =
        listOfNotNull(
            if (ProfileInstallHelper.isDalvik() &&
                Build.VERSION.SDK_INT >= 29
            ) {
                // This adapter is a candidate only on Dalvik at API level 29 or higher; otherwise
                // the null entry is dropped by listOfNotNull.
                Android29SocketAdapter()
            } else {
                null
            },
            SocketAdapterFactory(ConscryptSocketAdapterFactory.instance),
            SocketAdapterFactory(DeferredSocketAdapterFactory.instance),
            SocketAdapterFactory(AndroidSocketAdapterFactory.instance),
        ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(x509TrustManager: X509TrustManager): CertificateChainCleaner {
        val extensions =
            try {
                // The X509TrustManagerExtensions constructor throws IllegalArgumentException for a
                // trust manager it cannot wrap, and that case selects the fallback cleaner below.
                X509TrustManagerExtensions(x509TrustManager)
            } catch (_: IllegalArgumentException) {
                null
            }
        return extensions?.let { TrustExtensionsChainCleaner(x509TrustManager, it) }
            ?: BasicCertificateChainCleaner(defaultCertificateChainCleaner(x509TrustManager))
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<String>,
    ) {
        // List order decides the winner, so the API 29 adapter, when present, is tried before the
        // three factory-backed ones.
        plugins.firstOrNull { it.matches(sslSocket) }?.configureTls(sslSocket, hostname, protocols)
    }

    @Throws(NoSuchMethodException::class)
    override fun selectProtocol(sslSocket: SSLSocket): String? = plugins.firstOrNull { it.matches(sslSocket) }?.selectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        // This check uses the same condition as the API 29 adapter entry and is computed once,
        // when the class is initialized.
        @JvmField
        val isSupported: Boolean =
            ProfileInstallHelper.isDalvik() &&
                Build.VERSION.SDK_INT >= 29
    }
}
