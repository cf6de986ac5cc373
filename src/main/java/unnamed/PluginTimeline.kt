/*
 * Keeps plugins in four stage lists and runs an event through them. addPlugin sets each plugin up
 * against amplitude, which is lateinit and must be assigned first, then files the plugin under its
 * own stage. process passes an event through Before, Enrichment and Destination in turn, each
 * stage's output feeding the next. A null result carries through the later stages unchanged,
 * because applyPlugins returns a null input at once.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

open class PluginTimeline {
    lateinit var amplitude: PluginContext
    val plugins: Map<PluginStage, PluginList> = MapFactory.mapOf(
        Pair(
            PluginStage.Before,
            PluginList()),
        Pair(
            PluginStage.Enrichment,
            PluginList()),
        Pair(
            PluginStage.Destination,
            PluginList()),
        Pair(
            PluginStage.Utility,
            PluginList())
    )

    fun addPlugin(plugin: Plugin) {
        plugin.setup(amplitude)
        // If the plugin's stage has no entry in the map, the plugin stays set up but is not
        // registered anywhere.
        val timeline = plugins[plugin.type]
        if (timeline != null) {
            val timelinePlugins = timeline.plugins
            timelinePlugins.add(plugin)
        }
    }

    fun applyPlugins(pluginStage: PluginStage, event: Event?) : Event? {
        // A null event returns at once, without any plugin seeing it.
        var result: Event? = event ?: return event
        val timeline = plugins[pluginStage] ?: return null // Handle null plugins
        // The cast requires each PluginList to hold a CopyOnWriteArrayList. Its snapshot iterator
        // lets plugins be added during a pass without ConcurrentModificationException.
        for (plugin in timeline.plugins as CopyOnWriteArrayList<Plugin>) {
            // Once a plugin returns null, the remaining plugins in this stage are passed over.
            if (result != null) {
                // Plugins of this type run the event through their own timeline's Before and
                // Enrichment stages and then track it. They never change result, so later plugins
                // in this stage still receive the same event.
                if (plugin is AmplitudeAnalyticsPlugin) {
                    try {
                        val pluginTimeline = plugin.timeline
                        // A disabled plugin of this type is skipped entirely, including its nested
                        // stages.
                        val skipPlugin = !plugin.enabled

                        if (skipPlugin) {
                            continue
                        }

                        val newResult = pluginTimeline.applyPlugins(PluginStage.Before, result)
                        val enrichmentResult = pluginTimeline.applyPlugins(PluginStage.Enrichment, newResult)

                        if (enrichmentResult != null) {
                            if (enrichmentResult is IdentifyEvent) {
                                plugin.track(enrichmentResult)
                            } else {
                                plugin.track(enrichmentResult)
                            }
                        }
                    } catch (e: Exception) {
                        // An exception from the nested pass is printed and swallowed, so the other
                        // plugins in the stage still run.
                        e.printStackTrace()
                    }
                } else if (plugin is AmplitudeAnalyticsPlugin) {
                    result = null
                } else {
                    // Other plugins transform the event in list order; with plugins A then B, B
                    // receives A's output.
                    result = plugin.execute(result)
                }
            }
        }
        return result
    }


    open fun process(event: Event) {
        // Reading amplitude here throws UninitializedPropertyAccessException when it was never
        // assigned, before any stage runs.
        amplitude.configuration
        var result: Event? = applyPlugins(PluginStage.Before, event)
        result = applyPlugins(PluginStage.Enrichment, result)
        // The Destination stage's return value is not used.
        applyPlugins(PluginStage.Destination, result)
    }
}
