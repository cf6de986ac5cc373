/*
 * Runs one of many small deferred actions on a target with one argument, with the action chosen by
 * the kind byte fixed at construction. Most cases cast target and argument to the types that case
 * needs and forward them to a callback, listener or static helper, so a kind paired with the wrong
 * objects fails with ClassCastException when run executes. The larger cases apply a new timeline
 * to a video player, move every player onto a fresh video surface, and turn a search response into
 * mapped results or errors delivered through the response task and its executor. Any kind not
 * handled by cases 0 to 27 takes the default branch.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import com.selnodex.ui.internal.utils.UtilsKt;
import com.selnodex.utils.SelnodexLogLevel;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.mapbox.common.LifecycleMonitorAndroid;
import com.mapbox.common.LifecycleState;
import com.mapbox.common.LifecycleUtils;
import com.mapbox.maps.renderer.MapboxRenderThread;
import com.mapbox.maps.renderer.RenderEvent;
import com.mapbox.search.base.utils.InternalIgnorableException;
import com.mapbox.search.common.SearchRequestException;
import com.mapbox.search.internal.bindgen.ApiType;
import com.mapbox.search.internal.bindgen.SearchEngine;
import com.mapbox.search.internal.bindgen.SearchResponse;
import com.mapbox.search.internal.bindgen.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch taken in run; it is final, so one instance always performs the same
     * action however often it runs.
     */
    public final byte kind;
    /**
     * Receiver of the action; its required type depends on kind and is only checked by the cast in
     * run.
     */
    public final Object target;
    /**
     * Second input of the action, cast in run to the type its kind needs.
     */
    public final Object argument;

    /**
     * Stores the pair and the selector unchanged; nothing is validated until run casts them.
     */
    public TaskRunnable2(final Object target, final Object argument, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Handles kind 26: creates an event record for the dispatcher's current key and dispatches
     * event id 1020 with the playback state wrapped in a ValidatorLambdaWrapper of selector 11.
     * The empty synchronized block takes and releases the state's monitor, so this blocks while
     * another thread holds that lock.
     */
    private void notifyPlaybackState() {
        SnapshotCallback thisCallback = (SnapshotCallback) target;
        PlaybackState playbackState = (PlaybackState) argument;
        synchronized (playbackState) {}
        PlayerWrapper playerWrapper = (PlayerWrapper) thisCallback.playerWrapper;
        int productionService = MathUtil.sdkInt;
        final EventDispatcher eventDispatcher = playerWrapper.core.eventDispatcher;
        final EventRecord currentMutableState =
            eventDispatcher.createRecord((EventKey) eventDispatcher.keyHolder.current);

        eventDispatcher.dispatch(
            currentMutableState,
            1020,
            new ValidatorLambdaWrapper(
                currentMutableState, playbackState, (byte) 11));
    }

    /**
     * Each case reads target and argument as they are when run executes, and a case that throws
     * lets the exception leave run unless it catches it itself.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final Session session = (Session) target;
                final MediaRequest request = (MediaRequest) argument;
                final CallbackHolder holder = session.callbackHolder;
                final Uri uri = request.uri;
                ((PlaylistBundle) ((PlaylistTracker) holder.owner).playlistState.bundles.get(uri)).refresh(true);
                break;
            }
            case 1: {
                Resolver runnableResolver = (Resolver) target;
                Completer completer = (Completer) argument;
                // An Exception from resolve goes to onError instead of leaving run; because
                // onSuccess is inside the try too, an Exception thrown by onSuccess is also passed
                // to onError.
                try {
                    completer.onSuccess(runnableResolver.resolve());
                } catch (Exception e) {
                    completer.onError(e);
                }
                break;
            }
            case 2: {
                ErrorCallback errorCallback = (ErrorCallback) target;
                RecordKey recordKey =
                    (RecordKey) argument;
                // Reports a duplicate registration through the callback rather than throwing; the
                // message is built from the record key's name.
                errorCallback.onError(
                    new IllegalStateException(
                        StringUtil.concat(
                            new StringBuilder(),
                            recordKey.name,
                            " has already been registered in the provided search engine")));
                break;
            }
            case 3: {
                ResultCallback resultCallback = (ResultCallback) target;
                RecordKey providerName =
                    (RecordKey) argument;
                nk6 result =
                    pk6.e;
                Exception throwable =
                    new Exception(
                        "Unable to find data provider with name: " + providerName);
                // The callback receives the failure wrapped first in ok6 and then in pk6; the
                // message embeds providerName through its string form.
                ok6 resultWrapper = new ok6(throwable);
                resultCallback.invoke(new pk6(resultWrapper));
                break;
            }
            case 4: {
                Deferred2 finishEncodingCallback =
                    (Deferred2) target;
                Callback connectionInfoResponseCallback =
                    (Callback) argument;
                // markDone runs before the callback, so the deferred is already finished when the
                // success callback receives Unit.
                finishEncodingCallback.markDone();
                connectionInfoResponseCallback.onSuccess(Unit.INSTANCE);
                break;
            }
            case 5: {
                Deferred2 finishEncodingCallback2 =
                    (Deferred2) target;
                ErrorCallback errorChecker =
                    (ErrorCallback) argument;
                // Same order as kind 4, but the success value goes to an ErrorCallback's
                // onSuccess.
                finishEncodingCallback2.markDone();
                errorChecker.onSuccess(Unit.INSTANCE);
                break;
            }
            case 6: {
                JobService jobService =
                    (JobInfoSchedulerService) target;
                JobParameters jobParams =
                    (JobParameters) argument;
                int serviceFlag = JobInfoSchedulerService.d;
                // Passing false to jobFinished tells the job scheduler the job does not need to be
                // rescheduled.
                jobService.jobFinished(jobParams, false);
                break;
            }
            case 7: {
                Map.Entry nativeObserver =
                    (Map.Entry) target;
                LifecycleState nativeState =
                    (LifecycleState) argument;
                LifecycleMonitorAndroid.b(nativeObserver, nativeState);
                break;
            }
            case 8: {
                LifecycleState androidState =
                    (LifecycleState) argument;
                Function1 f = (Function1) target;
                LifecycleUtils.c(f, androidState);
                break;
            }
            case 9: {
                Callback token = (Callback) target;
                Exception error = (Exception) argument;
                token.onError(error);
                break;
            }
            case 10: {
                Callback address = (Callback) target;
                LineAndByte result1 = (LineAndByte) argument;
                // Only the error field of the LineAndByte is forwarded; the rest of it is not
                // passed on.
                address.onError(result1.error);
                break;
            }
            case 11: {
                LoadRunnable mapLoadRunnable =
                    (LoadRunnable) target;
                final PlaceRecord result2 =
                    (PlaceRecord) argument;
                mapLoadRunnable.onResult(result2);
                break;
            }
            case 12: {
                LoadRunnable lowerBase =
                    (LoadRunnable) target;
                LineAndByte attendee3 =
                    (LineAndByte) argument;
                // Kinds 12 and 13 behave the same: both forward the LineAndByte's error to the
                // load runnable's onError.
                lowerBase.onError(attendee3.error);
                break;
            }
            case 13: {
                LoadRunnable runnable4 =
                    (LoadRunnable) target;
                LineAndByte currentResult4 =
                    (LineAndByte) argument;
                runnable4.onError(currentResult4.error);
                break;
            }
            case 14: {
                Deferred2 project =
                    (Deferred2) target;
                Runnable runnable =
                    (Runnable) argument;
                // The runnable is wrapped in a SwitchLambda of selector 22 and posted against the
                // project deferred through AppUtilities.post.
                AppUtilities.post(project, new SwitchLambda(runnable, (byte) 22));
                break;
            }
            case 15: {
                MapboxRenderThread mapboxRenderThread =
                    (MapboxRenderThread) target;
                RenderEvent renderEvent =
                    (RenderEvent) argument;
                MapboxRenderThread.f(mapboxRenderThread, renderEvent);
                break;
            }
            case 16: {
                SourceHolder sourceHolder =
                    (SourceHolder) target;
                ResultConsumer widget =
                    (ResultConsumer) argument;
                // The holder's value is fetched when this runs, not when the task was built, and
                // handed straight to the consumer.
                widget.accept(sourceHolder.get());
                break;
            }
            case 17: {
                PlayerView surfaceView =
                    (PlayerView) target;
                Bitmap bitmap2 = (Bitmap) argument;
                int viewFlag = PlayerView.d0;
                surfaceView.e(bitmap2);
                break;
            }
            case 18: {
                FrameRenderer frame = (FrameRenderer) target;
                Frame frame2 = (Frame) argument;
                // The frame is rendered with the boolean argument false.
                frame.render(frame2, false);
                break;
            }
            case 19: {
                VideoPlayer videoPlayer =
                    (VideoPlayer) target;
                MediaTimeline newTimeline =
                    (MediaTimeline) argument;

                // seekInfo becomes the new timeline only while metadata is null; otherwise a
                // PositionInfo built from the same constant that marks an unset duration below is
                // used.
                videoPlayer.seekInfo = videoPlayer.metadata == null
                    ? newTimeline
                    : new PositionInfo(-9223372036854775807L);
                videoPlayer.durationUs =
                    newTimeline.getDurationUs();

                // Unknown length and unset duration mark a live stream.
                boolean live = !videoPlayer.lengthKnown
                    && newTimeline.getDurationUs() == -9223372036854775807L;
                videoPlayer.live = live;
                // The data type is derived from the live flag just computed, 7 for a live stream
                // and 1 otherwise, so it must be set after that flag.
                videoPlayer.dataType =
                    live
                        ? 7
                        : 1;
                // Once prepared, the new duration, seekability and live flag are reported to the
                // listener as a refresh; before that, finishPrepare is called instead.
                if (videoPlayer.prepared) {
                    videoPlayer.listener.onSourceInfoRefreshed(
                        videoPlayer.durationUs,
                        newTimeline.isSeekable(),
                        videoPlayer.live);
                } else {
                    videoPlayer.finishPrepare();
                }
                break;
            }
            case 20: {
                final DatabaseInitializer databaseInitializer =
                    (DatabaseInitializer) target;
                final CountDownLatch latch =
                    (CountDownLatch) argument;
                // SQLException is swallowed and the latch is counted down in finally, so a thread
                // waiting on it is released whether the work succeeds or throws.
                try {
                    final ContextSource contextSource =
                        databaseInitializer.source;
                    final t36 requirement =
                        t36.HIGHEST;
                    w70 ownTransport =
                        ((w70) contextSource.context).b(requirement);
                    ca8.a().d.c(ownTransport, 1);
                } catch (SQLException e) {
                } finally {
                    latch.countDown();
                }
                break;
            }
            case 21: {
                final ProtoComposeHelpers protoComposeHelpers =
                    (ProtoComposeHelpers) target;
                final Typeface otherTypeface = (Typeface) argument;
                protoComposeHelpers.setTypeface(otherTypeface);
                break;
            }
            case 22: {
                final VideoSurface videoSurface = (VideoSurface) target;
                final SurfaceTexture newSurfaceTexture =
                    (SurfaceTexture) argument;
                int surfaceFlags = VideoSurface.FLAGS;
                // The old texture and surface are captured before being replaced, so they can
                // still be released after the swap.
                final SurfaceTexture oldSurfaceTexture = videoSurface.surfaceTexture;
                final Surface oldSurface = videoSurface.surface;

                final Surface surface = new Surface(newSurfaceTexture);
                videoSurface.surfaceTexture = newSurfaceTexture;
                videoSurface.surface = surface;

                // CopyOnWriteArrayList iterates over a snapshot, so players added or removed while
                // the loop runs do not disturb it.
                for (final PlayerWrapper wrapper : (CopyOnWriteArrayList<PlayerWrapper>) videoSurface.players) {
                    wrapper.core.setSurface(surface);
                }
                // Releasing happens after the loop, so each player is handed the new surface
                // before the old texture and surface are released; either may be null on the first
                // call.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
            }
            case 23: {
                final SearchTask task = (SearchTask) target;
                final SearchResponse response = (SearchResponse) argument;
                // getClass() acts as a null check, throwing before any work if the response is
                // null.
                response.getClass();

                final Deferred2 responseTask =
                    (Deferred2) task.root;
                final ResultMapper relayResultMapper =
                    (ResultMapper) task.mapper;
                final ResultFilter relayResultFilter =
                    (ResultFilter) task.filter;
                final MainThreadExecutor responseComplete =
                    (MainThreadExecutor) task.executor;

                // If the response task has already finished, the response is dropped without
                // building any results.
                if (AppUtilities.isFinished(responseTask)) {
                    return;
                }

                final SearchRequestInfo responseInfo = (SearchRequestInfo) task.requestInfo;
                final String responseUUID = response.getResponseUUID();
                final ApiType responseApiType = responseInfo.apiType;
                final Locale responseLocale = responseInfo.locale;
                final RequestOptions responseOptions = responseInfo.options;
                responseApiType.getClass();
                // The request info is rebuilt with the response's UUID, keeping the API type,
                // locale and options of the original request.
                final SearchRequestInfo finalResponseInfo = new SearchRequestInfo(
                    responseApiType, responseLocale, responseOptions, responseUUID
                );

                // Every deferred started for this response is collected here so the catch block
                // can cancel them all if a later step throws.
                final ArrayList<Deferred2> deferredList = new ArrayList<>();
                try {
                    if (!response.getResults().isError()) {
                        final Object value7 = response.getResults().getValue();
                        if (value7 != null) {
                            List results7 = (List) value7;
                            final RequestContext requestContext7 = new RequestContext(Objects.requireNonNull(response.getRequest()), finalResponseInfo);
                            final Listener listener7 = task.createListener(response, requestContext7);

                            // The filter mode picks the path: with mode sc0 or rc0 every result is
                            // mapped synchronously into one candidate list; otherwise results are
                            // submitted one by one, with a shortcut for a single result when a
                            // filter is set.
                            final boolean b34 = (relayResultFilter != null ? relayResultFilter.getMode() : null) instanceof sc0;
                            final boolean b35 = (relayResultFilter != null ? relayResultFilter.getMode() : null) instanceof rc0;

                            if (!b34 && !b35) {
                                // With a filter set and no results, the task completes with a
                                // SearchRequestException carrying 404.
                                if (relayResultFilter != null && results7.isEmpty()) {
                                    final SearchRequestException throwable = new SearchRequestException("No result found", 404);
                                    AppUtilities.completeWith(responseTask, responseComplete, new ActionLambdaWrapper(throwable, (byte) 18));
                                } else {
                                    // Single-result shortcut: if the mapper accepts the entry, it
                                    // is mapped directly, reported to the engine as selected, and
                                    // then dispatched or completed; an entry the mapper rejects
                                    // falls through to the general loop below.
                                    if (relayResultFilter != null && results7.size() == 1) {
                                        final Object searchResult7 = CollectionsKt.B(results7);
                                        searchResult7.getClass();
                                        final ResultEntry entry7 = CoroutineResult.fromSearchResult((SearchResult) searchResult7);
                                        relayResultMapper.getClass();
                                        if (ResultMapper.isValid(entry7)) {
                                            final Object searchResult8 = CollectionsKt.B(results7);
                                            searchResult8.getClass();
                                            final ResultCandidate mapCandidate2 = ResultMapper.mapCandidate(
                                                CoroutineResult.fromSearchResult((SearchResult) searchResult8), requestContext7);
                                            if (mapCandidate2 == null) {
                                                AppUtilities.completeWith(responseTask, responseComplete, new ActionLambdaWrapper(results7, (byte) 13));
                                                return;
                                            }
                                            ((SearchEngine) task.searchEngine).onSelected(response.getRequest(), (SearchResult) CollectionsKt.B(results7));
                                            Deferred2 deferred9 = null;
                                            // Dispatch is tried only when shouldDispatch is set;
                                            // with no dispatch, or a null deferred from it, the
                                            // task is completed directly through ResultAction of
                                            // selector 1.
                                            if (task.shouldDispatch) {
                                                deferred9 = ((Dispatcher) task.dispatcher).dispatch(mapCandidate2, (Executor) task.callbackExecutor, new ResultAction(task, mapCandidate2, listener7, (byte) 0));
                                            }

                                            if (deferred9 == null) {
                                                AppUtilities.completeWith((Deferred2) task.root, (MainThreadExecutor) task.executor, new ResultAction(task, mapCandidate2, listener7, (byte) 1));
                                                return;
                                            }
                                            // A dispatched deferred is linked to the response task
                                            // and recorded so the catch block can cancel it.
                                            AppUtilities.link(responseTask, deferred9);
                                            deferredList.add(deferred9);
                                            return;
                                        }
                                    }
                                    // Each result is submitted to the mapper on the callback
                                    // executor with a ResultUpdater holding its index, the shared
                                    // counter7, the full result list and the listener; each
                                    // returned deferred is linked to the response task.
                                    final Counter counter7 = new Counter(0);
                                    final Iterator resultIterator = ((Iterable) results7).iterator();
                                    int n9 = 0;
                                    while (resultIterator.hasNext()) {
                                        final Object next = resultIterator.next();
                                        int n10 = n9 + 1;
                                        // An index that has wrapped negative stops the loop:
                                        // my0.j() is called and then null is thrown, raising
                                        // NullPointerException.
                                        if (n9 < 0) {
                                            my0.j();
                                            throw null;
                                        }
                                        final SearchResult searchResult10 = (SearchResult) next;
                                        searchResult10.getClass();
                                        final ResultEntry entry10 = CoroutineResult.fromSearchResult(searchResult10);
                                        final ResultMapper mapper = (ResultMapper) task.mapper;
                                        final ApiType apiType = (ApiType) task.apiType;
                                        final Executor callbackExecutor = (Executor) task.callbackExecutor;
                                        final ResultUpdater updater = new ResultUpdater(counter7, n9, results7, task, response, listener7);
                                        Deferred2 deferred8 = mapper.submit(entry10, requestContext7, apiType, callbackExecutor, updater);
                                        AppUtilities.link(responseTask, deferred8);
                                        deferredList.add(deferred8);
                                        n9 = n10;
                                    }
                                    // An empty list creates no ResultUpdater, so completion for
                                    // that case is done here with the listener wrapped in
                                    // ActionLambdaWrapper of selector 14.
                                    if (results7.isEmpty()) {
                                        AppUtilities.completeWith(responseTask, responseComplete, new ActionLambdaWrapper(listener7, (byte) 14));
                                    }
                                }
                            } else {
                                // Results the mapper turns into null are left out, and debugAssert
                                // then checks that no result was lost, reporting through
                                // MessageLambda when the counts differ.
                                final ArrayList<ResultCandidate> candidates = new ArrayList<>();
                                for (final SearchResult searchResult12 : (Iterable<SearchResult>) results7) {
                                    searchResult12.getClass();
                                    final ResultEntry entry12 = CoroutineResult.fromSearchResult(searchResult12);
                                    relayResultMapper.getClass();
                                    final ResultCandidate mapCandidate3 = ResultMapper.mapCandidate(entry12, requestContext7);
                                    if (mapCandidate3 != null) {
                                        candidates.add(mapCandidate3);
                                    }
                                }
                                Log2.debugAssert(candidates.size() == results7.size(), new MessageLambda(results7, candidates, requestContext7, (byte) 7));
                                AppUtilities.completeWith(responseTask, responseComplete, new ResultCallback(task, candidates, listener7, (byte) 16));
                            }
                        } else {
                            // A successful result with a null value throws here, and the catch
                            // below turns that into an error completion unless the task is
                            // cancelled or already completed.
                            throw new IllegalArgumentException("Required value was null.");
                        }
                    } else {
                        final com.mapbox.search.internal.bindgen.Error error =
                            (com.mapbox.search.internal.bindgen.Error) response.getResults().getError();
                        // A missing error object is only reported through Log2.reportError; this
                        // path completes nothing.
                        if (error == null) {
                            Log2.reportError(ConstantSupplier.SEARCH_ERROR_MESSAGE);
                        } else {
                            final com.mapbox.search.internal.bindgen.Error.Type typeInfo = error.getTypeInfo();
                            // The mapped type index chooses the failure: 1 wraps the connection
                            // error message in IOException, 2 converts through
                            // NotificationSettingsUtil, 3 wraps the internal error message, 4 is
                            // posted as TaskRunnable kind 27 on the executor, and a null type
                            // gives IllegalStateException; any other index does nothing.
                            switch ((typeInfo == null) ? -1 : nb8.$SwitchMap$com$mapbox$search$internal$bindgen$Error$Type[typeInfo.ordinal()]) {
                                case 4: {
                                    final ActionLambdaWrapper action = new ActionLambdaWrapper(error, (byte) 16);
                                    // Unlike the other error types, this one goes straight to the
                                    // executor as a TaskRunnable instead of through completeWith.
                                    responseComplete.execute(new TaskRunnable(responseTask, action, (byte) 27));
                                    break;
                                }
                                case 3: {
                                    final Exception throwable2 = new Exception("Unable to perform search request: " + error.getInternalError().getMessage());
                                    AppUtilities.completeWith(responseTask, responseComplete, new ErrorAction(throwable2, (byte) 3));
                                    break;
                                }
                                case 2: {
                                    final Exception submit = NotificationSettingsUtil.toException(error);
                                    AppUtilities.completeWith(responseTask, responseComplete, new ErrorAction(submit, (byte) 2));
                                    break;
                                }
                                case 1: {
                                    final IOException throwable3 = new IOException("Unable to perform search request: " + error.getConnectionError().getMessage());
                                    AppUtilities.completeWith(responseTask, responseComplete, new ActionLambdaWrapper(throwable3, (byte) 15));
                                    break;
                                }
                                case -1: {
                                    final IllegalStateException throwable4 = new IllegalStateException("CoreSearchResponse.error.typeInfo is null");
                                    AppUtilities.completeWith(responseTask, responseComplete, new ActionLambdaWrapper(throwable4, (byte) 17));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }
                catch (InternalIgnorableException ex) {}
                catch (Exception ex2) {
                    // On any other exception every deferred started so far is cancelled; the task
                    // is then completed with the error unless it is cancelled or already
                    // completed, and in those cases the exception is thrown again.
                    for (final Deferred2 deferred : deferredList) {
                        deferred.cancel();
                    }
                    if (!responseTask.isCancelled()) {
                        boolean completed;
                        // The completed flag is read while holding the task's own lock.
                        synchronized (responseTask) {
                            completed = responseTask.completed;
                        }
                        if (!completed) {
                            AppUtilities.completeWith(responseTask, responseComplete, new ErrorAction(ex2, (byte) 1));
                            return;
                        }
                    }
                    throw ex2;
                }
                break;
            }
            case 24: {
                SelnodexLogLevel selnodexLogLevel2 = (SelnodexLogLevel) target;
                UtilsKt.a(selnodexLogLevel2, (Function0) argument);
                break;
            }
            case 25: {
                SnapshotCallback thisCallback9 = (SnapshotCallback) target;
                MediaItemSnapshot mediaItemSnapshot = (MediaItemSnapshot) argument;
                PlayerWrapper playerWrapper10 = (PlayerWrapper) thisCallback9.playerWrapper;
                int productionService11 = MathUtil.sdkInt;
                PlayerCore unpackingDb = playerWrapper10.core;
                // The snapshot is stored on the core before event 25 carrying it is sent to the
                // listeners.
                unpackingDb.snapshot = mediaItemSnapshot;
                unpackingDb.listeners.sendEvent(
                    25, new SnapshotEvent(mediaItemSnapshot));
                break;
            }
            case 26:
                notifyPlaybackState();
                break;
            case 27: {
                PlaybackRequest repeatPlaybackRequest = (PlaybackRequest) target;
                m17 newRepeatTaskCompletionSource = (m17) argument;
                // If the request's future state is an r0 the new source is cancelled; otherwise it
                // is completed with a fresh value from the supplier.
                if (repeatPlaybackRequest.future.d instanceof r0) {
                    newRepeatTaskCompletionSource.cancel(true);
                } else {
                    newRepeatTaskCompletionSource.l(repeatPlaybackRequest.supplier.get());
                }
                break;
            }
            default: {
                av8 request1 =
                    (av8) target;
                m17 deferred2 =
                    (m17) argument;

                // Any kind beyond 27 lands here: the source is cancelled when the request's state
                // is an r0, and otherwise nothing happens.
                if (request1.J.d instanceof r0) {
                    deferred2.cancel(true);
                }

                break;
            }
        }
    }
}
