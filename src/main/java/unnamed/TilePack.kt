/*
 * A list of tiles paired with a mutable status that starts at WAIT.
 */
package unnamed

data class TilePack(
    val tiles: ArrayList<*>,
    var status: TileState = TileState.WAIT,
)
