/*
 * Locations-limit dialog on BaseDialogFragment that supplies resource IDs, action type and
 * saved-state key, then fills the title and message with a pluralized count.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.R

class LocationLimitPremiumDialog : BaseDialogFragment() {

    override val titleRes: Int = R.string.locations_limit_premium_title
    override val messageRes: Int = R.string.locations_limit_premium_body
    override val positiveButtonRes: Int = android.R.string.ok

    override val dialogType = ActionType.LOCATION_LIMIT_PREMIUM
    override val argKey = "ARG_KEY_IS_CLICK_POSITIVE_SAVED_LOCATIONS_LIMIT_PREMIUM_DIALOG"

    override val negativeButtonRes: Int?
        get() = null

    override fun bindContent(binding: DialogBinding) {
        // The count is fixed at 5 and serves as both the plural selector and the formatted number,
        // giving the five-locations text.
        val newRemovedCount = 5
        val newRemovedCountString = resources.getQuantityString(
            R.plurals.favorite_locations_count,
            newRemovedCount,
            newRemovedCount
        )
        binding.titleText.text = getString(titleRes, newRemovedCountString)
        // The message gets the same count text, lowercased, while the title keeps its original
        // case.
        binding.messageText.text = getString(messageRes, newRemovedCountString.lowercase())
        binding.positiveButton.apply {
            setText(positiveButtonRes)
            // Only the positive button is bound here, with its click sent to the inherited
            // onPositiveButtonClick.
            setOnClickListener { onPositiveButtonClick() }
        }
    }
}
