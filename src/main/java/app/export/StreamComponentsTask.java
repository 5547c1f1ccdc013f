/*
 * Resolves everything needed to play one streamed media entry: it looks up the entry in the
 * repository pool, makes sure a reachable component is stored for it (fetching and saving
 * components when none is usable), then gathers decryption keys when the entry's DRM marker
 * matches the policy label. call() does the work and always answers with a ComponentsResult; run()
 * executes the same work and discards the result. Downloading happens on the calling thread, while
 * persisting the fetched components is handed to the loader's disk-IO executor and awaited, so
 * call() blocks until both finish.
 */
package app.export;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;
import app.loader.ContentLoader;
import app.model.DrmType;
import app.model2.MediaEntry;
import app.model2.MediaMetadata;
import app.pax.ApxError;
import app.pax.ErrorKind;
import repository.RepositoryPool;
import app.worker2.ConnectionCheckWorker;
import app.worker2.FetchComponentsWorker;
import app.worker2.FetchDecryptionKeyWorker;
import app.worker2.UpdateComponentsWorker;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class StreamComponentsTask implements Runnable, Callable<StreamComponentsTask.ComponentsResult> {

    public static interface ApxContext {
    }

    @NonNull
    private final String streamingMediaId;

    @NonNull
    private final ContentLoader apxContext;

    public StreamComponentsTask(@NonNull String streamingMediaId, @NonNull ContentLoader apxContext, @Nullable app.export.StreamComponentsTask.ApxContext context) {
        this.streamingMediaId = streamingMediaId;
        this.apxContext = apxContext;
    }

    /**
     * Carries one outcome: on success a component id with the collected keys and no error; on any
     * failure a null id, an empty key map and an ApxError.
     */
    public static final class ComponentsResult {

        @Nullable
        private final String componentId;

        @NonNull
        private final Map keys;

        @Nullable
        private final ApxError error;

        public ComponentsResult(@Nullable String componentId, @NonNull Map keys, @Nullable ApxError error) {
            this.componentId = componentId;
            this.keys = keys;
            this.error = error;
        }

        @Nullable
        public ApxError getError() {
            return this.error;
        }

        @NonNull
        public Map getKeys() {
            return this.keys;
        }

        @Nullable
        public String getComponentId() {
            return this.componentId;
        }
    }

    @Override
    @NonNull
    public app.export.StreamComponentsTask.ComponentsResult call() {

        Map keysMap = null;
        ApxError error = null;
        String loadedComponentId = null;
        try {
            // This check only logs; execution goes on, so an unconfigured pool shows up as an
            // exception from the next lookup, which the outer catch turns into an error result.
            if(RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getExtRepository(RepositoryPool.getInstance()) == null){
                Logger.Companion.error("RepositoriesPool","You need to configure the Repository Pool before use it");
            }

            // Step 1: Getting the related MediaEntry
           MediaEntry  mediaEntry = RepositoryPool.getRepository(RepositoryPool.getInstance()).getMediaEntry(streamingMediaId);
           if (mediaEntry != null){
               Logger.Companion.debug("StreamComponentsTask","Step 1 done!, the related media was found");


               if(RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getExtRepository(RepositoryPool.getInstance()) == null){
                   Logger.Companion.error("RepositoriesPool","You need to configure the Repository Pool before use it");
               }

               // Checking the related component is downloaded
                MediaMetadata compMetadata = (MediaMetadata) CollectionsKt.firstOrNull((List) RepositoryPool.getRepository(RepositoryPool.getInstance()).getMetadataList(streamingMediaId));
               // A stored component counts only if the connection check for its extension passes;
               // otherwise it is dropped so the fetch path below runs as if nothing were stored.
               if (compMetadata  != null && !(new ConnectionCheckWorker(compMetadata.getExtension(), this.apxContext.getSource().getApplicationId(), this.apxContext.getSource().getRequestTimeoutMillis()).call())){
                   compMetadata = null;
               }

               if (compMetadata  == null){
                   Logger.Companion.debug("StreamComponentsTask","Step 1.1 the related component is not downloaded yet!!");
                   //Step 1.1 the related component is not downloaded yet!!
                   // Downloading the related component
                   Pair downloadedFile = (new FetchComponentsWorker(mediaEntry, this.apxContext.getCache(), this.apxContext.getSource().getApplicationId(), this.apxContext.getSource().getRequestTimeoutMillis())).call().getMediaComponentsJSONArray();

                   // Submits the save to the disk-IO executor and blocks on get(), so the
                   // refreshed component list is available on the next line; interruption or a
                   // failure inside the worker reaches the outer catch.
                   UpdateComponentsWorker.Result updateComponentsResult = (UpdateComponentsWorker.Result) this.apxContext.getExecutors().submitDiskIo(new UpdateComponentsWorker(downloadedFile)).get();

                   // Only the first component listed for the media is used, the same choice made
                   // for the stored metadata above.
                   compMetadata = (MediaMetadata) CollectionsKt.firstOrNull((List) updateComponentsResult.getComponentsForMedia().getSecond());

                   // Fetching and saving produced no component for this media, so the task stops
                   // with an error instead of continuing without one.
                   if(compMetadata == null){
                       keysMap = MapsKt.emptyMap();
                       error = new ApxError("Missing related component", ErrorKind.INTERNAL_ERROR, null, 4, null);
                       return new ComponentsResult(null, keysMap, error);
                   }

               }

               Logger.Companion.debug("StreamComponentsTask","Step 2 done! the related component: "+ compMetadata.getExtension()+ " was found !!");
               Logger.Companion.debug("StreamComponentsTask","Step 2 done! the related component and file were located !!");


               Map relatedKeys;
               // Step 3: Get decryption keys
               relatedKeys = new LinkedHashMap();
               // Keys are fetched only when the entry's extra value equals the policy label; any
               // other value, including null, yields an empty key map and still counts as success.
               Object drmType = mediaEntry.getExtra();
               if (Intrinsics.areEqual(drmType, DrmType.POLICY.getLabel())) {

                   // A malformed poster URL throws here and ends in the generic error result
                   // instead of a result without keys.
                   URL url2 = new URL(mediaEntry.getPosterUrl());
                   relatedKeys.putAll((new FetchDecryptionKeyWorker(url2, this.apxContext.getCache(), this.apxContext.getSource().getApplicationId(), this.apxContext.getSource().getRequestTimeoutMillis())).call().getKeys());
               }
               Logger.Companion.debug("StreamComponentsTask","Step 3 done! related keys were downloaded. Count: "+ relatedKeys.size());

               // The extension of the chosen metadata serves as the returned component id.
               loadedComponentId = compMetadata.getExtension();
               return new ComponentsResult(loadedComponentId, relatedKeys, (ApxError) null);

           }else{
               keysMap = MapsKt.emptyMap();
               error = new ApxError("Missing related media", ErrorKind.INTERNAL_ERROR, null, 4, null);
               return new ComponentsResult(null, keysMap, error);
           }

        } catch (Exception e) {
            // Any exception from lookups, workers, the executor or URL parsing lands here, and its
            // localized message becomes the error text.
            keysMap = MapsKt.emptyMap();
            error = new ApxError(e.getLocalizedMessage(), ErrorKind.INTERNAL_ERROR, e);
            return new ComponentsResult(null, keysMap, error);
        }
    }

    @Override
    public void run() {
        try {
            // The result is read and thrown away; callers needing the component id, keys or error
            // must use call() instead.
            this.call().getError();
        } catch (Exception e) {
        }
    }
}
