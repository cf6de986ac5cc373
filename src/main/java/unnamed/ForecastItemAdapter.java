/*
 * Drives a feed of forecast cards. updateItems and the two list-editing methods build a fresh list
 * of ForecastItem values and hand it to submitList; getItemViewType maps each item's class to a
 * layout resource ID; onCreateViewHolder inflates that layout, checks that its required child
 * views exist, wraps them in a binding and a holder; onBindViewHolder passes the item to that
 * holder. The layout ID serves as view type and as item ID. The constructor's callbacks and
 * analytics are only forwarded into holders, while precipType and showReport decide whether and
 * how a report item ends the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;
import com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.celestial.SunChartView;
import com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.dropcast.DropcastView;
import com.cysalix.weather.rainbow.ai.presentation.main.locationForecast.adapter.holder.timeline.TimelineView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Item identity rests on class alone, because getItemId returns the view type; updateItems adds
 * each class at most once, which keeps those IDs distinct.
 */
public final class ForecastItemAdapter extends BaseAdapter {

    /**
     * Whether the last updateItems call outside location insertion asked for the notification
     * banner; the next call compares against it so the analytics event fires only on a
     * false-to-true change.
     */
    public boolean notificationShown;

    /**
     * Forwarded to most holders and to the celestial click listener; updateItems casts it to
     * AnalyticsManager, so any other implementation throws ClassCastException there.
     */
    @NonNull
    public final Analytics analytics;
    /**
     * onBannerClick and onBannerClose go to the notification banner holder created in
     * onCreateViewHolder.
     */
    @NonNull
    public final Function0 onBannerClick;
    /**
     * Given to the report holder as its click callback.
     */
    @NonNull
    public final Function2 onReportClick;
    /**
     * Given to the background location banner holder.
     */
    @NonNull
    public final Function1 onLocationBannerClick;
    @NonNull
    public final Function0 onBannerClose;
    @NonNull
    public final Function1 onDropcastClick;
    @NonNull public final Function1 onTimelineClick;
    /**
     * This listener and onTimelineScroll are handed to the timeline holder instead of analytics.
     */
    @NonNull public final ComposableSlot timelineListener;
    @NonNull public final Function1 onTimelineScroll;

    /**
     * Precipitation type stamped into each ReportItem this adapter creates; it is read when a list
     * is built, so a new value shows only after the next updateItems or setPrecipReportVisible
     * call.
     */
    @NonNull
    public PrecipType precipType;
    /**
     * Written by setPrecipReportVisible and read by updateItems to decide whether the report is
     * appended as the last item.
     */
    public boolean showReport;

    public ForecastItemAdapter(
            @NonNull Analytics analytics,
            @NonNull Function0 onBannerClick,
            @NonNull Function2 onReportClick,
            @NonNull Function1 onLocationBannerClick,
            @NonNull Function0 onBannerClose,
            @NonNull Function1 onDropcastClick,
            @NonNull Function1 onTimelineClick,
            @NonNull ComposableSlot timelineListener,
            @NonNull Function1 onTimelineScroll
    ) {
        super(new ItemDiffCallback((byte) 1));
        this.analytics = analytics;
        this.onBannerClick = onBannerClick;
        this.onReportClick = onReportClick;
        this.onLocationBannerClick = onLocationBannerClick;
        this.onBannerClose = onBannerClose;
        this.onDropcastClick = onDropcastClick;
        this.onTimelineClick = onTimelineClick;
        this.timelineListener = timelineListener;
        this.onTimelineScroll = onTimelineScroll;
        // With these defaults a new adapter appends a Rain report on its first updateItems call
        // unless locationsInserting is true.
        precipType = PrecipType.Rain;
        showReport = true;
    }

