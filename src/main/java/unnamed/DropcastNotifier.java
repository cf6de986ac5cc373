/*
 * Gathers many unrelated single-method callbacks into one class; each has fixed behaviour except
 * release and toString, which branch on the kind byte set at construction. Static helpers build
 * default report settings, map HTML void tags to text and convert em lengths to pixels.
 * startNotificationService edits DropcastService's pending stop under this object's lock, and
 * isCacheNotFull updates FdBudget's counters under FdBudget.lock. formatTimeout and parseTimeout
 * share one digits-plus-unit text format.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DropcastNotifier implements SettingsTransform, ErrorConsumer, TimeoutFormatter, SharedResource, SizeFilter, FileResourceAdapter, SampleReader, FileEncoder, TaskCallback, TimeoutParser, SuspendSource, BitmapListener, LoaderFactory, ValueConsumer, HardwareGate {
    // Selects which of the shared behaviours (release, toString) applies.
    public final byte kind;

    /**
     * The token is ignored; kind 26 takes the default branch in both release and toString.
     */
    public DropcastNotifier(ConfigToken configToken) {
        this.kind = 26;
    }

    public DropcastNotifier(byte b) {
        this.kind = b;
    }

    /**
     * The argument is unused; the settings expire one hour (3600000 ms) after the current
     * wall-clock time.
     */
    public static ReportSettings createDefaultPolicy(ModelHelper notificationHelpers) {
        return new ReportSettings(
                System.currentTimeMillis() + 3600000,
                new SessionLimits(8),
                new FeatureSwitches(true, false, false),
                10.0d,
                1.2d,
                60
        );
    }

    /**
     * br gives a newline, img its alt text or U+FFFC (object replacement character) when alt is
     * missing or empty, iframe a non-breaking space, and any other tag null.
     */
    public static String htmlTagText(HtmlNode htmlNode) {
        String str = htmlNode.tagName;
        if ("br".equals(str)) {
            return "\n";
        }
        if ("img".equals(str)) {
            String str2 = (String) htmlNode.attributes().get("alt");
            return (str2 == null || str2.length() == 0) ? "\ufffc" : str2;
        } else if (!"iframe".equals(str)) {
            return null;
        } else {
            return "\u00a0";
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative results: 1.3em at f=10
     * gives 13.5, cast to 13, and 2.6 in another unit gives 3. Negative results round toward zero
     * after the shift, so -2.6 gives -2.
     */
    public static int toPixels(SingleKeyframes singleKeyframes, float f) {
        boolean equals = "em".equals(singleKeyframes.unit);
        float f2 = singleKeyframes.value;
        return (int) ((equals ? f2 * f : f2) + 0.5f);
    }

    public void startNotificationService(Context limitedContext, boolean enabled, LocationData dropcastDto, String vibrate) {
        synchronized (this) {
            // A stop still queued on the service handler would run after this start and stop the
            // service again, so it is removed and the field cleared before starting.
            StopTask pendingTask = DropcastService.pendingStop;
            if (pendingTask != null) {
                DropcastService.handler.removeCallbacks(pendingTask);
            }
            DropcastService.pendingStop = null;
            Intent intent = new Intent(limitedContext, DropcastService.class);
            intent.putExtra("is_silent", enabled);
            intent.putExtra("notif_dto", dropcastDto);
            intent.putExtra("collapse_key", vibrate);
            limitedContext.startService(intent);
        }
    }

    @Override
    public Class getDataClass() {
        return ParcelFileDescriptor.class;
    }

    /**
     * A non-Throwable argument fails with ClassCastException; a Throwable is wrapped and passed to
     * Updater.onError.
     */
    @Override
    public void accept(Object obj) {
        accept((Throwable) obj);
    }

    private void accept(Throwable th) {
        Updater.onError(new OnErrorNotImplementedException(th));
    }

    @Override
    public String formatTimeout(Object obj) {
        return formatTimeout(((Long) obj).longValue());
    }

    /**
     * Picks the finest unit whose quotient stays below 100000000, so the text is at most 8 digits
     * plus a unit letter, within parseTimeout's 9-character limit. Division truncates: 150000001
     * ns becomes 150000u, dropping one nanosecond.
     */
    private String formatTimeout(long j) {
        if (j < 0) {
            // null is returned only if Errors.illegalArgument returns.
            Errors.illegalArgument("Timeout too small");
            return null;
        } else if (j < 100000000) {
            return j + "n";
        } else {
            if (j < 100000000000L) {
                return (j / 1000) + "u";
            } else if (j < 100000000000000L) {
                return (j / 1000000) + "m";
            } else if (j < 100000000000000000L) {
                return (j / 1000000000) + "S";
            } else if (j < 6000000000000000000L) {
                return (j / 60000000000L) + "M";
            } else {
                return (j / 3600000000000L) + "H";
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object createExecutor() {
        return Executors.newCachedThreadPool(NamedThreads.factory("grpc-default-executor-%d"));
    }

    /**
     * Kind 14 closes a ParcelFileDescriptor; every other kind shuts down an ExecutorService such
     * as the one createExecutor returns, so an object of the wrong type for the kind throws
     * ClassCastException.
     */
    @Override
    public void release(Object obj) {
        try {
            switch (this.kind) {
                case 14: {
                    ((ParcelFileDescriptor) obj).close();
                    return;
                }
                default: {
                    ((ExecutorService) ((Executor) obj)).shutdown();
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public boolean exceedsSizeLimit(SizePair pair) {
        SizedItem first = pair.first;
        int i = Integer.MAX_VALUE;
        int i2 = first instanceof ResizableSource ? ((ResizableSource) first).size : Integer.MAX_VALUE;
        SizedItem second = pair.second;
        if (second instanceof ResizableSource) {
            i = ((ResizableSource) second).size;
        }
        return i2 > 100 && i > 100;
    }

    public ReportSettings createPolicy(ModelHelper notificationHelpers, JSONObject jSONObject) {
        return createDefaultPolicy(notificationHelpers);
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(SnapshotCallback holder, SampleBuffer buffer, int i) {
        buffer.flags = 4;
        return -4;
    }

    @Override
    public int skip(long j) {
        return 0;
    }

    @Override
    public Object fromFile(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, 268435456);
    }

    @Override
    public void close() {
    }

    @Override
    public Object onTaskComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public Object parseTimeout(String str) {
        long nanos;
        MixedColorUtils.checkArgument("empty timeout", str.length() > 0);
        MixedColorUtils.checkArgument("bad timeout format", str.length() <= 9);
        long parseLong = Long.parseLong(str.substring(0, str.length() - 1));
        char charAt = str.charAt(str.length() - 1);
        if (charAt == 'H') {
            nanos = TimeUnit.HOURS.toNanos(parseLong);
        } else if (charAt == 'M') {
            nanos = TimeUnit.MINUTES.toNanos(parseLong);
        } else if (charAt == 'S') {
            nanos = TimeUnit.SECONDS.toNanos(parseLong);
        } else if (charAt == 'u') {
            nanos = TimeUnit.MICROSECONDS.toNanos(parseLong);
        } else if (charAt == 'm') {
            nanos = TimeUnit.MILLISECONDS.toNanos(parseLong);
        } else if (charAt == 'n') {
            return Long.valueOf(parseLong);
        } else {
            // null is returned only if CoroutineHelper.invalidUnit returns.
            CoroutineHelper.invalidUnit(charAt, "Invalid timeout unit: ");
            return null;
        }
        return Long.valueOf(nanos);
    }

    @Override
    public Object await(ResumeCallback continuation) {
        throw null;
    }

    @Override
    public Object awaitTask(ResumeCallback continuation) {
        throw null;
    }

    @Override
    public void onResourceReady(BitmapStore store, Bitmap bitmap) {
    }

    @Override
    public ResourceLoader createLoader(LoaderRegistry registry) {
        return new UrlStreamLoader(registry.build(RemoteImageUrl.class, InputStream.class));
    }

    @Override
    public void recycle(Object obj) {
    }

    @Override
    public void run() {
    }

    @Override
    public boolean isCacheNotFull() {
        boolean z;
        synchronized (FdBudget.lock) {
            int i = FdBudget.checkCount;
            FdBudget.checkCount = i + 1;
            if (i >= 30 || SystemClock.uptimeMillis() > FdBudget.lastCheckTime + 30000) {
                FdBudget.checkCount = 0;
                FdBudget.lastCheckTime = SystemClock.uptimeMillis();
                String[] list = FdBudget.fdDir.list();
                // A null listing counts as empty, which marks the budget available.
                if (list == null) {
                    list = new String[0];
                }
                FdBudget.available = list.length < 800;
            }
            z = FdBudget.available;
        }
        return z;
    }

    public EncodeMode getDataSource(EncodeOptions settings) {
        return EncodeMode.SOURCE;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 18: {
                return "EmptyAction";
            }
            case 22: {
                return "grpc-default-executor";
            }
            default: {
                return super.toString();
            }
        }
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public boolean encodeToFile(Object data, File file, EncodeOptions options) {
        AnimatedGif drawable = (AnimatedGif) ((ResourceRef) data).get();
        try {
            BufferFiles.write(((FrameLoader) drawable.state.frameLoader).decoder.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // False reports the failure; the warning is logged only if the tag is loggable at that
            // level.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape without a throws clause; the
     * RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
