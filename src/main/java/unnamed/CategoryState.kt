/*
 * Screen state pairing one intent category with its saved locations and selected intents.
 */
package unnamed

data class State(
    val category: IntentCategory,
    val intents: SavedLocations,
    val selectedIntents: SelectedIntents
) : ScreenState
