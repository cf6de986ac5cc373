/*
 * Holds one incoming push: its string data map plus optional notification fields.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging

data class PushMessage(
  val data: Map<String, String>,
  val title: String?,
  val body: String?,
  val tag: String?,
  val imageUrl: String?,
)
