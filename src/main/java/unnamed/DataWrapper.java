/*
 * Bundles many unrelated adapters behind one class: each constructor stores a delegate in target
 * and a tag in kind, and each interface method casts target to the one type it needs and forwards
 * to it. Which methods work therefore depends on how the instance was built; the spline methods
 * need the DecaySpline of the kind-29 constructor, get needs the FloatSpring of kind 28, and
 * removeListener needs the set from the no-argument constructor. A method whose cast does not
 * match target throws ClassCastException. Checked exceptions from parsing and file work leave
 * unchanged through rethrow without being declared.
 */
package unnamed;

import android.content.res.Resources;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.datastore.core.CorruptionException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataWrapper
        implements FileDescriptorRewinder,
        ValueConsumer,
        CorruptionHandler,
        ChannelSource,
        SettingsStore,
        FlingHandler,
        StreamEncoderTarget,
        ChildBoundsCallback,
        VectorizedSpec,
        FlingTarget,
        ResettableSource,
        AnimationSpecs,
        EnabledState {

    /**
     * Tag set by each constructor (29, 6, 16, 5, 4, 28, or the caller's byte); of the methods here
     * only toString branches on it, for 13 and 24.
     */
    public final byte kind;
    /**
     * Delegate that each method casts to its own expected type, so its runtime type decides which
     * methods can be called; the byte-only constructor leaves it null.
     */
    public Object target;

    /**
     * Kind 29 builds the DecaySpline used by the spline methods; with a null threshold it falls
     * back to a kind-28 wrapper holding a FloatSpring with the same damping and stiffness.
     */
    public DataWrapper(float damping, float stiffness, VectorValue threshold) {
        this.kind = 29;
        int[] table = AnimationTables.VALUES;
        AnimationSpecs specs = threshold != null
                ? new VectorSpecProvider(damping, stiffness, threshold)
                : new DataWrapper(damping, stiffness);
        this.target = new DecaySpline(specs);
    }

    /**
     * Kind 6: target is an ActivityHelper over the activity, with null as its second argument and
     * the default config, options and service defaults.
     */
    public DataWrapper(MainActivity activity) {
        super();
        this.kind = 6;
        int version = ActivityConstants.VALUE;
        Object config = ActivityHelper.DEFAULT_CONFIG;
        ServiceDefaults defaults = ServiceDefaults.INSTANCE;
        Config defaultConfig = ActivityHelper.DEFAULT_CONFIG;
        NoOptions options = Options.DEFAULT;
        this.target = new ActivityHelper(activity, null, defaultConfig, options, defaults);
    }

    /**
     * General form that stores any delegate under the caller's tag, the constructor through which
     * kinds such as 13 and 24 can carry a hosted object for toString.
     */
    public DataWrapper(Object obj, byte b) {
        super();
        this.kind = b;
        this.target = obj;
    }

    /**
     * Sets only the tag; methods that call into target throw NullPointerException until the public
     * field is assigned.
     */
    public DataWrapper(byte b) {
        this.kind = b;
    }

    /**
     * Kind 16: an insertion-ordered set of listeners, used by removeListener.
     */
    public DataWrapper() {
        this.kind = 16;
        this.target = new LinkedHashSet<>();
    }

    /**
     * Kind 5: holds the descriptor that getParcelFileDescriptor rewinds and returns.
     */
    public DataWrapper(ParcelFileDescriptor descriptor) {
        this.kind = 5;
        this.target = new FileDescriptorHolder(descriptor);
    }

    /**
     * Kind 4: target is whatever DataFactory builds from config.source.
     */
    public DataWrapper(DataSourceConfig config) {
        this.kind = 4;
        this.target = DataFactory.create(config.source);
    }

    /**
     * Kind 28: a FloatSpring built with the fixed third argument 0.01F, returned by get for every
     * index.
     */
    public DataWrapper(float damping, float stiffness) {
        this.kind = 28;
        this.target = new FloatSpring(damping, stiffness, 0.01F);
    }

    public void removeListener(Listener listener) {
        // The lock is this wrapper, not the set, so any other access to the set has to hold the
        // same monitor to stay consistent with removals.
        synchronized (this) {
            // getClass() rejects a null listener with NullPointerException before the set is
            // touched.
            listener.getClass();
            ((LinkedHashSet) this.target).remove(listener);
        }
    }

    /**
     * Turns the container's rollout metadata into a RolloutsState, one entry per array element,
     * each parameter value looked up through the ValueResolver in target. A malformed element
     * aborts the whole parse with FirebaseRemoteConfigClientException instead of being skipped.
     */
    public RolloutsState parseRollouts(RemoteConfigContainer remoteConfigContainer) {
        try {
            JSONArray rollouts = remoteConfigContainer.rolloutsArray;
            long timestamp = remoteConfigContainer.timestamp;
            HashSet hashSet = new HashSet<>();
            for (int i = 0; i < rollouts.length(); ++i) {
                try {
                    JSONObject rollout = rollouts.getJSONObject(i);
                    String rolloutId = rollout.getString("rolloutId");
                    JSONArray parameterKeys = rollout.getJSONArray("affectedParameterKeys");
                    // Only the first affected key is kept: for keys ["a", "b"] a warning is logged
                    // and "a" is used; an empty key array yields the empty string, which is still
                    // resolved and stored.
                    if (parameterKeys.length() > 1) {
                        Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, parameterKeys));
                    }
                    String parameterKey = parameterKeys.optString(0, "");
                    String parameterValue = ((ValueResolver) this.target).resolve(parameterKey);
                    int marker = RolloutConstants.VALUE;
                    RolloutBuilder rolloutBuilder = new RolloutBuilder();
                    if (rolloutId == null) throw new NullPointerException("Null rolloutId");
                    rolloutBuilder.rolloutId_ = rolloutId;
                    String variantId = rollout.getString("variantId");
                    if (variantId == null) throw new NullPointerException("Null variantId");
                    rolloutBuilder.variantId_ = variantId;
                    if (parameterKey == null) throw new NullPointerException("Null parameterKey");
                    rolloutBuilder.parameterKey_ = parameterKey;
                    rolloutBuilder.parameterValue_ = parameterValue;
                    // Every rollout in one pass gets the same start time, the container's
                    // timestamp.
                    rolloutBuilder.rolloutStartTimeMillis_ = timestamp;
                    rolloutBuilder.bitField0_ |= 1;
                    hashSet.add(rolloutBuilder.build());
                } catch (JSONException jsonException) {
                    // A missing rolloutId, variantId or affectedParameterKeys, or an element that
                    // is not an object, lands here and stops the loop.
                    throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", jsonException);
                }
            }
            return new RolloutsState(hashSet);
        } catch (Throwable th) {
            // Everything, including the wrapped exception above, is thrown on unchanged through
            // rethrow, which hides the checked type from the compiler.
            throw rethrow(th);
        }
    }

    /**
     * Moves the activity from its splash theme to the post-splash theme. One TypedValue is reused,
     * so each resolveAttribute overwrites the last result and only the postSplashScreenTheme
     * lookup decides the outcome; if that attribute does not resolve, the theme stays as it is.
     */
    public void applySplashTheme() {
        TypedValue typedValue = new TypedValue();
        MainActivity activity = (MainActivity) target;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true);
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true);
        // Resource id 0 means no resource, so setTheme runs only for a real theme id.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId);
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled, whatever target holds.
        return false;
    }

    /**
     * Picks the transform by settings_version and applies it to the ModelHelper in target; only
     * version 3 gets the StateFactory transform, while for example version 2 logs an error and
     * uses the DropcastNotifier fallback. A missing or non-integer settings_version throws
     * JSONException before any transform runs.
     */
    public AppSettings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsJsonTransform settingsJsonTransform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            settingsJsonTransform = new DropcastNotifier((byte) 4);
        } else {
            settingsJsonTransform = new StateFactory((byte) 18);
        }
        return settingsJsonTransform.transform((ModelHelper) this.target, json);
    }

    /**
     * Forwards each value unchanged to the ResumeCallback in target.
     */
    @Override
    public void accept(Object object) {
        ((ResumeCallback) this.target).invoke(object);
    }

    /**
     * Returns the same descriptor on each call, after seeking its file offset back to 0 so the
     * caller reads from the start; the offset belongs to the open file, so any other reader of
     * this descriptor is rewound as well.
     */
    @Override
    public ParcelFileDescriptor getParcelFileDescriptor() {
        try {
            ParcelFileDescriptor descriptor = ((FileDescriptorHolder) this.target).descriptor;
            try {
                Os.lseek(descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
                return descriptor;
            } catch (ErrnoException errnoException) {
                // ErrnoException is wrapped in IOException and reaches the caller through rethrow,
                // although the method declares no checked exception.
                throw new IOException(errnoException);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Delegates to the CorruptionFunction in target and returns its result as is.
     */
    @Override
    public Object handleCorruption(CorruptionException corruptionException) {
        return ((CorruptionFunction) this.target).invoke(corruptionException);
    }

    /**
     * Sends request on the session's connection, under a path built from the session's own request
     * path, inside a traced section.
     */
    public void requestWithBody(Request request, byte[] body) {
        Tracing.begin();
        String path = "/".concat((String) ((RequestSession) this.target).request.path);
        // A null body sends the bare path; otherwise the session is flagged hasBody and the
        // encoded body is appended as a query, so path "p" becomes "/p?" followed by the encoding.
        if (body != null) {
            ((RequestSession) this.target).hasBody = true;
            path = new StringBuilder(path).append("?").append(Encoders.DEFAULT.encode(body)).toString();
        }
        try {
            // Holding the connection's lock keeps concurrent sends on one connection from
            // interleaving; the path is built before the lock is taken, so encoding does not hold
            // up other senders.
            synchronized (((RequestSession) this.target).connection.lock) {
                ((RequestSession) this.target).connection.send(request, path);
            }
        } finally {
            // Ends the trace even when send throws, keeping begin and end paired.
            Tracing.end();
        }
    }

    /**
     * Opens a fresh stream on the File in target on each call; the stream is reachable only
     * through the returned channel, so closing the channel is the caller's job. A missing file
     * throws FileNotFoundException.
     */
    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        File file = (File) target;
        FileInputStream fileInputStream = new FileInputStream(file);
        return fileInputStream.getChannel();
    }

    /**
     * Returns the result field of the SettingsObserver in target as the flow.
     */
    @Override
    public AwaitedResult getFlow() {
        return ((SettingsObserver) this.target).result;
    }

    /**
     * Runs a decay from a float animatable that starts at 0 with the given velocity, using the
     * FloatDecay in target. The target distance takes the velocity's sign: distance 120 with
     * velocity -800 becomes -120, and velocity 0 gives 0.
     */
    @Override
    public Object animateDecay(AnimationScope animationScope, Float distance, Float velocity, Function1 function1, ContinuationStep continuationStep) {
        float distanceValue = distance.floatValue();
        float velocityValue = velocity.floatValue();
        SettingsState settingsState = MixedColorUtils.createFloatAnimatable(0.0f, velocityValue, 28);
        float abs = Math.abs(distanceValue);
        Object result = AnimationUtils.runDecay(animationScope, Math.signum(velocityValue) * abs, distanceValue, settingsState, (FloatDecay) this.target, function1, continuationStep);
        // A suspended run is passed back untouched so the caller suspends; any other value is the
        // finished DecayResult.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return (DecayResult) result;
    }

    /**
     * Ignores the index and returns the one FloatSpring for every component.
     */
    @Override
    public DecayState get(int n) {
        return (FloatSpring) this.target;
    }

    /**
     * Extends the child's top edge by its top margin, e.g. top 40 with margin 8 gives 32; the
     * child must carry ChildLayoutParams or the cast throws.
     */
    @Override
    public int getTopOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ChildLayoutParams) view.getLayoutParams();
        return ViewScrollHelper.topOf(view) - marginLayoutParams.topMargin;
    }

    @Override
    public int getScrollRange() {
        return ((ViewScrollHelper) target).scrollRange();
    }

    /**
     * Zero velocity does nothing and returns false; otherwise any running scroll animation is
     * aborted first and the velocity is truncated to int, e.g. 1500.7 becomes 1500.
     */
    @Override
    public boolean fling(float velocity) {
        if (velocity == 0.0f) {
            return false;
        }
        this.stopAnimation();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public int getScrollOffset() {
        ViewScrollHelper helper = (ViewScrollHelper) this.target;
        // Distance left to the end of the scroll: maxScroll 500 with offset 200 gives 300.
        return helper.maxScroll - helper.scrollOffset();
    }

    /**
     * Wraps the callback in a CollectLatestBlock and lets the SettingsObserver in target run it
     * with the given continuation.
     */
    @Override
    public Object collectLatest(Function2 function2, CoroutineContinuation coroutineContinuation) {
        return ((SettingsObserver) this.target).collectLatest(new CollectLatestBlock(function2, null, (byte) 0), coroutineContinuation);
    }

    @Override
    public View getChildAt(int n) {
        return ((ViewScrollHelper) this.target).childAt(n);
    }

    /**
     * Nothing to reset in this wrapper.
     */
    @Override
    public void reset() {
    }

    /**
     * The four spline methods forward unchanged to the DecaySpline built by the kind-29
     * constructor.
     */
    @Override
    public VectorValue computeSplineValue(long time, VectorValue initialValue, VectorValue initialVelocity, VectorValue targetValue) {
        return ((DecaySpline) this.target).computeSplineValue(time, initialValue, initialVelocity, targetValue);
    }

    @Override
    public String toString() {
        // Kinds 13 and 24 append the hosted object; every other kind prints only Object's default
        // form.
        switch (this.kind) {
            case 13:
                return super.toString() + "{fragment=" + (HostedFragment) this.target + "}";
            case 24:
                return super.toString() + "{fragment=" + (HostedScreen) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Mirrors getTopOffset: bottom edge plus bottom margin, e.g. bottom 200 with margin 8 gives
     * 208.
     */
    @Override
    public int getBottomOffset(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ChildLayoutParams) view.getLayoutParams();
        return ViewScrollHelper.bottomOf(view) + marginLayoutParams.bottomMargin;
    }

    @Override
    public VectorValue computeVelocity(long time, VectorValue initialValue, VectorValue initialVelocity, VectorValue targetValue) {
        return ((DecaySpline) this.target).computeVelocity(time, initialValue, initialVelocity, targetValue);
    }

    @Override
    public long computeDuration(VectorValue initialValue, VectorValue initialVelocity, VectorValue targetValue) {
        return ((DecaySpline) this.target).computeDuration(initialValue, initialVelocity, targetValue);
    }

    @Override
    public VectorValue computeDelta(VectorValue initialValue, VectorValue initialVelocity,
                                    VectorValue targetValue) {
        return ((DecaySpline) this.target).computeDelta(initialValue, initialVelocity, targetValue);
    }

    /**
     * Returns the view's vertical scroll factor with its sign flipped.
     */
    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    /**
     * Aborts the view's scroller directly through its mScroller field.
     */
    @Override
    public void stopAnimation() {
        ((NestedScrollView) this.target).mScroller.abortAnimation();
    }

    /**
     * Copies the InputStream in data into file through a pooled buffer and reports whether the
     * whole copy finished. The input stream is not closed here. Any IOException, including failure
     * to create the file, is logged at debug level and yields false.
     */
    @Override
    public boolean encodeToFile(Object data, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) data;
        BytePool bytePool = (BytePool) this.target;
        // Borrows a 65536-byte buffer from the BytePool in target; the finally block returns it on
        // every path.
        byte[] buffer = (byte[]) bytePool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 only at end of stream, and each write copies just the bytes read, so
            // a short final read of 100 bytes writes 100, not 65536.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            // success is set only after this close, so a failure while closing also reports false.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            bytePool.put(buffer);
        }
        return success;
    }

    /**
     * Marks the describer pending and looks up its target by the holder's id as one step under the
     * LoadingState lock, then wraps a found target in a FileEditor; null means no target exists
     * for that id.
     */
    public FileEditor findPendingTarget() {
        ObjectDescriber describer = (ObjectDescriber) this.target;
        LoadingState state = (LoadingState) describer.state;
        ViewTarget viewTarget;
        synchronized (state) {
            describer.setPending(true);
            viewTarget = state.findTarget(((TargetHolder) describer.holder).id);
        }
        if (viewTarget != null) {
            return new FileEditor(viewTarget);
        }
        return null;
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so checked
     * exceptions pass straight through, and the RuntimeException return type lets callers write
     * throw rethrow(t) as a terminating statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