    /** Registers every holder layout of this adapter with the prefetcher. */
    public static void prefetchLayouts(@NonNull LayoutPrefetcher prefetcher) {
        // These nine entries match the nine layouts getItemViewType can return, so a new item type
        // belongs in both places.
        prefetcher.prefetch(R.layout.holder_notification_banner);
        prefetcher.prefetch(R.layout.holder_report);
        prefetcher.prefetch(R.layout.holder_bg_location_banner);
        prefetcher.prefetch(R.layout.holder_assist);
        prefetcher.prefetch(R.layout.holder_donation);
        prefetcher.prefetch(R.layout.holder_dropcast);
        prefetcher.prefetch(R.layout.holder_week_forecast);
        prefetcher.prefetch(R.layout.holder_timeline);
        prefetcher.prefetch(R.layout.holder_celestial);
    }

    /** Items are identified by their view type. */
    @Override
    public final long getItemId(final int position) {
        // Two items of the same class would share an ID; setPrecipReportVisible removes the first
        // existing report before appending one, and updateItems builds each class at most once.
        return getItemViewType(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // The checks run in order and the first matching type wins, which matters only for an item
        // that is an instance of more than one of these classes.
        ForecastItem value = (ForecastItem) differ.currentList.get(position);
        if (value instanceof DropcastDto)
            return R.layout.holder_dropcast;
        if (value instanceof NotificationBannerItem)
            return R.layout.holder_notification_banner;
        if (value instanceof AssistItem)
            return R.layout.holder_assist;
        if (value instanceof DonationItem)
            return R.layout.holder_donation;
        if (value instanceof ReportItem)
            return R.layout.holder_report;
        if (value instanceof BgLocationBannerItem)
            return R.layout.holder_bg_location_banner;
        if (value instanceof ForecastCard)
            return R.layout.holder_week_forecast;
        if (value instanceof ChartConfig)
            return R.layout.holder_timeline;
        if (value instanceof CelestialDto)
            return R.layout.holder_celestial;
        // Any other ForecastItem goes to Exceptions.unexpected with this message prefix; the 0
        // below is returned only if that call comes back.
        Exceptions.unexpected(value, "unknown eventDto = ");
        return 0;
    }

    /**
     * Every holder built in onCreateViewHolder is cast to ItemBinderHolder here, so a holder class
     * that doesn't implement it fails with ClassCastException at bind time.
     */
    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((ItemBinderHolder) holder)
                .bind(differ.currentList.get(position));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates without attaching to parent, since RecyclerView attaches item views
        // itself, then looks up the children its binding needs and reports the first one missing.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Starts at the title ID because, in the branches that use missingId, the innermost title
        // check is the only failed lookup that doesn't reassign it.
        int missingId = R.id.text_view_title;
        if (viewType == R.layout.holder_dropcast) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_dropcast, parent, false);

