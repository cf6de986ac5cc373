/*
 * Hooks Android network connectivity into the event plugin pipeline while passing every event
 * through unchanged in the Before stage. Installing creates a ConnectivityMonitor and launches a
 * ConnectivityUpdates task on the IO dispatcher. It then builds a ConnectivityListener that
 * forwards to an EmitterSource and registers a system callback for internet-capable networks.
 * install must run before anything reads the lateinit fields.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class AndroidConnectivityPlugin : EventPlugin {
    override val type: PluginType = PluginType.Before

    lateinit var monitor: ConnectivityMonitor
    lateinit var networkListener: ConnectivityListener

    override fun onRegister(pluginContext: PluginContext) {}

    override fun install(pluginContext: PluginContext) {
        val logger = pluginContext.logger
        logger.debug("Installing AndroidNetworkConnectivityPlugin, offline feature should be supported.")
        val context = pluginContext.config.appContext
        monitor = ConnectivityMonitor(context, logger)

        // Runs on the plugin scope's IO dispatcher, so the install path does not block on
        // connectivity work.
        launchNowSolo(pluginContext.scope, pluginContext.ioDispatcher, null, ConnectivityUpdates(0.toByte(), null, pluginContext, this), 2)

        val mainFSMLister = EmitterSource(pluginContext)
        val listener = ConnectivityListener()
        listener.context = context
        listener.logger = logger
        networkListener = listener
        // The callback target is set before registration so the first network notification already
        // has somewhere to go.
        networkListener.callback = mainFSMLister

        // Start listening for network changes.
        val started = networkListener
        try {
            val systemService = (started.context as Context).getSystemService(Context.CONNECTIVITY_SERVICE)
            (systemService as ConnectivityManager).registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                ConnectivityCallback(started, 0.toByte())
            )
        } catch (e: Throwable) {
            (started.logger as PluginLogger).error("Error starting network listener: " + e.message)
        }
    }

    override fun transform(event: TrackedEvent): TrackedEvent = event
}
