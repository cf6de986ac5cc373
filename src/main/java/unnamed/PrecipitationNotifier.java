/*
 * Turns precipitation data for a location into user-facing Android notifications: one rain, snow
 * or mixed alert per call, plus a static placeholder notification for the dropcast service. The
 * constructor creates three high-importance notification channels once.
 * showPrecipitationNotification validates the data, maps the intensity number to a level, picks
 * the body text and an analytics event key, records the event, builds a deep link into the main
 * screen, and launches a PrecipitationNotificationJob with the results. Settings, analytics and
 * the coroutine scope come from providers that are read with get() at the moment they are needed.
 * Start and end times are formatted through createTimeFormat, which blocks the calling thread
 * while a coroutine produces the DateFormat.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.domain.model.PrecipType;
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService;
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment;

import java.text.DateFormat;
import java.util.Date;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Holds providers rather than resolved objects, so each call to get() returns whatever the
 * provider supplies at that moment. For example, remote notification settings are read on every
 * call to showPrecipitationNotification and are not cached here.
 */
public final class PrecipitationNotifier {
    public final AnalyticsProvider dropcastProvider;
    public final AnalyticsProvider scopeProvider;
    /**
     * Null when the system returns no NotificationManager. In that case the constructor creates no
     * channels and showPrecipitationNotification returns at once.
     */
    public final NotificationManager notificationManager;
    public final AnalyticsProvider settingsProvider;
    public final AnalyticsProvider weatherProvider;
    public final AnalyticsProvider notifierProvider;

