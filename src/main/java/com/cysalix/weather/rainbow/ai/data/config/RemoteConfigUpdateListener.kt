/*
 * Callback that receives the set of keys changed by an update.
 */
package com.cysalix.weather.rainbow.ai.data.config

interface RemoteConfigUpdateListener {
    fun onSuccessUpdate(updatedKeys: Set<String>)
}
