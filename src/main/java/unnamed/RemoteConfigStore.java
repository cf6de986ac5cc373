/*
 * Wraps a remote config instance and exposes each app configuration section as a typed object
 * decoded from JSON. The constructor starts a fetch, then serializes a default instance of every
 * section into a string map and stores it as the defaults container, so keys with no fetched value
 * can still resolve to JSON. Each getter reads its key's string and decodes it with the shared
 * codec. If the string is empty or decoding fails, the getter logs the problem where there is one
 * and returns a freshly built default, so no getter returns null. getConfigItems combines five of
 * these getters.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import kotlinx.serialization.SerializationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigStore {
    public final ConfigJsonCodec json;
    public final FirebaseRemoteConfigWrapper remoteConfig;

    /**
     * Set to true in the constructor and not changed anywhere in this class.
     */
    public boolean ready;

    public RemoteConfigStore(ConfigJsonCodec json, FirebaseRemoteConfigWrapper remoteConfig) {
        this.json = json;
        this.ready = true;

        HashMap hashMap;
        Map map;
        this.remoteConfig = remoteConfig;
        ConfigFetchOptions configFetchOptions = new ConfigFetchOptions((byte) 15);

        Tasks.b(remoteConfig.executor, new FetchCompleteListener(remoteConfig, configFetchOptions));

        // Defaults for every remote config key, serialized from each config's default instance
        Pair[] pairArr = new Pair[10];
        pairArr[0] = new Pair("subscription_configuration", json.toJson((KSerializerType) SubscriptionConfig.Companion.serializer(), new SubscriptionConfig()));
        // Rate review defaults come from a companion factory rather than a constructor, and no
        // getter in this class reads this key.
        pairArr[1] = new Pair("rate_review_configuration", json.toJson((KSerializerType) RateReviewConfig.Companion.serializer(), RateReviewConfigCompanion.createDefault()));
        pairArr[2] = new Pair("notification_configuration", json.toJson((KSerializerType) NotifConfig.Companion.serializer(), new NotifConfig()));
        pairArr[3] = new Pair("secrets", json.toJson((KSerializerType) Secrets.Companion.serializer(), new Secrets()));
        pairArr[4] = new Pair("api_urls", json.toJson((KSerializerType) ApiUrls.Companion.serializer(), new ApiUrls()));
        AppUpdateConfiguration appUpdateConfiguration = new AppUpdateConfiguration();
        pairArr[5] = new Pair("app_update_configuration", json.toJson((KSerializerType) AppUpdateConfiguration.Companion.serializer(), appUpdateConfiguration));
        // Uses the same factory that getUserCommunicationFlows falls back to, so the stored
        // default and the fallback agree.
        pairArr[6] = new Pair("user_communication_flows", json.toJson((KSerializerType) UserCommunicationFlows.Companion.serializer(), UserCommunicationFlowsCompanion.createDefault()));
        pairArr[7] = new Pair("assist_config", json.toJson((KSerializerType) AssistConfig.Companion.serializer(), new AssistConfig()));
        DonationConfig donationConfig = new DonationConfig();
        pairArr[8] = new Pair("donation_config", json.toJson((KSerializerType) DonationConfig.Companion.serializer(), donationConfig));
        pairArr[9] = new Pair("design_config", json.toJson((KSerializerType) DesignConfig.Companion.serializer(), new DesignConfig()));
        map = MapFactory.mapOf(pairArr);

        // Every value becomes a string. Byte arrays are decoded with the platform default charset
        // and anything else goes through toString, so the defaults JSON holds only string values.
        hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                hashMap.put(entry.getKey(), new String((byte[]) value));
            } else {
                hashMap.put(entry.getKey(), value.toString());
            }
        }

        RemoteConfigContainer container;
        try {
            SampleBufferChain sampleBufferChain = RemoteConfigContainer.newBuilder();
            // Building the JSONObject can throw JSONException, which drops the whole defaults
            // container instead of any single key.
            sampleBufferChain.header = new JSONObject(hashMap);
            container = sampleBufferChain.build();
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.d(null);
            // onDefaultsApplied is called on this failure path as well as on the success path
            // below.
            this.remoteConfig.onDefaultsApplied();
            // Returning here leaves the defaults cache without this container, so getters see only
            // fetched values.
            return;
        }

        // Stores the container in the defaults cache and chains success and failure handlers on
        // that task; the constructor does not wait for it to finish.
        remoteConfig.defaultsCache.put(container).onSuccessTask(FetchSuccessHandler.INSTANCE, new FetchFailureHandler((byte) 22));
        this.remoteConfig.onDefaultsApplied();
    }

    /**
     * Reads the api_urls string and decodes it, returning a new ApiUrls when the string is empty
     * or cannot be decoded.
     */
    public final ApiUrls getApiUrls() {
        ApiUrls result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("api_urls");
        // An empty string skips decoding entirely and falls through to the default below.
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) ApiUrls.Companion.serializer(), str);

                result = (ApiUrls) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new ApiUrls();
        }
        return result;
    }

    /**
     * Same decode-or-default steps as getApiUrls, for the app_update_configuration key.
     */
    public final AppUpdateConfiguration getAppUpdateConfiguration() {
        AppUpdateConfiguration result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("app_update_configuration");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) AppUpdateConfiguration.Companion.serializer(), str);

                result = (AppUpdateConfiguration) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new AppUpdateConfiguration();
        }
        return result;
    }


    /**
     * Same decode-or-default steps for assist_config; a new AssistConfig is the fallback.
     */
    public final AssistConfig getAssistConfig() {
        AssistConfig result = null;

        ConfigJsonCodec decode = json;
        String str = remoteConfig.values.getString("assist_config");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) AssistConfig.Companion.serializer(), str);

                result = (AssistConfig) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new AssistConfig();
        }
        return result;
    }

    /**
     * Same decode-or-default steps for design_config; a new DesignConfig is the fallback.
     */
    public final DesignConfig getDesignConfig() {
        DesignConfig result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("design_config");

        if (str.length() != 0) {
            try {
                DesignConfig value = (DesignConfig) decode.fromJson((KSerializerType) DesignConfig.Companion.serializer(), str);

                result = value;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new DesignConfig();
        }
        return result;
    }

    /**
     * Same decode-or-default steps for donation_config; a new DonationConfig is the fallback.
     */
    public final DonationConfig getDonationConfig() {
        DonationConfig result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("donation_config");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) DonationConfig.Companion.serializer(), str);

                result = (DonationConfig) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new DonationConfig();
        }
        return result;
    }


    /**
     * Same decode-or-default steps for the notification_configuration key; a new NotifConfig is
     * the fallback.
     */
    public final NotifConfig getNotificationConfiguration() {
        NotifConfig result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("notification_configuration");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) NotifConfig.Companion.serializer(), str);

                result = (NotifConfig) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new NotifConfig();
        }
        return result;
    }

    /**
     * Decodes the secrets key like the other getters, but it never writes the raw value to the
     * log.
     */
    public final Secrets getSecrets() {
        Secrets result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("secrets");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) Secrets.Companion.serializer(), str);

                result = (Secrets) deserialized;
            } catch (SerializationException exception) {
                // The raw value holds secrets, so it is kept out of the log
                AppLog.log.logError("can't deserialize secrets from remote config", exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        // Unlike the other getters, a missing or undecodable value is itself logged as an error
        // before falling back.
        if (result == null) {
            AppLog.log.logError("secrets are not found in remote config");
            result = new Secrets();
        }
        return result;
    }

    /**
     * Collects the segment of five sections in a fixed order: subscription, notification, assist,
     * donation, design. Each getter is called afresh, so every call re-reads and re-decodes its
     * JSON.
     */
    public final List getConfigItems() {
        String[] values;
        values = new String[5];

        values[0] = getSubscriptionConfiguration().segment;
        values[1] = getNotificationConfiguration().segment;
        values[2] = getAssistConfig().segment;
        values[3] = getDonationConfig().segment;
        values[4] = getDesignConfig().segment;

        // Five filters are chained, each wrapping the previous one, so an element must pass all
        // five transforms in turn; the surviving segments keep their original order in the
        // returned list.
        return SequenceToList.toList(new SequenceFilter(new SequenceFilter(new SequenceFilter(new SequenceFilter(new SequenceFilter(ArraySequences.asSequence(values), false, new SequenceTransform((byte) 21)), false, new SequenceTransform((byte) 22)), false, new SequenceTransform((byte) 23)), false, new SequenceTransform((byte) 24)), false, new SequenceTransform((byte) 25)));
    }

    /**
     * Same decode-or-default steps for subscription_configuration; a new SubscriptionConfig is the
     * fallback.
     */
    public final SubscriptionConfig getSubscriptionConfiguration() {
        SubscriptionConfig result = null;

        ConfigJsonCodec decode = json;
        String str = remoteConfig.values.getString("subscription_configuration");

        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) SubscriptionConfig.Companion.serializer(), str);

                result = (SubscriptionConfig) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = new SubscriptionConfig();
        }
        return result;
    }


    /**
     * Same decode-or-default steps, except that the fallback comes from the companion factory that
     * also supplied this key's constructor default.
     */
    public final UserCommunicationFlows getUserCommunicationFlows() {
        UserCommunicationFlows result = null;

        ConfigJsonCodec decode = json;

        String str = remoteConfig.values.getString("user_communication_flows");
        if (str.length() != 0) {
            try {
                Object deserialized = decode.fromJson((KSerializerType) UserCommunicationFlows.Companion.serializer(), str);

                result = (UserCommunicationFlows) deserialized;
            } catch (SerializationException exception) {
                AppLog.log.logError("can't deserialize from string=" + str, exception);
            } catch (Exception e2) {
                AppLog.log.logException(e2);
            }
        }

        if (result == null) {
            result = UserCommunicationFlowsCompanion.createDefault();
        }
        return result;
    }

}
