/*
 * Shows a yes-or-no question about the current precipitation in a list row and reports the answer.
 * bind stores the PrecipType of a ReportItem and labels both buttons for snow or rain. onClick
 * maps the clicked view's id to true or false and passes it with the stored type to listener.
 */
package unnamed;

import android.view.View;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class PrecipOptionHolder extends BaseViewHolder implements View.OnClickListener
{
    public PrecipType precipType;
    public final Function2 listener;
    
    public PrecipOptionHolder(final PrecipBinding precipBinding, final AnalyticsManager analyticsManager, final Function2 listener) {
        super(precipBinding);
        this.listener = listener;
        // The shown event fires once per holder construction, not on each bind.
        AnalyticsManagerImpl.trackEvent((AnalyticsManagerImpl)analyticsManager, "test_weather_report_shown");
        precipBinding.yesButton.setOnClickListener(this);
        precipBinding.noButton.setOnClickListener(this);
    }
    
    @Override
    public final void bind(final Object o) {
        final ForecastItem forecastItem = (ForecastItem)o;
        // Other item types keep the stored type and button labels from the previous bind.
        if (forecastItem instanceof ReportItem) {
            final PrecipType precipType = ((ReportItem)forecastItem).precipType;
            this.precipType = precipType;
            Pair<Integer, Integer> to;
            // Only Snow gets the snow labels; every other type, including null, gets the rain
            // ones.
            if (precipType == PrecipType.Snow) {
                to = new Pair<Integer, Integer>(R.string.radar_its_snow, R.string.radar_no_snow);
            }
            else {
                to = new Pair<Integer, Integer>(R.string.radar_its_rain, R.string.radar_no_rain);
            }
            final int intValue = to.getFirst();
            final int intValue2 = to.getSecond();
            final PrecipBinding precipBinding = (PrecipBinding)this.binding;
            precipBinding.yesButton.setText(intValue);
            precipBinding.noButton.setText(intValue2);
        }
    }
    
    @Override
    public final void onClick(final View view) {
        Integer value;
        if (view != null) {
            value = view.getId();
        }
        else {
            value = null;
        }
        final Function2 listener = this.listener;
        // Matches R.id.button_precip for a yes answer and R.id.button_no_precip for a no; any
        // other id or a null view does nothing.
        if (value != null && value == R.id.button_precip) {
            final PrecipType precipType = this.precipType;
            // Clicks before a ReportItem is bound find precipType null and are ignored.
            if (precipType != null) {
                listener.invoke(precipType, Boolean.TRUE);
                return;
            }
        }
        else if (value != null && value == R.id.button_no_precip) {
            final PrecipType precipType2 = this.precipType;
            if (precipType2 != null) {
                listener.invoke(precipType2, Boolean.FALSE);
            }
        }
    }
}
