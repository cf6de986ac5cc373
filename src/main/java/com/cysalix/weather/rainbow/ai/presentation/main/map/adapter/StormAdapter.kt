/*
 * Binds a list of storm records to rows inflated from holder_storm, each showing a name and an
 * icon. getView reuses a recycled row when the list supplies one, fills in the text, and asks
 * getStormIconRes for a drawable. The drawable is chosen from the storm type and, for hurricanes,
 * from the category as well; when no drawable applies, the image is cleared.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormCategory
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormType

class StormAdapter(context: Context, list: List<StormData>) :
    ArrayAdapter<StormData>(context, R.layout.holder_storm, list) {

    /**
     * Returns null for a null item, an unlisted type, or a hurricane without a category, and the
     * caller then clears the image view.
     */
    private fun getStormIconRes(data: StormData?): Int? {
        return when (data?.type) {
            // Only hurricanes look at the category, e.g. CATEGORY_3 gives ic_storm_3; each other
            // listed type maps to a single icon whatever its category.
            StormType.HURRICANE -> when (data?.category) {
                StormCategory.CATEGORY_1 -> R.drawable.ic_storm_1
                StormCategory.CATEGORY_2 -> R.drawable.ic_storm_2
                StormCategory.CATEGORY_3 -> R.drawable.ic_storm_3
                StormCategory.CATEGORY_4 -> R.drawable.ic_storm_4
                StormCategory.CATEGORY_5 -> R.drawable.ic_storm_5
                null -> null
            }

            StormType.INVEST -> R.drawable.ic_storm_invest
            StormType.TROPICAL_DEPRESSION -> R.drawable.ic_storm_tropical_depression
            StormType.TROPICAL_STORM -> R.drawable.ic_storm_tropical_storm
            else -> null
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // A non-null convertView is an earlier row being reused, so every field set below must be
        // overwritten for each position.
        val view = convertView
            ?: LayoutInflater.from(this.context).inflate(R.layout.holder_storm, parent, false)

        // A null item or a null name shows the literal "Unknown".
        view.findViewById<TextView>(R.id.text_view).text = item?.name ?: "Unknown"
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        // The else branch clears the image so a reused row does not keep the previous storm's
        // icon.
        getStormIconRes(item)?.let { iconRes ->
            imageView.setImageResource(iconRes)
        } ?: imageView.setImageDrawable(null)

        return view
    }

}
