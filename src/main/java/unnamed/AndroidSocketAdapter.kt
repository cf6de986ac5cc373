/*
 * Adapts TLS sockets on Android API 29 and later: it defers socket support checks to the platform
 * SSLSockets helper, reads the negotiated ALPN protocol and, before a handshake, enables session
 * tickets and writes the ALPN names into the socket's parameters.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {

    override val isAvailable
        get() = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean =
        SSLSockets.isSupportedSocket(sslSocket)

    /**
     * An empty protocol string is reported as null, the same as no protocol.
     */
    override fun getAlpnProtocol(sslSocket: SSLSocket) =
        sslSocket.applicationProtocol?.takeIf { it != "" }

    override fun configureTls(
        sslSocket: SSLSocket,
        sslSocketHostname: String?,
        protocols: MutableList<Any?>,
    ) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols =
                    Platform.alpnProtocolNames(protocols).toTypedArray()
            // The getter returns a copy, so the parameters must be set back for the ALPN list to
            // apply.
            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }
}