            // The title view only has to exist; DropcastBinding keeps just the root and the chart
            // view.
            @Nullable DropcastView chartView = (DropcastView) NotificationSettingsUtil.findChildViewById(view, R.id.chart_view);
            if (chartView != null) {
                if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_title) != null) {
                    // The same ChartViewHolder class also serves the celestial layout, built there
                    // with a different byte flag.
                    return new ChartViewHolder(
                            new DropcastBinding((LinearLayout) view, chartView),
                            (byte) 1
                    );
                }
            } else {
                missingId = R.id.chart_view;
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else
        if (viewType == R.layout.holder_notification_banner) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_notification_banner, parent, false);

            // Image, subtitle and title are checked for presence only; the binding keeps the root
            // and the two buttons.
            @Nullable MaterialButton button = (MaterialButton) NotificationSettingsUtil.findChildViewById(view, R.id.button);
            if (button != null) {
                @Nullable MaterialButton closeButton = (MaterialButton) NotificationSettingsUtil.findChildViewById(view, R.id.close_button);
                if (closeButton != null) {
                    if ((ImageView) NotificationSettingsUtil.findChildViewById(view, R.id.image_view_no_notification) != null) {
                        if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sub_title) != null) {
                            if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_title) != null) {
                                Object unusedDefault = NotificationBannerBinding.DEFAULT;
                                return new NotificationBannerViewHolder(
                                        new NotificationBannerBinding((ConstraintLayout) view, button, closeButton),
                                        analytics,
                                        onBannerClick,
                                        onBannerClose
                                );
                            }
                        } else {
                            missingId = R.id.text_view_sub_title;
                        }
                    } else {
                        missingId = R.id.image_view_no_notification;
                    }
                } else {
                    missingId = R.id.close_button;
                }
            } else {
                missingId = R.id.button;
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else
        if (viewType == R.layout.holder_assist) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_assist, parent, false);

            @Nullable ComposeView composeView = (ComposeView) NotificationSettingsUtil.findChildViewById(view, R.id.compose_view);
            if (composeView != null) {
                // Assist and donation holders each get an AdapterAction wrapping this adapter,
                // told apart by their byte values.
                return new AssistViewHolder(
                        new AssistBinding((FrameLayout) view, composeView),
                        analytics,
                        new AdapterAction(this, (byte) 0)
                );
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.compose_view)));
            return null;
        } else
        if (viewType == R.layout.holder_donation) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_donation, parent, false);

            @Nullable ComposeView composeView = (ComposeView) NotificationSettingsUtil.findChildViewById(view, R.id.compose_view);
            if (composeView != null) {
                // Built like the assist holder, from the donation binding with its own
                // AdapterAction.
                return new CurrentWeatherViewModel(
                        new DonationBinding((FrameLayout) view, composeView),
                        analytics,
                        new AdapterAction(this, (byte) 1)
                );
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.compose_view)));
            return null;
        } else
        if (viewType == R.layout.holder_report) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_report, parent, false);

            // Image and title are only checked for presence; ReportBinding keeps the root and both
            // buttons.
            @Nullable Button noPrecipButton = (Button) NotificationSettingsUtil.findChildViewById(view, R.id.button_no_precip);
            if (noPrecipButton != null) {
                @Nullable Button precipButton = (Button) NotificationSettingsUtil.findChildViewById(view, R.id.button_precip);
                if (precipButton != null) {
                    if ((ImageView) NotificationSettingsUtil.findChildViewById(view, R.id.image_view) != null) {
                        if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_title) != null) {
                            return new PrecipOptionHolder(
                                    new ReportBinding((ConstraintLayout) view, noPrecipButton, precipButton),
                                    analytics,
                                    onReportClick
                            );
                        }
                    } else {
                        missingId = R.id.image_view;
                    }
                } else {
                    missingId = R.id.button_precip;
                }
            } else {
                missingId = R.id.button_no_precip;
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else
        if (viewType == R.layout.holder_bg_location_banner) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_bg_location_banner, parent, false);

            // Same checks as the notification banner but with the location image; the resulting
            // FeedHolder receives onLocationBannerClick.
            @Nullable MaterialButton button = (MaterialButton) NotificationSettingsUtil.findChildViewById(view, R.id.button);
            if (button != null) {
                @Nullable MaterialButton closeButton = (MaterialButton) NotificationSettingsUtil.findChildViewById(view, R.id.close_button);
                if (closeButton != null) {
                    if ((ImageView) NotificationSettingsUtil.findChildViewById(view, R.id.image_view_no_location) != null) {
                        if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sub_title) != null) {
                            if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_title) != null) {
                                return new FeedHolder(
                                        new ButtonPairBinding((ConstraintLayout) view, button, closeButton, (byte) 13),
                                        analytics,
                                        onLocationBannerClick
                                );
                            }
                        } else {
                            missingId = R.id.text_view_sub_title;
                        }
                    } else {
                        missingId = R.id.image_view_no_location;
                    }
                } else {
                    missingId = R.id.close_button;
                }
            } else {
                missingId = R.id.button;
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return null;
        } else
        if (viewType == R.layout.holder_week_forecast)
            return new WeekForecastViewHolder(SnapshotCallback.inflate(inflater, parent), analytics);
        else
        if (viewType == R.layout.holder_timeline) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_timeline, parent, false);

            // viewId is reassigned just before each lookup, so when one fails the message names
            // the view that was missing.
            int viewId = R.id.recycler_view_bottom;
            @Nullable RecyclerView recyclerViewBottom = (RecyclerView) NotificationSettingsUtil.findChildViewById(view, R.id.recycler_view_bottom);
            if (recyclerViewBottom != null) {
                viewId = R.id.recycler_view_top;
                @Nullable RecyclerView recyclerViewTop = (RecyclerView) NotificationSettingsUtil.findChildViewById(view, R.id.recycler_view_top);
                if (recyclerViewTop != null) {
                    viewId = R.id.timeline;
                    @Nullable TimelineView timeline = (TimelineView) NotificationSettingsUtil.findChildViewById(view, R.id.timeline);
                    if (timeline != null) {
                        // This FeedHolder takes the timeline listener and scroll callback, not
                        // analytics and a click callback as the location banner's does.
                        return new FeedHolder(
                                new TimelineBinding((LinearLayout) view, recyclerViewBottom, recyclerViewTop, timeline),
                                timelineListener,
                                onTimelineScroll
                        );
                    }
                }
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
            return null;
        } else
        if (viewType == R.layout.holder_celestial) {
            @NonNull
            View view = inflater.inflate(R.layout.holder_celestial, parent, false);

            // Same reporting scheme as the timeline: viewId always holds the ID being looked up.
            int viewId = R.id.fl_chart;
            @Nullable SunChartView flChart = (SunChartView) NotificationSettingsUtil.findChildViewById(view, R.id.fl_chart);
            if (flChart != null) {
                viewId = R.id.text_view_daylight_hours_label;
                if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_daylight_hours_label) != null) {
                    viewId = R.id.text_view_daylight_hours_value;
                    @Nullable TextView textViewDaylightHoursValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_daylight_hours_value);
                    if (textViewDaylightHoursValue != null) {
                        viewId = R.id.text_view_illumination_label;
                        if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_illumination_label) != null) {
                            viewId = R.id.text_view_illumination_value;
                            @Nullable TextView textViewIlluminationValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_illumination_value);
                            if (textViewIlluminationValue != null) {
                                viewId = R.id.text_view_moon_phase;
                                @Nullable TextView textViewMoonPhase = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_moon_phase);
                                if (textViewMoonPhase != null) {
                                    viewId = R.id.text_view_moonrise_label;
                                    if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_moonrise_label) != null) {
                                        viewId = R.id.text_view_moonrise_value;
                                        @Nullable TextView textViewMoonriseValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_moonrise_value);
                                        if (textViewMoonriseValue != null) {
                                            viewId = R.id.text_view_moonset_label;
                                            if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_moonset_label) != null) {
                                                viewId = R.id.text_view_moonset_value;
                                                @Nullable TextView textViewMoonsetValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_moonset_value);
                                                if (textViewMoonsetValue != null) {
                                                    viewId = R.id.text_view_sunrise_label;
                                                    if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sunrise_label) != null) {
                                                        viewId = R.id.text_view_sunrise_value;
                                                        @Nullable TextView textViewSunriseValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sunrise_value);
                                                        if (textViewSunriseValue != null) {
                                                            viewId = R.id.text_view_sunset_label;
                                                            if ((TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sunset_label) != null) {
                                                                viewId = R.id.text_view_sunset_value;
                                                                @Nullable TextView textViewSunsetValue = (TextView) NotificationSettingsUtil.findChildViewById(view, R.id.text_view_sunset_value);
                                                                if (textViewSunsetValue != null) {
                                                                    viewId = R.id.view_separator;
                                                                    @Nullable View viewSeparator = NotificationSettingsUtil.findChildViewById(view, R.id.view_separator);
                                                                    if (viewSeparator != null) {
                                                                        // Label views only have to exist; the chart, the
                                                                        // value views, moon phase and separator are stored
                                                                        // in CelestialBinding.
                                                                        ConstraintLayout layout = (ConstraintLayout) view;
                                                                        ChartViewHolder holder = new ChartViewHolder(
                                                                                new CelestialBinding(layout, flChart,
                                                                                        textViewDaylightHoursValue,
                                                                                        textViewIlluminationValue,
                                                                                        textViewMoonPhase,
                                                                                        textViewMoonriseValue,
                                                                                        textViewMoonsetValue,
                                                                                        textViewSunriseValue,
                                                                                        textViewSunsetValue,
                                                                                        viewSeparator),
                                                                                (byte) 0
                                                                        );
                                                                        // Clicks on the whole celestial card go to an
                                                                        // analytics click listener attached to the root
                                                                        // layout.
                                                                        layout.setOnClickListener(new AnalyticsClickListener(analytics, (byte) 1));
                                                                        return holder;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Failures.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
            return null;
        }
        else
            Errors.raise(Strings.concat(viewType, "unknown viewType = "));
        return null;
    }

    /**
     * Submits a copy without NotificationBannerItem entries, keeping the rest in order;
     * notificationShown is left unchanged, so a later updateItems with the banner doesn't log the
     * event again while that flag is true.
     */
    public final void removeNotifications() {
        List<ForecastItem> items = differ.currentList;
        @NonNull
        ArrayList<ForecastItem> filteredItems = new ArrayList<>();

        for (ForecastItem forecastItem : items)
            if (! (forecastItem instanceof NotificationBannerItem))
                filteredItems.add(forecastItem);

        submitList(filteredItems);
    }

    /**
     * Works on a copy of the current list. Example: [dropcast, report, forecast] with visible true
     * becomes [dropcast, forecast, report(precipType)], because the old report at position 1 is
     * removed and a new one is appended, which also moves the report to the end.
     */
    public final void setPrecipReportVisible(boolean visible) {
        showReport = visible;

        @NonNull
        List<ForecastItem> items = new ArrayList<>(differ.currentList);
        @Nullable Integer index = null;

        // The append path needs more than one item; with zero or one item the removal path runs
        // even when visible is true.
        if (visible && items.size() > 1) {
            int position = 0;
            for (ForecastItem forecastItem : items) {
                if (forecastItem instanceof ReportItem) {
                    index = position >= 0 ? position : null;
                    break;
                }
                position++;
            }

            if (index != null)
                items.remove(index.intValue());

            items.add(new ReportItem(precipType));
        } else {
            int position = 0;
            for (ForecastItem forecastItem : items) {
                if (forecastItem instanceof ReportItem) {
                    index = position >= 0 ? position : null;
                    break;
                }
                position++;
            }

            // When no report exists nothing is submitted, so the list held by the differ stays as
            // it was.
            if (index == null || items.remove(index.intValue()) == null)
                return;
        }

        submitList(items);
    }

    /**
     * Rebuilds the whole list in a fixed order: dropcast, background location banner, notification
     * banner, donation, assist, timeline chart, celestial, week forecast, then the report when
     * showReport is true. Null arguments and false flags are skipped. With locationsInserting true
     * an empty list is submitted and notificationShown is not touched.
     */
    public final void updateItems(
            boolean locationsInserting,
            @Nullable DropcastDto dropcastDto,
            @Nullable ChartConfig chartConfig,
            @Nullable CelestialDto celestialDto,
            @Nullable ForecastCard weekForecast,
            @Nullable DonationItem donationItem,
            @Nullable AssistItem assistItem,
            boolean addNotification,
            boolean bgLocationBanner
    ) {
        @NonNull
        ArrayList<ForecastItem> items = new ArrayList<>();

        if (! locationsInserting) {
            // Logs only when the banner is requested after a call that had it off, so repeated
            // updates with the banner log once.
            if (! notificationShown && addNotification)
                AnalyticsManager.logEvent((AnalyticsManager) analytics, "test_no_notification_shown");

            notificationShown = addNotification;

            if (dropcastDto != null)
                items.add(dropcastDto);

            if (bgLocationBanner)
                items.add(BgLocationBannerItem.INSTANCE);

            @NonNull
            NotificationBannerItem notification = NotificationBannerItem.INSTANCE;

            if (addNotification)
                items.add(notification);

            if (donationItem != null)
                items.add(donationItem);

            if (assistItem != null)
                items.add(assistItem);

            if (chartConfig != null)
                items.add(chartConfig);

            if (celestialDto != null)
                items.add(celestialDto);

            if (weekForecast != null)
                items.add(weekForecast);

            // precipType is read at this call, so the new report reflects its current value.
            if (showReport)
                items.add(new ReportItem(precipType));
        }

        submitList(items);
    }
}