    public PrecipitationNotifier(Context context, AnalyticsProvider dropcastProvider, AnalyticsProvider settingsProvider, AnalyticsProvider notifierProvider, AnalyticsProvider weatherProvider, AnalyticsProvider scopeProvider) {
        this.dropcastProvider = dropcastProvider;
        this.settingsProvider = settingsProvider;
        this.notifierProvider = notifierProvider;
        this.weatherProvider = weatherProvider;
        this.scopeProvider = scopeProvider;
        // getSystemService(Class) may return null. The null check below keeps the channel setup
        // from running without a manager.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        this.notificationManager = notificationManager;
        // Notification channels exist only from API 26. On older devices channels are skipped, and
        // the channel IDs passed to builders elsewhere are not backed by a channel.
        if (notificationManager != null && Build.VERSION.SDK_INT >= 26) {
            // Each channel is created only when no channel with that ID exists yet. An existing
            // channel, with any changes the user made to it, is left as it is. All three use
            // importance 4, which is NotificationManager.IMPORTANCE_HIGH, and all have badges
            // turned off.
            if (notificationManager.getNotificationChannel("notification_channel_precipitation") == null) {
                NotificationChannel channel = new NotificationChannel("notification_channel_precipitation", "Precipitation", 4);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
            if (notificationManager.getNotificationChannel("notification_channel_storm") == null) {
                NotificationChannel channel = new NotificationChannel("notification_channel_storm", "Hurricane", 4);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
            if (notificationManager.getNotificationChannel("notification_channel_default") == null) {
                NotificationChannel channel = new NotificationChannel("notification_channel_default", "Default channel", 4);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Builds the silent placeholder that DropcastService shows before real data arrives. Its title
     * is the loading string, and it goes on the precipitation channel and in the precipitation
     * group. Tapping it opens the main screen with live_activity arguments. Both the Close action
     * and dismissing the notification send the same ACTION_CLOSE broadcast, so swiping it away and
     * pressing Close reach the same receiver. The method is static and uses only the service it is
     * given, not instance state.
     */
    public static Notification createPrecipitationNotification(DropcastService dropcastService) {
        int i = MainFragment.DEFAULT_INDEX;
        Bundle createPrecipitationArgs = ModelHelper.createPrecipitationArgs("live_activity", null, null, null, 30);
        PendingIntent createMainPendingIntent = createMainPendingIntent(dropcastService, createPrecipitationArgs);
        DropcastNotifier dropcastNotifier = DropcastService.NOTIFIER;
        Intent intent = new Intent(DropcastService.ACTION_CLOSE);
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses one broadcast
        // PendingIntent for ACTION_CLOSE. FLAG_IMMUTABLE is given because Android 12 and later
        // require every PendingIntent to state whether it can be changed.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(dropcastService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationBuilder notificationBuilder = new NotificationBuilder(dropcastService, "notification_channel_precipitation");
        notificationBuilder.notification.icon = R.drawable.ic_cloud_mono;
        notificationBuilder.color = dropcastService.getColor(R.color.primary_blue);
        notificationBuilder.silent = true;
        notificationBuilder.contentTitle = NotificationBuilder.limitText(dropcastService.getString(R.string.loading));
        notificationBuilder.visibility = 1;
        notificationBuilder.category = "recommendation";
        notificationBuilder.contentIntent = createMainPendingIntent;
        // The delete intent is set directly on the wrapped Notification, not through a builder
        // field, so it fires when the user clears the notification.
        notificationBuilder.notification.deleteIntent = closePendingIntent;
        notificationBuilder.actions.add(new NotificationAction(0, dropcastService.getString(R.string.close), closePendingIntent));
        notificationBuilder.groupKey = "notification_group_precipitation";
        return notificationBuilder.build();
    }

    /**
     * Returns a PendingIntent that opens R.id.mainFragment, carrying the given bundle. Both
     * notification paths in this class use it: the placeholder passes live_activity arguments and
     * real alerts pass the event key, the coordinates and the icon key.
     */
    public static PendingIntent createMainPendingIntent(Context context, Bundle bundle) {
        bp navDeepLinkBuilder = new bp(context);
        navDeepLinkBuilder.H();
        bp.G(navDeepLinkBuilder, R.id.mainFragment);
        navDeepLinkBuilder.f = bundle;
        ((Intent) navDeepLinkBuilder.c).putExtra("android-support-nav:controller:deepLinkExtras", bundle);
        return navDeepLinkBuilder.p();
    }

    /**
     * Runs a coroutine block with runBlocking on the calling thread and returns the DateFormat it
     * produces. The caller waits until the block finishes. showPrecipitationNotification calls
     * this once for the start time and again for any end time, so one notification can run the
     * block two times.
     */
    public final DateFormat createTimeFormat() {
        PrecipitationNotifier$createTimeFormat$1 precipitationNotifier$createTimeFormat$1 = new PrecipitationNotifier$createTimeFormat$1(this, null, (byte) 20);
        return (DateFormat) BlockingCoroutines.runBlocking(EmptyCoroutineContext.INSTANCE, precipitationNotifier$createTimeFormat$1);
    }

    /**
     * Returns without posting anything when there is no notification manager or a required field
     * is missing. It also returns when the precipitation key is not exactly rain, snow or mixed,
     * when a forecast start is not in the future, or when an observation fails its freshness
     * check. The tag is passed unchanged to the launched job.
     */
    public final void showPrecipitationNotification(Service service, LocationData locationData, String tag) {
        if (this.notificationManager == null) {
            return;
        }
        // The start is required, but the intensity is optional. A null intensity gives a null
        // level below, and that selects the generic texts and no icon.
        Long startSeconds = locationData.startSeconds;
        Number intensity = locationData.intensity;
        if (startSeconds == null) {
            return;
        }
        h32 durationCompanion = Clocks.COMPANION;
        TimeUnit2 seconds = TimeUnit2.SECONDS;
        // The start is given in seconds and is used from here on as milliseconds, compared with
        // System.currentTimeMillis(). For example, 90 seconds becomes 90,000 milliseconds.
        long startMillis = Clocks.toMillis(DurationConversion.longToDuration(startSeconds.longValue(), seconds));
        ObservationKind observationKind = locationData.kind;
        if (observationKind == null) {
            return;
        }
        String precipKey = locationData.precipKey;
        if (precipKey == null) {
            return;
        }
        // Switches on the string's hash code first, then confirms the match with equals. A key
        // whose hash collides with one of the three still fails equals and returns. Matching is
        // case-sensitive, so "Rain" is rejected.
        int hashCode = precipKey.hashCode();
        Pair typeAndIntensity;
        if (hashCode != 3492756) {
            if (hashCode != 3535235) {
                if (hashCode == 103910395 && precipKey.equals("mixed")) {
                    PrecipType mixedType = PrecipType.Mixed;
                    MixedIntensity mixedIntensity = null;
                    if (intensity != null) {
                        float value = intensity.floatValue();
                        // Mixed precipitation has three levels: below 1.0 is LIGHT, below 5.0 is
                        // MODERATE, and anything higher is HEAVY. For example, 1.0 gives MODERATE
                        // and 5.0 gives HEAVY.
                        mixedIntensity = value < 1.0f ? MixedIntensity.LIGHT : value < 5.0f ? MixedIntensity.MODERATE : MixedIntensity.HEAVY;
                    }
                    typeAndIntensity = new Pair(mixedType, mixedIntensity);
                } else {
                    return;
                }
            } else if (precipKey.equals("snow")) {
                PrecipType snowType = PrecipType.Snow;
                SnowIntensity snowIntensity = null;
                if (intensity != null) {
                    float value = intensity.floatValue();
                    // Snow uses the same cut points as mixed: below 1.0 is LIGHT, below 5.0 is
                    // MODERATE, otherwise HEAVY. For example, 0.4 gives LIGHT.
                    snowIntensity = value < 1.0f ? SnowIntensity.LIGHT : value < 5.0f ? SnowIntensity.MODERATE : SnowIntensity.HEAVY;
                }
                typeAndIntensity = new Pair(snowType, snowIntensity);
            } else {
                return;
            }
        } else {
            if (!precipKey.equals("rain")) {
                return;
            }
            PrecipType rainType = PrecipType.Rain;
            RainIntensity rainIntensity = null;
            if (intensity != null) {
                float value = intensity.floatValue();
                // Rain has six levels, with upper bounds of 0.1, 2.5, 7.6, 15 and 30, each bound
                // exclusive. For example, 3.0 is not below 2.5 but is below 7.6, so it gives
                // MODERATE. The value 30.0 gives EXTREME.
                rainIntensity = value < 0.1f ? RainIntensity.DRIZZLE : value < 2.5f ? RainIntensity.LIGHT : value < 7.6f ? RainIntensity.MODERATE : value < 15.0f ? RainIntensity.HEAVY : value < 30.0f ? RainIntensity.INTENSE : RainIntensity.EXTREME;
            }
            typeAndIntensity = new Pair(rainType, rainIntensity);
        }
        // The pair's second element holds the level as a RainIntensity, SnowIntensity or
        // MixedIntensity, or null. Later code tells the type apart by identity and instanceof
        // checks on that value.
        PrecipType precipType = (PrecipType) typeAndIntensity.getFirst();
        Long durationSeconds = locationData.durationSeconds;
        Long durationMillis;
        // A null duration means there is no known end. Start notifications then use the texts
        // without an end time, and observations use the 10-minute freshness rule instead of start
        // plus duration.
        if (durationSeconds != null) {
            durationMillis = Clocks.toMillis(DurationConversion.longToDuration(durationSeconds.longValue(), seconds));
        } else {
            durationMillis = null;
        }
        // Starts already in the past are dropped for every kind except observations.
        if (observationKind != ObservationKind.OBSERVATION && startMillis - System.currentTimeMillis() < 0L) {
            return;
        }
        Long startValue = startMillis;
        // For non-observations this check also rejects a start equal to the current time, so a
        // forecast start must be strictly in the future. The clock is read again here, so a start
        // that was a few milliseconds ahead at the check above can still be rejected.
        if ((observationKind != ObservationKind.OBSERVATION && startMillis - System.currentTimeMillis() <= 0L ? null : startValue) == null) {
            return;
        }
        // The start time is formatted once and reused in every body that shows it. A null result
        // ends the method.
        String startTime = createTimeFormat().format(new Date(startMillis));
        if (startTime == null) {
            return;
        }
        // Both flags come from the remote notification configuration. The test-segment flag
        // replaces only the body text; the event key chosen below is still the specific one.
        boolean testSegment = ((RemoteConfigStore) this.settingsProvider.get()).getNotificationConfiguration().testSegmentEnabled;
        boolean showIcons = ((RemoteConfigStore) this.settingsProvider.get()).getNotificationConfiguration().intensityIconsEnabled;
        Object second = typeAndIntensity.getSecond();
        Pair iconPair;
        // When icons are disabled or the level is unknown, the icon resource and the icon key are
        // both null. Icon keys repeat across types, so "light" alone does not say whether the
        // level is rain, snow or mixed.
        if (showIcons && second != null) {
            if (second == RainIntensity.DRIZZLE) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_drizzle), "drizzle");
            } else if (second == RainIntensity.LIGHT) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_light), "light");
            } else if (second == RainIntensity.MODERATE) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_moderate), "moderate");
            } else if (second == RainIntensity.HEAVY) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_heavy), "heavy");
            } else if (second == RainIntensity.INTENSE) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_intense), "intense");
            } else if (second == RainIntensity.EXTREME) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_rain_extremely), "extremely");
            } else if (second == SnowIntensity.LIGHT) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_snow_light), "light");
            } else if (second == SnowIntensity.MODERATE) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_snow_moderate), "moderate");
            } else if (second == SnowIntensity.HEAVY) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_snow_heavy), "heavy");
            } else if (second == MixedIntensity.LIGHT) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_mix_light), "light");
            } else if (second == MixedIntensity.MODERATE) {
                iconPair = new Pair(Integer.valueOf(R.drawable.ic_push_mix_moderate), "moderate");
            } else {
                // The last check falls back to an empty pair, so a level that matches none of the
                // twelve listed values also produces no icon.
                iconPair = second == MixedIntensity.HEAVY ? new Pair(Integer.valueOf(R.drawable.ic_push_mix_heavy), "heavy") : new Pair(null, null);
            }
        } else {
            iconPair = new Pair(null, null);
        }
        Integer iconRes = (Integer) iconPair.getFirst();
        String iconKey = (String) iconPair.getSecond();
        String body;
        String eventKey;
        // START and OBSERVATION each produce a body and an event key. Any other kind goes to
        // Branches.unreachable() and then returns without posting.
        switch (observationKind) {
            case START: {
                String endTime;
                // The end time is the start plus the duration. For example, a start at 14:00 with
                // a 45-minute duration formats 14:45. Without a duration there is no end time, and
                // the texts that show only the start are chosen.
                if (durationMillis != null) {
                    endTime = createTimeFormat().format(new Date(startMillis + durationMillis.longValue()));
                } else {
                    endTime = null;
                }
                PrecipIntensity precipIntensity = (PrecipIntensity) second;
                Boolean drizzleEnabled = locationData.drizzleEnabled;
                // A missing flag counts as true. Only an explicit false selects the
                // low-probability text, which replaces both the intensity-specific text and the
                // end-time text.
                boolean likely = drizzleEnabled != null ? drizzleEnabled.booleanValue() : true;
                String text;
                // Any branch that does not set its own key keeps this initial value. The rain
                // branch resets it to rain_start before choosing.
                String key = "snow_start";
                // PrecipType ordinals: 0 rain, 1 snow, 2 mixed
                switch (precipType.ordinal()) {
                    case 1:
                        if (!likely) {
                            text = service.getString(R.string.notification_drizzle_snow_starts_in_body, startTime);
                            key = "low_probability_snow_starts";
                        } else if (endTime != null) {
                            if (precipIntensity == SnowIntensity.LIGHT) {
                                text = service.getString(R.string.notification_light_snow_starts_in_and_ends_in_body, startTime, endTime);
                                key = "light_snow_start_end";
                            } else if (precipIntensity == SnowIntensity.MODERATE) {
                                text = service.getString(R.string.notification_moderate_snow_starts_in_and_ends_in_body, startTime, endTime);
                                key = "moderate_snow_start_end";
                            } else if (precipIntensity == SnowIntensity.HEAVY) {
                                text = service.getString(R.string.notification_heavy_snow_starts_in_and_ends_in_body, startTime, endTime);
                                key = "heavy_snow_start_end";
                            } else {
                                // A snow level of null reaches this generic text, and the key
                                // stays at its initial value.
                                text = service.getString(R.string.notification_snow_starts_and_ends, startTime, endTime);
                            }
                        } else if (precipIntensity == SnowIntensity.LIGHT) {
                            text = service.getString(R.string.notification_light_snow_starts_in_body, startTime);
                            key = "light_snow_start";
                        } else if (precipIntensity == SnowIntensity.MODERATE) {
                            text = service.getString(R.string.notification_moderate_snow_starts_in_body, startTime);
                            key = "moderate_snow_start";
                        } else if (precipIntensity == SnowIntensity.HEAVY) {
                            text = service.getString(R.string.notification_heavy_snow_starts_in_body, startTime);
                            key = "heavy_snow_start";
                        } else {
                            text = service.getString(R.string.notification_snow_starts, startTime);
                        }
                        break;
                    case 0:
                        if (!likely) {
                            text = service.getString(R.string.notification_drizzle_rain_starts_in_body, startTime);
                            key = "low_probability_rain_starts";
                            break;
                        }
                        // Set before the intensity checks, so rain with no level ends up with
                        // rain_start whether or not there is an end time.
                        key = "rain_start";
                        if (endTime != null) {
                            if (precipIntensity == RainIntensity.DRIZZLE) {
                                text = service.getString(R.string.notification_drizzle_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "drizzle_rain_start_end";
                            } else if (precipIntensity == RainIntensity.LIGHT) {
                                text = service.getString(R.string.notification_light_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "light_rain_start_end";
                            } else if (precipIntensity == RainIntensity.MODERATE) {
                                text = service.getString(R.string.notification_moderate_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "moderate_rain_start_end";
                            } else if (precipIntensity == RainIntensity.HEAVY) {
                                text = service.getString(R.string.notification_heavy_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "heavy_rain_start_end";
                            } else if (precipIntensity == RainIntensity.INTENSE) {
                                text = service.getString(R.string.notification_intense_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "intense_rain_start_end";
                            } else if (precipIntensity == RainIntensity.EXTREME) {
                                text = service.getString(R.string.notification_extremely_heavy_rain_starts_in_and_ends_in_body, startTime, endTime);
                                key = "extreme_rain_start_end";
                            } else {
                                text = service.getString(R.string.notification_rain_starts_in_and_ends_in_body, startTime, endTime);
                            }
                        } else if (precipIntensity == RainIntensity.DRIZZLE) {
                            text = service.getString(R.string.notification_drizzle_rain_starts_in_body, startTime);
                            key = "drizzle_rain_start";
                        } else if (precipIntensity == RainIntensity.LIGHT) {
                            text = service.getString(R.string.notification_light_rain_starts_in_body, startTime);
                            key = "light_rain_start";
                        } else if (precipIntensity == RainIntensity.MODERATE) {
                            text = service.getString(R.string.notification_moderate_rain_starts_in_body, startTime);
                            key = "moderate_rain_start";
                        } else if (precipIntensity == RainIntensity.HEAVY) {
                            text = service.getString(R.string.notification_heavy_rain_starts_in_body, startTime);
                            key = "heavy_rain_start";
                        } else if (precipIntensity == RainIntensity.INTENSE) {
                            text = service.getString(R.string.notification_intense_rain_starts_in_body, startTime);
                            key = "intense_rain_start";
                        } else if (precipIntensity == RainIntensity.EXTREME) {
                            text = service.getString(R.string.notification_extremely_heavy_rain_starts_in_body, startTime);
                            key = "extreme_rain_start";
                        } else {
                            text = service.getString(R.string.notification_rain_starts_in_body, startTime);
                        }
                        break;
                    case 2:
                        if (!likely) {
                            text = service.getString(R.string.notification_drizzle_mixed_starts_in_body, startTime);
                            key = "low_probability_rain_starts";
                        } else if (endTime != null) {
                            if (precipIntensity == MixedIntensity.LIGHT) {
                                text = service.getString(R.string.notification_light_mixed_starts_in_and_ends_in_body, startTime, endTime);
                                key = "light_mixed_start_end";
                            } else if (precipIntensity == MixedIntensity.MODERATE) {
                                text = service.getString(R.string.notification_moderate_mixed_starts_in_and_ends_in_body, startTime, endTime);
                                key = "moderate_mixed_start_end";
                            } else if (precipIntensity == MixedIntensity.HEAVY) {
                                text = service.getString(R.string.notification_heavy_mixed_starts_in_and_ends_in_body, startTime, endTime);
                                key = "heavy_mixed_start_end";
                            } else {
                                text = service.getString(R.string.notification_mixed_starts_and_ends, startTime, endTime);
                                key = "mixed_start";
                            }
                        } else if (precipIntensity == MixedIntensity.LIGHT) {
                            text = service.getString(R.string.notification_light_mixed_starts_in_body, startTime);
                            key = "light_snow_start";
                        } else if (precipIntensity == MixedIntensity.MODERATE) {
                            text = service.getString(R.string.notification_moderate_mixed_starts_in_body, startTime);
                            key = "moderate_snow_start";
                        } else if (precipIntensity == MixedIntensity.HEAVY) {
                            text = service.getString(R.string.notification_heavy_mixed_starts_in_body, startTime);
                            key = "heavy_snow_start";
                        } else {
                            text = service.getString(R.string.notification_mixed_starts, startTime);
                        }
                        break;
                    default:
                        Branches.unreachable();
                        return;
                }
                // The pair built from the chosen text and key is read back below: its first
                // element becomes the body and its second becomes the event key.
                Pair bodyPair = AnalyticsTracker.pairOf(text, text, key);
                // Test-segment users get one fixed start text per precipitation type, with no
                // times, in place of the specific text.
                if (!testSegment) {
                    body = (String) bodyPair.getFirst();
                } else if (precipType == PrecipType.Rain) {
                    body = service.getString(R.string.notification_rain_starts_in_body_test_segment);
                } else if (precipType == PrecipType.Snow) {
                    body = service.getString(R.string.notification_snow_starts_in_body_test_segment);
                } else {
                    body = service.getString(R.string.notification_mixed_starts_in_body_test_segment);
                }
                eventKey = (String) bodyPair.getSecond();
                break;
            }
            case OBSERVATION: {
                // An observation is dropped when its intensity is unknown. With no duration, it is
                // dropped when it started more than 10 minutes (600,000 ms) before now. With a
                // duration, it is dropped once start plus duration is no longer after now.
                if (second == null || (durationMillis == null
                        ? System.currentTimeMillis() - startMillis > Clocks.toMillis(DurationConversion.intToDuration(10, TimeUnit2.MINUTES))
                        : durationMillis.longValue() + startMillis <= System.currentTimeMillis())) {
                    return;
                }
                Pair bodyPair;
                int resId;
                String key;
                // The level's own type selects the text family here, and the instanceof checks are
                // on the level rather than precipType. A level of any other type returns without
                // posting.
                if (second instanceof RainIntensity) {
                    RainIntensity rainIntensity = (RainIntensity) second;
                    if (durationMillis != null) {
                        // Observations with a duration show only the end time. The start is not
                        // included because the precipitation is already under way.
                        String endTime = createTimeFormat().format(new Date(durationMillis.longValue() + startMillis));
                        switch (rainIntensity) {
                            case DRIZZLE:
                                resId = R.string.notif_observation_body_drizzle_rain_ends;
                                key = "drizzle_rain_observ_end";
                                break;
                            case LIGHT:
                                resId = R.string.notification_light_rain_observation_body_ends;
                                key = "light_rain_observ_end";
                                break;
                            case MODERATE:
                                resId = R.string.notification_moderate_rain_observation_body_ends;
                                key = "moderate_rain_observ_end";
                                break;
                            case HEAVY:
                                resId = R.string.notification_heavy_rain_observation_body_ends;
                                key = "heavy_rain_observ_end";
                                break;
                            case INTENSE:
                                resId = R.string.notif_observation_body_intense_rain_ends;
                                key = "intense_rain_observ_end";
                                break;
                            case EXTREME:
                                resId = R.string.notif_observation_body_extremely_heavy_rain_ends;
                                key = "extreme_rain_observ_end";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        // The end-time variant takes one format argument. The variant without a
                        // duration below takes none.
                        String text = service.getString(resId, endTime);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    } else {
                        switch (rainIntensity) {
                            case DRIZZLE:
                                resId = R.string.notif_observation_body_drizzle_rain;
                                key = "drizzle_rain_observ";
                                break;
                            case LIGHT:
                                resId = R.string.notif_observation_body_light_rain;
                                key = "light_rain_observ";
                                break;
                            case MODERATE:
                                resId = R.string.notif_observation_body_moderate_rain;
                                key = "moderate_rain_observ";
                                break;
                            case HEAVY:
                                resId = R.string.notif_observation_body_heavy_rain;
                                key = "heavy_rain_observ";
                                break;
                            case INTENSE:
                                resId = R.string.notif_observation_body_intense_rain;
                                key = "intense_rain_observ";
                                break;
                            case EXTREME:
                                resId = R.string.notif_observation_body_extremely_heavy_rain;
                                key = "extreme_rain_observ";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        // Without a duration there is no end to report, so the text states only
                        // what is happening now.
                        String text = service.getString(resId);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    }
                } else if (second instanceof SnowIntensity) {
                    SnowIntensity snowIntensity = (SnowIntensity) second;
                    if (durationMillis != null) {
                        String endTime = createTimeFormat().format(new Date(durationMillis.longValue() + startMillis));
                        switch (snowIntensity) {
                            case LIGHT:
                                resId = R.string.notif_observation_body_light_snow_ends;
                                key = "light_snow_observ_end";
                                break;
                            case MODERATE:
                                resId = R.string.notification_moderate_snow_observation_body_ends;
                                key = "moderate_snow_observ_end";
                                break;
                            case HEAVY:
                                resId = R.string.notification_heavy_snow_observation_body_ends;
                                key = "heavy_snow_observ_end";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        String text = service.getString(resId, endTime);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    } else {
                        switch (snowIntensity) {
                            case LIGHT:
                                resId = R.string.notification_light_snow_observation_body;
                                key = "light_snow_observ";
                                break;
                            case MODERATE:
                                resId = R.string.notification_moderate_snow_observation_body;
                                key = "moderate_snow_observ";
                                break;
                            case HEAVY:
                                resId = R.string.notification_heavy_snow_observation_body;
                                key = "heavy_snow_observ";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        String text = service.getString(resId);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    }
                } else {
                    // This check guards the casts that follow. A level that is none of the three
                    // types ends the method.
                    if (!(second instanceof MixedIntensity)) {
                        return;
                    }
                    MixedIntensity mixedIntensity = (MixedIntensity) second;
                    if (durationMillis != null) {
                        String endTime = createTimeFormat().format(new Date(durationMillis.longValue() + startMillis));
                        switch (mixedIntensity) {
                            case LIGHT:
                                resId = R.string.notif_observation_body_light_mixed_ends;
                                key = "light_mixed_observ_end";
                                break;
                            case MODERATE:
                                resId = R.string.notification_moderate_mixed_observation_body_ends;
                                key = "moderate_mixed_observ_end";
                                break;
                            case HEAVY:
                                resId = R.string.notification_heavy_mixed_observation_body_ends;
                                key = "heavy_mixed_observ_end";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        String text = service.getString(resId, endTime);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    } else {
                        switch (mixedIntensity) {
                            case LIGHT:
                                resId = R.string.notification_light_mixed_observation_body;
                                key = "light_mixed_observ";
                                break;
                            case MODERATE:
                                resId = R.string.notification_moderate_mixed_observation_body;
                                key = "moderate_mixed_observ";
                                break;
                            case HEAVY:
                                resId = R.string.notification_heavy_mixed_observation_body;
                                key = "heavy_mixed_observ";
                                break;
                            default:
                                Branches.unreachable();
                                return;
                        }
                        String text = service.getString(resId);
                        bodyPair = AnalyticsTracker.pairOf(text, text, key);
                    }
                }
                // As for starts, the test segment swaps in one fixed observation text per type but
                // keeps the specific event key.
                if (!testSegment) {
                    body = (String) bodyPair.getFirst();
                } else if (precipType == PrecipType.Rain) {
                    body = service.getString(R.string.notification_moderate_rain_observation_body_test_segment);
                } else if (precipType == PrecipType.Snow) {
                    body = service.getString(R.string.notification_snow_observation_body_test_segment);
                } else {
                    body = service.getString(R.string.notification_mixed_observation_body_test_segment);
                }
                eventKey = (String) bodyPair.getSecond();
                break;
            }
            default:
                Branches.unreachable();
                return;
        }
        // The event is recorded with the specific event key and the icon key, which may be null,
        // before the notification job is launched. The event is therefore recorded whether or not
        // the job later shows the notification.
        AnalyticsTracker.trackNotification((AnalyticsManager) this.notifierProvider.get(), eventKey, iconKey, 94);
        int defaultIndex = MainFragment.DEFAULT_INDEX;
        Coordinates location = locationData.location;
        // The deep-link arguments carry the event key, the coordinates and the icon key. When the
        // location is null, both the longitude and the latitude are passed as null rather than
        // skipping the link.
        PendingIntent contentIntent = createMainPendingIntent(service, ModelHelper.createPrecipitationArgs(eventKey, location != null ? location.lon : null, location != null ? location.lat : null, iconKey, 2));
        // The rest of the work is handed to a PrecipitationNotificationJob launched on the scope
        // from scopeProvider. It receives this notifier, the service, the kind, the type, the
        // body, the icon resource, the content intent and the caller's tag.
        CoroutineLauncher.launch((td1) this.scopeProvider.get(), null, null, new PrecipitationNotificationJob(locationData, this, testSegment, service, observationKind, precipType, body, iconRes, contentIntent, tag, null), 3);
    }
}
