/*
 * A single Mapper whose emit behavior is chosen by a kind byte set at construction, with payload
 * holding the object that branch acts on. Each emitted value is cast to the type its kind expects.
 * A branch may run a callback, forward to a channel or state holder, turn a scroll offset into an
 * analytics percentage, refresh the main screen after a delay, or fill the storm share preview and
 * track its analytics. Branches return Unit, except that kind 9 passes a suspension marker through
 * and branches ending at kn0.throwNoWhenBranch return null.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mapbox.maps.CameraChangedCoalesced;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.LockableNestedScrollView;
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment;
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchingCollector implements Mapper {
    /**
     * kind picks the emit branch: 0 to 9 each have a case, and every other byte value falls to the
     * progress-bar default. payload must match the type that branch casts it to, or emit throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object payload;

    public SwitchingCollector(Object obj, td1 extra, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    public SwitchingCollector(Object obj, byte b) {
        this.kind = b;
        this.payload = obj;
    }

    /**
     * continuation is passed on only by kind 9.
     */
    @Override
    public final Object emit(Object obj, ic1 continuation) {
        Unit unit = Unit.INSTANCE;
        byte b = this.kind;
        Object obj2 = this.payload;
        switch (b) {
            // Kind 0: payload is a Function0 run for each non-null value; a null value goes to
            // kn0.throwNoWhenBranch instead.
            case 0:
                sv value = (sv) obj;
                if (value != null) {
                    ((Function0) obj2).invoke();
                    return unit;
                }
                kn0.throwNoWhenBranch();
                return null;
            case 1:
                // Kind 1: the value is a scroll offset for the auto-location forecast screen;
                // nothing is tracked or launched while the fragment's binding is null.
                int intValue = ((Number) obj).intValue();
                AutoLocationForecastFragment autoLocationForecastFragment = (AutoLocationForecastFragment) obj2;
                ScrollBinding scrollBinding = (ScrollBinding) autoLocationForecastFragment.binding;
                if (scrollBinding != null) {
                    // The range is content height minus viewport height plus bottom padding, e.g.
                    // child 3000, view 1000, padding 0 and offset 500 give 500 / 2000 * 100 = 25.
                    // The int cast truncates, and a zero range gives Infinity or NaN, which the
                    // cast turns into an int limit or 0.
                    LockableNestedScrollView lockableNestedScrollView = scrollBinding.scrollView;
                    // Scroll position as a percentage of the scrollable range
                    float scrollPercent = (float) intValue / ((lockableNestedScrollView.getChildAt(0).getMeasuredHeight() - lockableNestedScrollView.getMeasuredHeight()) + lockableNestedScrollView.getPaddingBottom()) * 100.0f;
                    ForecastViewModel forecastViewModel = autoLocationForecastFragment.getViewModel();
                    ((Analytics) forecastViewModel.analyticsManager.get()).trackScrollStop(MapScreen.FORECAST, MapMode.FORECAST, ScreenType.FORECAST, (int) scrollPercent);
                    // After tracking, ForecastJob is launched in the view model's scope, and emit
                    // does not wait for it.
                    CoroutineLauncher.launch(zv8.getViewModelCoroutineScope(forecastViewModel), null, null, new ForecastJob(forecastViewModel, null, (byte) 3), 3);
                }
                return unit;
            // Kind 2: forwards each Action to the FlowBuilderScope held in payload.
            case 2:
                ((FlowBuilderScope) obj2).send((Action) obj);
                return unit;
            case 3:
                // Kind 3: a true value refreshes at once unless the main view model's
                // isLoadingDefault is true.
                if (((Boolean) obj).booleanValue()) {
                    int i = MainFragment.DEFAULT_INDEX;
                    if (!((Boolean) ((MainFragment) obj2).getMainViewModel().isLoadingDefault.stateFlow.getValue()).booleanValue()) {
                        MainFragment mainFragment = (MainFragment) obj2;
                        mainFragment.refresh();
                        return unit;
                    }
                }
                MainFragment mainFragment2 = (MainFragment) obj2;
                // Otherwise, the first true value stamps the time, and a later true that arrives
                // more than MainFragment.TIMEOUT ms after the stamp refreshes, e.g. a stamp at 0
                // then true at TIMEOUT + 1. A false value clears the stamp so the wait starts
                // over.
                if (((Boolean) obj).booleanValue()) {
                    Long l = mainFragment2.pendingTimestamp;
                    if (l != null) {
                        if (System.currentTimeMillis() - l.longValue() > MainFragment.TIMEOUT) {
                            mainFragment2.refresh();
                        }
                    } else {
                        mainFragment2.pendingTimestamp = new Long(System.currentTimeMillis());
                    }
                } else {
                    mainFragment2.pendingTimestamp = null;
                }
                return unit;
            // Kind 4: copies the coalesced event's camera state into the controller's cameraState.
            case 4:
                ((MapCameraController) obj2).cameraState.setValue(((CameraChangedCoalesced) obj).getCameraState());
                return unit;
            case 5:
                // Kind 5: the same scroll-percentage tracking as kind 1, but for the
                // saved-location screen, launching a MultiTaskContinuation built with byte 23
                // instead of ForecastJob.
                int intValue2 = ((Number) obj).intValue();
                SavedLocationForecastFragment savedLocationForecastFragment = (SavedLocationForecastFragment) obj2;
                SavedLocationForecastBinding savedLocationForecastBinding = (SavedLocationForecastBinding) savedLocationForecastFragment.binding;
                if (savedLocationForecastBinding != null) {
                    LockableNestedScrollView lockableNestedScrollView2 = savedLocationForecastBinding.scrollView;
                    float scrollPercent2 = (float) intValue2 / ((lockableNestedScrollView2.getChildAt(0).getMeasuredHeight() - lockableNestedScrollView2.getMeasuredHeight()) + lockableNestedScrollView2.getPaddingBottom()) * 100.0f;
                    LocationViewModel locationViewModel = savedLocationForecastFragment.getViewModel();
                    ((Analytics) locationViewModel.analyticsManager.get()).trackScrollStop(MapScreen.FORECAST, MapMode.FORECAST, ScreenType.FORECAST, (int) scrollPercent2);
                    CoroutineLauncher.launch(zv8.getViewModelCoroutineScope(locationViewModel), null, null, new MultiTaskContinuation(locationViewModel, null, (byte) 23), 3);
                }
                return unit;
            // Kind 6: stores each StyleEvent in the holder's styleEvent.
            case 6:
                ((ContextHolder) obj2).styleEvent.set((StyleEvent) obj);
                return unit;
            case 7:
                // Kind 7: the value pairs nullable storm data with user settings. With data and a
                // live binding it fills each field of the share preview, using "-" wherever a
                // value is missing, then records open/close analytics either way.
                StormData stormData = (StormData) ((Pair) obj).getFirst();
                UserSettings userSettings = (UserSettings) ((Pair) obj).getSecond();
                StormFragment stormFragment = (StormFragment) obj2;
                // With null data the preview is left untouched, but the analytics block below
                // still runs.
                if (stormData != null) {
                    StormCategory stormCategory = stormData.category;
                    int i2 = stormData.timeDelta;
                    String str = stormData.name;
                    StormType type = stormData.type;
                    ShareStormPreviewBinding shareStormPreviewBinding = (ShareStormPreviewBinding) stormFragment.binding;
                    if (shareStormPreviewBinding != null) {
                        TextView textView = shareStormPreviewBinding.categoryText;
                        TextView textView2 = shareStormPreviewBinding.titleText;
                        int i3 = 0;
                        String string = null;
                        // The title depends on type; a hurricane without a name still uses the
                        // named format, with an empty string.
                        switch (type) {
                            case INVEST:
                                string = stormFragment.getString(R.string.hurricane_invest);
                                break;
                            case HURRICANE:
                                if (str == null) {
                                    str = "";
                                }
                                string = stormFragment.getString(R.string.hurricane_hurricane_name, str);
                                break;
                            case TROPICAL_STORM:
                                string = stormFragment.getString(R.string.tropical_storm);
                                break;
                            case TROPICAL_DEPRESSION:
                                string = stormFragment.getString(R.string.tropical_depression);
                                break;
                            default:
                                kn0.throwNoWhenBranch();
                                return null;
                        }
                        textView2.setText(string);
                        // INVEST always gets its own icon, and any negative timeDelta gets the
                        // past icon; only then do type and category decide. A hurricane with a
                        // null category leaves the id at 0.
                        if (type == StormType.INVEST) {
                            i3 = R.drawable.ic_storm_invest;
                        } else if (i2 < 0) {
                            i3 = R.drawable.ic_storm_past;
                        } else {
                            switch (type) {
                                case HURRICANE:
                                    if (stormCategory == null) {
                                        break;
                                    } else {
                                        switch (stormCategory) {
                                            case CATEGORY_1:
                                                i3 = R.drawable.ic_storm_1;
                                                break;
                                            case CATEGORY_2:
                                                i3 = R.drawable.ic_storm_2;
                                                break;
                                            case CATEGORY_3:
                                                i3 = R.drawable.ic_storm_3;
                                                break;
                                            case CATEGORY_4:
                                                i3 = R.drawable.ic_storm_4;
                                                break;
                                            case CATEGORY_5:
                                                i3 = R.drawable.ic_storm_5;
                                                break;
                                            default:
                                                kn0.throwNoWhenBranch();
                                                return null;
                                        }
                                    }
                                    break;
                                case TROPICAL_STORM:
                                    i3 = R.drawable.ic_storm_tropical_storm;
                                    break;
                                case TROPICAL_DEPRESSION:
                                    i3 = R.drawable.ic_storm_tropical_depression;
                                    break;
                            }
                        }
                        // The chosen id is kept in cachedIndex as well as shown.
                        stormFragment.cachedIndex = i3;
                        shareStormPreviewBinding.stormIcon.setImageResource(i3);
                        // Category label resource and its color attribute
                        Pair pair;
                        // Only a hurricane with a known category gets a category label and its own
                        // color attribute; every other case has no label and uses text_secondary.
                        if (type == StormType.HURRICANE) {
                            if (stormCategory == null) {
                                pair = new Pair(null, Integer.valueOf(R.attr.text_secondary));
                            } else {
                                switch (stormCategory) {
                                    case CATEGORY_1:
                                        pair = new Pair(Integer.valueOf(R.string.hurricane_category_1), Integer.valueOf(R.attr.storm_category_1));
                                        break;
                                    case CATEGORY_2:
                                        pair = new Pair(Integer.valueOf(R.string.hurricane_category_2), Integer.valueOf(R.attr.storm_category_2));
                                        break;
                                    case CATEGORY_3:
                                        pair = new Pair(Integer.valueOf(R.string.hurricane_category_3), Integer.valueOf(R.attr.storm_category_3));
                                        break;
                                    case CATEGORY_4:
                                        pair = new Pair(Integer.valueOf(R.string.hurricane_category_4), Integer.valueOf(R.attr.storm_category_4));
                                        break;
                                    case CATEGORY_5:
                                        pair = new Pair(Integer.valueOf(R.string.hurricane_category_5), Integer.valueOf(R.attr.storm_category_5));
                                        break;
                                    default:
                                        kn0.throwNoWhenBranch();
                                        return null;
                                }
                            }
                        } else {
                            pair = new Pair(null, Integer.valueOf(R.attr.text_secondary));
                        }
                        int t = g11.resolveColor(stormFragment.requireContext(), ((Number) pair.getSecond()).intValue(), -16777216);
                        Integer num = (Integer) pair.getFirst();
                        String string2 = num != null ? stormFragment.getString(num.intValue()) : null;
                        // Without a label, a hurricane shows "-" while other types fall back to
                        // the storm name, e.g. a tropical storm named Ana shows Ana.
                        if (string2 == null) {
                            string2 = type == StormType.HURRICANE ? "-" : str != null ? str : "-";
                        }
                        textView.setText(string2);
                        textView.setTextColor(t);
                        TextView textView3 = shareStormPreviewBinding.dateText;
                        Long l2 = stormData.timestamp;
                        String str2 = "-";
                        // With a timestamp, the date is shown in two formats. A timeDelta of 0 or
                        // below selects observed_on and above 0 selects forecast_for, so 0 counts
                        // as observed even though it does not get the past icon.
                        if (l2 != null) {
                            long longValue = l2.longValue();
                            Date date = new Date(longValue);
                            // lazyFirst holds a SimpleDateFormat created on first use; the second
                            // string comes from the user's date settings.
                            String format = ((SimpleDateFormat) stormFragment.lazyFirst.getValue()).format(date);
                            String format2 = UserSettings.formatDate$default(userSettings, null, 7).format(date);
                            str2 = i2 <= 0 ? stormFragment.getString(R.string.observed_on, format, format2) : stormFragment.getString(R.string.forecast_for, format, format2);
                            if (str2 == null) {
                                str2 = "-";
                            }
                        }
                        textView3.setText(str2);
                        TextView textView4 = shareStormPreviewBinding.windSpeedText;
                        Float f = stormData.windSpeed;
                        // Wind speed and storm speed both go through formatWindSpeed, showing the
                        // second element of its result or "-".
                        if (f != null) {
                            str2 = (String) userSettings.formatWindSpeed(stormFragment.requireContext(), f.floatValue()).getSecond();
                            if (str2 == null) {
                                str2 = "-";
                            }
                        } else {
                            str2 = "-";
                        }
                        textView4.setText(str2);
                        TextView textView5 = shareStormPreviewBinding.directionText;
                        WindDirection windDirection = stormData.direction;
                        // WhenMappings turns the direction's ordinal into 1..8, which select north
                        // through north-west in clockwise order; a null direction yields -1 and
                        // the text "-".
                        int i4 = windDirection == null ? -1 : WhenMappings.$EnumSwitchMapping$0[windDirection.ordinal()];
                        Integer num2 = null;
                        if (i4 != -1) {
                            int i5 = R.string.north;
                            switch (i4) {
                                case 1:
                                    break;
                                case 2:
                                    i5 = R.string.north_east;
                                    break;
                                case 3:
                                    i5 = R.string.east;
                                    break;
                                case 4:
                                    i5 = R.string.south_east;
                                    break;
                                case 5:
                                    i5 = R.string.south;
                                    break;
                                case 6:
                                    i5 = R.string.south_west;
                                    break;
                                case 7:
                                    i5 = R.string.west;
                                    break;
                                case 8:
                                    i5 = R.string.north_west;
                                    break;
                                default:
                                    kn0.throwNoWhenBranch();
                                    return null;
                            }
                            num2 = Integer.valueOf(i5);
                        }
                        if (num2 == null) {
                            str2 = "-";
                        } else {
                            String string3 = stormFragment.requireContext().getString(num2.intValue());
                            if (string3 != null) {
                                str2 = string3;
                            } else {
                                str2 = "-";
                            }
                        }
                        textView5.setText(str2);
                        TextView textView6 = shareStormPreviewBinding.speedText;
                        Float f2 = stormData.speed;
                        if (f2 != null) {
                            str2 = (String) userSettings.formatWindSpeed(stormFragment.requireContext(), f2.floatValue()).getSecond();
                            if (str2 == null) {
                                str2 = "-";
                            }
                        } else {
                            str2 = "-";
                        }
                        textView6.setText(str2);
                        TextView textView7 = shareStormPreviewBinding.pressureText;
                        Integer num3 = stormData.pressure;
                        String str4 = "-";
                        // Pressure stays "-" when null; otherwise it is converted by the chosen
                        // unit, e.g. 101325 gives 1013 mbar, 760 mm (both truncated) or a float of
                        // about 29.92 inches.
                        if (num3 != null) {
                            int intValue3 = num3.intValue();
                            Context context = stormFragment.requireContext();
                            String pressureUnit = userSettings.pressureUnit;
                            // Pressure is given in pascals
                            switch (pressureUnit) {
                                case "mbar":
                                    str4 = context.getString(R.string.mbar_format, Integer.valueOf((int) (intValue3 * 0.01f)));
                                    break;
                                case "mm":
                                    str4 = context.getString(R.string.mm_format, Integer.valueOf((int) (intValue3 * 0.00750062f)));
                                    break;
                                case "inches":
                                    str4 = context.getString(R.string.inches_format, Float.valueOf(intValue3 * 0.0002953f));
                                    break;
                                // Any other unit string ends at Checks.illegalState, and emit
                                // returns null without setting the pressure text.
                                default:
                                    Checks.illegalState("Unknown pressure unit: ".concat(pressureUnit));
                                    return null;
                            }
                        }
                        textView7.setText(str4);
                    }
                }
                // Analytics compare the new data with the previous data kept in adapter. Data
                // arriving while none was shown logs a map tap named stormAnalyticType plus "_pin"
                // (e.g. x becomes x_pin) and a details screen shown; both are skipped when
                // stormAnalyticType is null.
                if (stormData != null && stormFragment.adapter == null) {
                    String str3 = stormData.stormAnalyticType;
                    if (str3 != null) {
                        ((Analytics) stormFragment.getScreenHost()).trackMapTap(str3.concat("_pin"), ScreenType.MAP, MapAction.SHOW_DETAILS, null);
                        ((Analytics) stormFragment.getScreenHost()).trackScreenShown(ScreenType.HURRICANE_DETAILS);
                    }
                } else {
                    // Data going away while some was shown logs the details screen closed;
                    // repeated non-null or repeated null values log nothing.
                    if (stormData == null && stormFragment.adapter != null) {
                        ((Analytics) stormFragment.getScreenHost()).trackScreenClosed(ScreenType.HURRICANE_DETAILS);
                    }
                }
                // adapter must always track the latest value, including null, for the comparison
                // above to work on the next emit.
                stormFragment.adapter = stormData;
                return unit;
            case 8:
                // Kind 8: re-sends the holder's current state on its eventBus whenever any value
                // arrives, ignoring the value itself.
                MapStateHolder mapStateHolder = (MapStateHolder) obj2;
                mapStateHolder.eventBus.send(mapStateHolder.state);
                return unit;
            case 9:
                // Kind 9: wraps the list in a ListWrapper built with byte 1 and hands it to the
                // processor along with this emit's continuation.
                Object process = ((FlowProcessor) obj2).process(new ListWrapper((List) obj, (byte) 1), continuation);
                // If processing suspends, the COROUTINE_SUSPENDED marker is returned so the caller
                // suspends too; any other result is replaced by Unit.
                return process == ud1.COROUTINE_SUSPENDED ? process : unit;
            // Any other kind: the value is a number, set as the progress bar's float progress.
            default:
                ((ProgressBinding) obj2).progressBar.setProgress(((Number) obj).floatValue());
                return unit;
        }
    }
}
