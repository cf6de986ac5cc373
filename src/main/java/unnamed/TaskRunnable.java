/*
 * Packs many small deferred jobs into one Runnable: the byte it picks a branch in run(), and the
 * fields fragmentManager and argument carry that branch's target and input, cast to whatever type
 * the branch expects. Most branches hand off to a library or app method; others complete a pending
 * result, deliver load callbacks or apply a player update, often under the target's monitor. The
 * operations constructor fixes the branch at 20, and any value outside 0–28 falls to the default
 * branch, which rethrows a fragment policy violation.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;

import androidx.fragment.app.strictmode.Violation;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.selnodex.ui.SelnodexUI;
import com.selnodex.ui.internal.cache.CacheCleanupService;
import com.google.firebase.abt.AbtException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.BatteryMonitorObserver;
import com.mapbox.common.MovementInfo;
import com.mapbox.common.MovementModeObserver;
import com.mapbox.common.battery.AndroidBatteryMonitor;
import com.mapbox.common.location.BaseLocationProvider;
import com.mapbox.common.location.LocationObserver;
import com.mapbox.common.movement.AndroidMovementMonitor;
import com.mapbox.maps.renderer.RendererError;
import com.mapbox.maps.renderer.RendererSetupErrorListener;
import com.mapbox.maps.renderer.egl.EGLCore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final byte it;
    
    /**
     * Main target of the task; its type depends on it, for example a String in the default branch
     * or an operations ArrayList in branch 20.
     */
    public final Object fragmentManager;

    /**
     * Second input for the branch, such as the value to deliver, the callback to call or the
     * Runnable to run.
     */
    public final Object argument;

    public TaskRunnable(Object obj, Object obj2, byte b) {
        this.it = b;
        this.fragmentManager = obj;
        this.argument = obj2;
    }

    /**
     * Only the list and operationInfo are kept; cancelSignal is not stored, and the branch is
     * always 20.
     */
    public TaskRunnable(final ArrayList operations, final OperationInfo operationInfo, final CancelSignal cancelSignal) {
        this.it = 20;
        this.fragmentManager = operations;
        this.argument = operationInfo;
    }

    /**
     * Publishes valueBox into the slot once. The callback is swapped out and the value stored
     * under the slot's monitor, and onResult runs after the lock is released, so the callback does
     * not run while holding it. A later call finds the value no longer EMPTY and reports a
     * violation instead.
     */
    private final void provideResult() {
        final ResultSlot slot = (ResultSlot) this.fragmentManager;
        final ValueBox valueBox = (ValueBox) this.argument;
        if (slot.value == ResultSlot.EMPTY) {
            final ResultCallback callback;
            synchronized (slot) {
                callback = slot.callback;
                slot.callback = null;
                slot.value = valueBox;
            }
            callback.onResult(valueBox);
            return;
        }
        Errors.reportViolation("provide() can be called only once.");
    }

    /**
     * Before values exists, the box itself is buffered in pending; afterwards only its unwrapped
     * get() result is appended. Both paths run under the queue's monitor, so the null check and
     * the add happen together.
     */
    private final void addResult() {
        final ValueQueue valueQueue = (ValueQueue) this.fragmentManager;
        final ValueBox valueBox = (ValueBox) this.argument;
        synchronized (valueQueue) {
            if (valueQueue.values == null) {
                valueQueue.pending.add(valueBox);
            }
            else {
                valueQueue.values.add(valueBox.get());
            }
        }
    }

    /**
     * Under the worker's x monitor, z either fails with StopSignal when y is set or completes with
     * workResult, so the outcome follows y as seen inside the lock.
     */
    private final void resumeWork() {
        final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.fragmentManager;
        final WorkResult workResult = (WorkResult) this.argument;
        workResult.getClass();
        synchronized (constraintTrackingWorker.x) {
            if (constraintTrackingWorker.y) {
                final Deferred future = constraintTrackingWorker.z;
                future.getClass();
                final String tag = WorkerTags.TAG;
                future.failWith(new StopSignal());
            }
            else {
                constraintTrackingWorker.z.completeWith(workResult);
            }
            final Unit instance = Unit.INSTANCE;
        }
    }

    /**
     * Does nothing once the deferred is terminal. Otherwise it seals the deferred and clears
     * pending before taking the value, so this happens even when no value is present; only a
     * present value is cleared, marks the deferred completed and is passed to function1, all while
     * the monitor is held.
     */
    private final void completeWithValue() {
        final Deferred2 deferred = (Deferred2) this.fragmentManager;
        final Function1 function1 = (Function1) this.argument;
        deferred.getClass();
        synchronized (deferred) {
            if (AppUtilities.isTerminal(deferred)) {
                return;
            }
            deferred.sealed = true;
            deferred.pending.clear();
            final Object value = deferred.takeValue();
            if (value == null) {
                return;
            }
            deferred.setValue(null);
            deferred.completed = true;
            function1.invoke(value);
        }
    }

    /**
     * Unlike completeWithValue, this neither seals nor clears pending. The value is cleared and
     * release() called even when it is null; completed is set and taskCallback invoked only for a
     * non-null value, still inside the monitor.
     */
    private final void completeWithValueAndNotify() {
        final Deferred2 deferred = (Deferred2) this.fragmentManager;
        final TaskCallback taskCallback = (TaskCallback) this.argument;
        synchronized (deferred) {
            if (AppUtilities.isTerminal(deferred)) {
                return;
            }
            final Object value = deferred.takeValue();
            deferred.setValue(null);
            deferred.release();
            if (value == null) {
                return;
            }
            deferred.completed = true;
            taskCallback.invoke(value);
        }
    }

    @Override
    public final void run() {
        final byte it = this.it;
        switch (it) {
            // Reached for any branch value not listed below. Logs the violation with the given
            // text, then rethrows it, so it ends the running code unless something up the stack
            // catches it.
            default: {
                final String s = (String) this.fragmentManager;
                final Violation ex = (Violation) this.argument;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(s), (Throwable)ex);
                throw ex;
            }
            case 28: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.fragmentManager;
                final TokenCallback tokenCallback = (TokenCallback) this.argument;
                // An Exception from a() or from onSuccess itself is passed to onFailure; an Error
                // is not caught.
                try {
                    tokenCallback.onSuccess(firebaseMessaging.a());
                }
                catch (final Exception ex2) {
                    tokenCallback.onFailure(ex2);
                }
                return;
            }
            case 27: {
                this.completeWithValueAndNotify();
                return;
            }
            case 26: {
                this.completeWithValue();
                return;
            }
            case 25: {
                final PlayerState playerState = (PlayerState) this.fragmentManager;
                final UpdateEvent updateEvent = (UpdateEvent) this.argument;
                final PlayerState playerState2 = (PlayerState) playerState;
                // Updates are counted down by delta, and a seek records its position; the combined
                // update is applied below only when the count reaches zero. Example: a count of 2
                // with delta 1 leaves 1, so nothing more happens until the next update.
                playerState2.pendingUpdateCount -= updateEvent.delta;
                if (updateEvent.isSeek) {
                    playerState2.pendingPosition = updateEvent.seekPosition;
                    playerState2.hasPendingPosition = true;
                }
                if (playerState2.pendingUpdateCount == 0) {
                    final Timeline timeline2 = ((PlaybackInfo)updateEvent.playbackInfo).timeline;
                    // Going from a non-empty timeline to an empty one resets the window index to
                    // -1 and the position to 0.
                    if (!playerState2.playbackInfo.timeline.isEmpty() && timeline2.isEmpty()) {
                        playerState2.currentWindowIndex = -1;
                        playerState2.currentPositionUs = 0L;
                    }
                    if (!timeline2.isEmpty()) {
                        final List asList = Arrays.asList(((ArrayTimeline)timeline2).timelines);
                        // The new child timelines must line up one-to-one with the playlist
                        // holders; each holder then gets the timeline at its own index.
                        AppUtilities.requireTrue(asList.size() == playerState2.playlistHolders.size());
                        for (int i = 0; i < asList.size(); ++i) {
                            ((ChildHolder)playerState2.playlistHolders.get(i)).timeline = (Timeline)asList.get(i);
                        }
                    }
                    // Starts at Long.MIN_VALUE + 1 and keeps that value unless a pending position
                    // exists and the new playback info differs from the old.
                    long n2 = -9223372036854775807L;
                    boolean b;
                    if (playerState2.hasPendingPosition) {
                        // A discontinuity is flagged when the period id changed or the new
                        // position differs from the old start position.
                        if (!((PlaybackInfo)updateEvent.playbackInfo).periodId.equals(playerState2.playbackInfo.periodId) || ((PlaybackInfo)updateEvent.playbackInfo).position != playerState2.playbackInfo.startPositionUs) {
                            b = true;
                        }
                        else {
                            b = false;
                        }
                        if (b) {
                            // When the timeline is not empty and the period is not an ad, the
                            // position is shifted by period.positionInWindowUs after looking the
                            // period up by uid; otherwise the raw position is used.
                            if (!timeline2.isEmpty() && !((PlaybackInfo)updateEvent.playbackInfo).periodId.isAd()) {
                                final PlaybackInfo playbackInfo = (PlaybackInfo) updateEvent.playbackInfo;
                                final MediaPeriodId periodId = playbackInfo.periodId;
                                final long position = playbackInfo.position;
                                final Object periodUid = periodId.periodUid;
                                final Period period = playerState2.period;
                                timeline2.getPeriodByUid(periodUid, period);
                                // Example: position 2_000_000 with positionInWindowUs 500_000
                                // gives 2_500_000.
                                n2 = position + period.positionInWindowUs;
                            }
                            else {
                                n2 = ((PlaybackInfo)updateEvent.playbackInfo).position;
                            }
                        }
                    }
                    else {
                        b = false;
                        n2 = -9223372036854775807L;
                    }
                    // Cleared before applying, so the next batch of updates starts without a stale
                    // pending position.
                    playerState2.hasPendingPosition = false;
                    playerState2.updatePlaybackInfo((PlaybackInfo)updateEvent.playbackInfo, 1, b, playerState2.pendingPosition, n2, -1, false);
                }
                return;
            }
            case 24: {
                EGLCore.b((LinkedList)this.fragmentManager, (RendererSetupErrorListener) this.argument);
                return;
            }
            case 23: {
                EGLCore.a((HashSet)this.fragmentManager, (RendererError) this.argument);
                return;
            }
            case 22: {
                final RunnableQueue runnableQueue = (RunnableQueue) this.fragmentManager;
                final Runnable runnable = (Runnable) this.argument;
                // The runnable is offered to the queue first, and schedule() runs only when the
                // offer was accepted.
                if (!((ArrayDeque)runnableQueue.queue).offer(runnable)) {
                    Errors.reportViolation("cannot enqueue any more runnables");
                }
                else {
                    runnableQueue.schedule();
                }
                return;
            }
            // Runs the callable on the current thread and passes its value, or any Exception it
            // throws, to the completer held in the argument's holder.
            case 21: {
                final Callable callable = (Callable) this.fragmentManager;
                final ResultCompleter completer = (TaskResultFuture) ((EventPayloadHolder)this.argument).holder;
                try {
                    completer.complete(callable.call());
                }
                catch (final Exception ex3) {
                    completer.completeExceptionally(ex3);
                }
                return;
            }
            case 20: {
                final ArrayList list = (ArrayList)this.fragmentManager;
                final OperationInfo operationInfo = (OperationInfo)this.argument;
                // Runs only while the operation is still listed, and removes it before calling the
                // listener, so a second run of the same task does nothing.
                if (!list.contains(operationInfo)) {
                    return;
                }
                list.remove(operationInfo);
                final View view = operationInfo.fragment.view;
                final ViewHandler listener = operationInfo.listener;
                // Throws NullPointerException when the fragment has no view, before the listener
                // runs.
                view.getClass();
                listener.onView(view);
                return;
            }
            case 19: {
                final UriReceiver uriReceiver = (UriReceiver) this.fragmentManager;
                final Uri uri = (Uri) this.argument;
                // The flag is cleared before load(uri) starts, not after it returns.
                uriReceiver.loading = false;
                uriReceiver.load(uri);
                return;
            }
            case 18: {
                final EventPayloadHolder eventPayloadHolder = (EventPayloadHolder) this.fragmentManager;
                final EmptyMarker emptyMarker = (EmptyMarker) this.argument;
                final Handler handler = (Handler) ((ComponentHolder)eventPayloadHolder.holder).requestState.handler;
                // Without a handler the action is dropped; with one, a RequestAction tagged 2 is
                // posted to it instead of running here.
                if (handler != null) {
                    handler.post(new RequestAction(((ComponentHolder)eventPayloadHolder.holder).requestState, emptyMarker, (byte)2));
                }
                return;
            }
            case 17: {
                final LoadEntry loadEntry = (LoadEntry) this.fragmentManager;
                final Exception ex4 = (Exception) this.argument;
                ex4.getClass();
                final Map callbacks = loadEntry.callbacks;
                // Each callback's Deferred2 is closed before that callback hears of the failure;
                // the map is emptied only after the loop, so notified callbacks are not kept.
                for (final Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                    final LoadCallback loadCallback = (LoadCallback) entry.getKey();
                    ((Deferred2)entry.getValue()).close();
                    loadCallback.onFailure(ex4);
                }
                loadEntry.callbacks.clear();
                return;
            }
            case 16: {
                final LoadEntry loadEntry2 = (LoadEntry) this.fragmentManager;
                final RecordsHolder recordsHolder = (RecordsHolder) this.argument;
                final Map callbacks2 = loadEntry2.callbacks;
                // Same as the failure branch, but each callback receives recordsHolder through
                // onSuccess.
                for (final Map.Entry entry2 : (Set<Map.Entry>) callbacks2.entrySet()) {
                    final LoadCallback loadCallback2 = (LoadCallback) entry2.getKey();
                    ((Deferred2)entry2.getValue()).close();
                    loadCallback2.onSuccess(recordsHolder);
                }
                loadEntry2.callbacks.clear();
                return;
            }
            case 15: {
                final ThreadConfig threadConfig = (ThreadConfig) this.fragmentManager;
                final Runnable runnable2 = (Runnable) this.argument;
                // Priority and StrictMode policy are applied to the current thread before the
                // runnable and stay in effect after it returns; a null policy leaves the thread's
                // policy unchanged.
                android.os.Process.setThreadPriority(threadConfig.priority);
                final StrictMode.ThreadPolicy policy = threadConfig.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable2.run();
                return;
            }
            case 14: {
                this.resumeWork();
                return;
            }
            case 13: {
                // Copies the receiver's current state into every subscriber and delivers it with
                // that subscriber's own key.
                final ConnectivityReceiverBase connectivityReceiverBase = (ConnectivityReceiverBase) this.argument;
                final Iterator iterator2 = ((List)this.fragmentManager).iterator();
                while (iterator2.hasNext()) {
                    final ConnectivitySubscriber subscriber = (ConnectivitySubscriber)iterator2.next();
                    subscriber.value = connectivityReceiverBase.state;
                    subscriber.deliver(subscriber.key, subscriber.value);
                }
                return;
            }
            case 12: {
                final LoadResultHandler loadResultHandler = (LoadResultHandler) this.fragmentManager;
                final Exception ex5 = (Exception) this.argument;
                ex5.getClass();
                // The tracker is flushed before the callback hears of the failure; branch 11 does
                // the same for success.
                loadResultHandler.tracker.flush();
                ((LoadCallback) loadResultHandler.callback).onFailure(ex5);
                return;
            }
            case 11: {
                final LoadResultHandler loadResultHandler2 = (LoadResultHandler) this.fragmentManager;
                final Object result = this.argument;
                loadResultHandler2.tracker.flush();
                ((LoadCallback) loadResultHandler2.callback).onSuccess(result);
                return;
            }
            case 10: {
                this.addResult();
                return;
            }
            case 9: {
                this.provideResult();
                return;
            }
            case 8: {
                BackDispatcher._access$addObserverForBackInvoker((BackDispatcher) this.fragmentManager, (RefreshableState) this.argument);
                return;
            }
            case 7: {
                CacheCleanupService.b((CacheCleanupService) this.fragmentManager, (SelnodexUI.MediaCacheConfiguration) this.argument);
                return;
            }
            case 6: {
                BaseLocationProvider.a((LocationObserver) this.fragmentManager, (List) this.argument);
                return;
            }
            case 5: {
                final CameraRequest cameraRequest = (CameraRequest) this.fragmentManager;
                final SyncLock syncLock = (SyncLock) this.argument;
                // Waits until any current holder of the lock releases it.
                synchronized (syncLock) {
                }
                final CameraSession session = (CameraSession) cameraRequest.session;
                final int apiLevel = PlatformInfo.apiLevel;
                final Renderer renderer = session.core.renderer;
                renderer.send(renderer.wrap((MediaPeriodId) renderer.config.target), 1013, new Logs((byte) 28));
                return;
            }
            case 4: {
                final Object fragmentManager2 = this.fragmentManager;
                final Object task = this.argument;
                final TaskScope taskScope = (TaskScope) fragmentManager2;
                final Runnable runnable3 = (Runnable) task;
                // release() sits in finally, so the scope is released even when the runnable
                // throws.
                try {
                    runnable3.run();
                }
                finally {
                    taskScope.release();
                }
                return;
            }
            case 3: {
                AndroidMovementMonitor.a((MovementModeObserver) this.fragmentManager, (MovementInfo) this.argument);
                return;
            }
            case 2: {
                StateDispatcher.dispatch((StateListeners) this.fragmentManager, (LongSparseArray) this.argument);
                return;
            }
            case 1: {
                AndroidBatteryMonitor.a((BatteryMonitorObserver) this.fragmentManager, (Expected) this.argument);
                return;
            }
            case 0: {
                final ExperimentRegistrar experimentRegistrar = (ExperimentRegistrar) this.fragmentManager;
                final ExperimentPayload experimentPayload = (ExperimentPayload) this.argument;
                experimentRegistrar.getClass();
                try {
                    Shapes.debug("Updating active experiment: " + experimentPayload.toString());
                    final ExperimentConnector connector = experimentRegistrar.connector;
                    final ExperimentInfo experimentInfo = new ExperimentInfo(experimentPayload.getExperimentId(), experimentPayload.getVariantId(), experimentPayload.getTriggerEvent(), new Date(experimentPayload.getStartTimeMillis()), experimentPayload.getTimeToLive(), experimentPayload.getPayload());
                    connector.checkAnalyticsAvailable();
                    ExperimentInfo.validate(experimentInfo.toMap());
                    final ArrayList list = new ArrayList();
                    final HashMap map = experimentInfo.toMap();
                    // triggerEvent is removed after validation, so the experiment passed to
                    // setActiveExperiments carries no trigger event.
                    map.remove("triggerEvent");
                    list.add(ExperimentInfo.fromMap(map));
                    connector.setActiveExperiments(list);
                }
                catch (final AbtException ex6) {
                    // Only AbtException is caught and logged; other exceptions from the connector
                    // propagate out of run().
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + ex6.getMessage());
                }
                return;
            }
        }
    }
}
