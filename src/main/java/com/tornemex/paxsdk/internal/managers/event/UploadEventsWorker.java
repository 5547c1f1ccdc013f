/*
 * Uploads locally stored session and interaction events as a WorkManager background job. doWork
 * reads the server, app id, token and timeout from its input data and loads pending events through
 * Repository. batchEvents splits them into per-session batches of at most 100 interactions.
 * uploadBatch serializes each batch to JSON, POSTs it and deletes that batch's interactions on
 * HTTP 200. A failed batch, or reaching the batch cap, ends the run: the whole pending interaction
 * list is then either deleted or marked unsent.
 */
package com.tornemex.paxsdk.internal.managers.event;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import pax.auth.PaxToken;

import builder.EventBuilder;

import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import repository.Repository;

import entity.EventInteract;
import entity.EventSession;

import network.HttpRequest;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadEventsWorker extends Worker {

    public UploadEventsWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            final String serverUrl = this.getInputData().getString("WORKER_SERVER_URL_KEY");
            final String appId = this.getInputData().getString("WORKER_APP_ID_KEY");
            final String token = this.getInputData().getString("WORKER_USER_TOKEN_KEY");
            final int timeout = this.getInputData().getInt("WORKER_DEFAULT_TIMEOUT_KEY", 20000);

            // Missing inputs end with failure rather than retry, because a rerun would get the
            // same input data.
            if (serverUrl == null || appId == null || token == null) {
                Logger.Companion.debug("UploadEventsWorker", "Sends events fail having an invalid parameter");
                return Result.failure();
            }

            PaxDatabase.Companion companion = PaxDatabase.Companion;
            Context context = this.getApplicationContext();
            // Always asks for the on-disk database (inMemory false), but an instance the singleton
            // already holds is reused.
            final Repository repository = new Repository(companion.getDatabase(context, false));
            final Pair<List<EventSession>, List<EventInteract>> pendingEvents = repository.loadPendingEvents();
            final List<Pair<List<EventSession>, List<EventInteract>>> batchEvents = batchEvents(pendingEvents, 100);

            // Empty when no session has a matching interaction: sessions without interactions and
            // interactions without a session never form a batch.
            if (batchEvents.isEmpty()) {
                Logger.Companion.debug("UploadEventsWorker", "No batchs events to send, the worker has finished.");
                return Result.success();
            }

            // Resolved by java.net.URL relative rules. A base path ending in /api/ gives
            // /api/statistics/v1/events, while /api without the trailing slash replaces the last
            // segment and gives /statistics/v1/events.
            URL url = new URL(new URL(serverUrl), "statistics/v1/events");

            for (int i = 0; i < batchEvents.size(); i++) {
                // uploadBatch runs before the i < 10 test, so batches 0 to 9 continue on success,
                // while batch 10 is uploaded and then always falls through. Example: with 15
                // batches that all succeed, batches 0 to 10 are sent, then the pending list is
                // deleted or marked unsent.
                if (uploadBatch(url, token, appId, timeout, repository, batchEvents.get(i)) && i < 10) {
                    continue;
                }

                // Too many pending events: drop them instead of retrying
                if (pendingEvents.getSecond().size() >= 50000) {
                    // The threshold counts every pending interaction loaded for this run, not just
                    // the failed batch, and that whole list is deleted.
                    repository.deleteEvents(pendingEvents.getSecond());

                    return Result.success();
                }

                // Mark unsent (retry syncing later)
                repository.markUnsent(pendingEvents.getSecond());

                return Result.retry();
            }

            return Result.success();
        } catch (Exception e) {
            Logger.Companion.error("UploadEventsWorker", "Upload events fail: " + e);
            return Result.failure();
        }
    }

    /**
     * Returns true only when the POST answers 200 or when nothing in the batch could be
     * serialized. Any other code, or a request that throws, counts as failure and deletes nothing.
     */
    private boolean uploadBatch(URL url, String token, String appId, int timeout, Repository repository, Pair<List<EventSession>, List<EventInteract>> batchEvents) {
        boolean isSuccess = false;
        JSONArray jsonArray = new JSONArray();

        // Sessions get appId set before building. An element whose builder throws is skipped
        // silently, so a batch can be sent with fewer events than it holds.
        CollectionsKt.map(batchEvents.getFirst(), (session) -> {
            try {
                EventBuilder builder = session.toBuilder();
                builder.setAppId(appId);

                jsonArray.put(builder.build());
            } catch (Exception ignored) {

            }

            return Unit.INSTANCE;
        });

        CollectionsKt.map(batchEvents.getSecond(), (interact) -> {
            try {
                jsonArray.put(interact.toBuilder().build());
            } catch (Exception ignored) {

            }

            return Unit.INSTANCE;
        });

        // An empty array sends no request and reports success, so doWork moves on to the next
        // batch.
        if (jsonArray.length() <= 0) {
            Logger.Companion.debug("UploadEventsWorker", "No events to send, the worker has finished.");
            return true;
        }

        Logger.Companion.debug("UploadEventsWorker", "Total events to upload: " + jsonArray.length());
        int responseCode;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("events", jsonArray);

            responseCode = new HttpRequest.HttpCall(
                            url,
                            "POST",
                            appId,
                            timeout,
                            null,
                            null,
                            null,
                            false,
                            240
                            )
                    .withToken(new PaxToken(token))
                    .withBody(jsonObject)
                    .prepare()
                    .build()
                    .call()
                    .getResponseCode();
        } catch (Exception e) {
            Logger.Companion.error("UploadEventsWorker", "Http upload fail: " + e);
            responseCode = 500;
        }

        if (responseCode == 200) {
            isSuccess = true;
            // Only the batch's interaction rows are deleted; its session row stays in the store.
            repository.deleteEvents(batchEvents.getSecond());
            Logger.Companion.debug("UploadEventsWorker", "Upload events was success");
        } else if(responseCode == 401 || responseCode == 403) {
            Logger.Companion.debug("UploadEventsWorker", "Upload events fail, invalid token");
        } else  {
            Logger.Companion.debug("UploadEventsWorker", "Upload events fail with http code : " + responseCode);
        }

        return isSuccess;
    }

    /**
     * For each session in load order, collects its interactions by sessionEventId and cuts them
     * into chunks of batchSize, each paired with a one-element list holding that session. Example
     * with 250 interactions and batchSize 100: the stepped indices are 0, 100, 200, giving
     * [0,100), [100,200) and [200,250).
     */
    private List<Pair<List<EventSession>, List<EventInteract>>> batchEvents(Pair<List<EventSession>, List<EventInteract>> pendingEvents, int batchSize) {
        List<Pair<List<EventSession>, List<EventInteract>>> batches = new ArrayList<>();

        int sessionsSize = pendingEvents.getFirst().size();
        for (int i = 0; i < sessionsSize; i++) {
            final String sessionId = pendingEvents.getFirst().get(i).getIdentifier();
            final List<EventInteract> interactsFiltered = pendingEvents.getSecond().stream()
                    .filter(interact -> Objects.equals(interact.getSessionEventId(), sessionId))
                    .collect(Collectors.toList());
            final IntProgression indices = RangesKt.step(CollectionsKt.getIndices(interactsFiltered), batchSize);
            int first = indices.getFirst();
            int last = indices.getLast();
            int step = indices.getStep();

            // Skips empty progressions: a session with no interactions has indices 0..-1 and
            // yields no batch.
            if ((step >= 0 && first <= last) || (step < 0 && last <= first)) {
                while (true) {
                    int endOfBatch = first + batchSize;
                    if (endOfBatch > interactsFiltered.size()) {
                        endOfBatch = interactsFiltered.size();
                    }

                    batches.add(new Pair<>(CollectionsKt.listOf(pendingEvents.getFirst().get(i)), interactsFiltered.subList(first, endOfBatch)));

                    if (first == last) {
                        break;
                    }

                    first += step;
                }
            }
        }

        return batches;
    }
}
