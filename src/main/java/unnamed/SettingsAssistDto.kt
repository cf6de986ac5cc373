/*
 * Settings list item holding one AssistState, with value-based equality.
 */
package unnamed

data class SettingsAssistDto(
    val assistState: AssistState
) : SettingsItem
