/*
 * Binds a LocationListItem into a saved-location row and switches its views between locked,
 * tappable and editing layouts according to the item's state. bind casts the item and hands it to
 * bindItem, which records the title and whether editing is on before setting up the views. While
 * editing, the holder registers itself as the edit field's TextWatcher, and afterTextChanged
 * forwards the bound title and the new text to onTextEdited.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment

class LocationItemViewHolder(binding: HolderSavedLocationBinding, fragment: LocationListBSDialogFragment, private val onPrimaryAction: ReferenceDispatcher, private val onSecondaryAction: ReferenceDispatcher, private val onTextEdited: BoundReferenceFunction, private val viewModel: LocationCallback) : BaseViewHolder(binding), TextWatcher {
    /**
     * Set on every bind; afterTextChanged reads it to decide whether to report edits.
     */
    private var isEditable: Boolean = false
    /**
     * Title captured at bind time and passed as the first argument to onTextEdited, so the
     * callback still gets the original title after the text has changed.
     */
    private var lastTitle: String = ""

    init {

        binding.touchArea.setOnTouchListener(LocationTouchListener(fragment, this))
    }

    override fun afterTextChanged(s: Editable?) {
        if (isEditable) {
            onTextEdited(lastTitle, s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun bind(item: Any) {
        bindItem(item as LocationListItem)
    }

    private fun bindItem(item: LocationListItem) {
        lastTitle = item.title
        // Locked and Tappable are compared by equality, while Editing is matched by type.
        val isLocked = item.state == LocationItemState.Locked
        val isSelectable = item.state == LocationItemState.Tappable
        isEditable = item.state is LocationItemState.Editing
        with(binding as HolderSavedLocationBinding) {
            // Locked rows get a 16.w margin on both sides and every other state gets 46.w;
            // reassigning layoutParams makes the view apply the changed margins.
            val margin = if (isLocked) 16.w else 46.w
            (container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = margin
                marginEnd = margin
                container.layoutParams = this
            }
            moreButton.isVisible = !isLocked
            moreButton.setOnClickListener {
                onPrimaryAction(item)
            }
            touchArea.isVisible = !isLocked

            // A null iconRes skips the call and leaves the icon view as it was.
            item.iconRes?.let(icon::setImageResource)
            // isInvisible keeps the title's layout space while it is hidden during editing.
            titleText.isInvisible = isEditable
            titleText.text = item.text
            // The pen drawable appears at the end of the title only for the Tappable state.
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (item.state == LocationItemState.Tappable) R.drawable.ic_pen else 0, 0
            )
            // The listener is cleared in the other states so a recycled row does not keep a
            // previous item's click action.
            if (isSelectable) {
                titleText.setOnClickListener { onSecondaryAction(item) }
            } else {
                titleText.setOnClickListener(null)
            }
            editText.isVisible = isEditable
            editText.setText(item.text)
            // Removing before adding stops the holder from being registered twice when an editing
            // row is bound again.
            if (isEditable) {
                editText.removeTextChangedListener(this@LocationItemViewHolder)
                editText.addTextChangedListener(this@LocationItemViewHolder)
            } else {
                editText.removeTextChangedListener(this@LocationItemViewHolder)
            }
            clearButton.isVisible = isEditable
            // An empty string set here passes through afterTextChanged, so while editing
            // onTextEdited receives the title and "".
            clearButton.setOnClickListener { editText.setText("") }
            subtitleText.text = item.subtitle
            infoText.text = item.info
            infoText.isVisible = !isEditable
        }
    }
}
