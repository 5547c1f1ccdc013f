/*
 * Replaces the stored components of one media with the components parsed from a JSON array. The
 * pair's first element is the MediaEntry and its second is the array. Each object must carry url,
 * extension and size, and a missing key throws a data-format error before the repository is
 * touched. After parsing, any stored components of that media are deleted and the new list is
 * inserted into the local repository. The result pairs the original media entry with the inserted
 * MediaMetadata list.
 */
package app.worker2;

import kotlin.Pair;

import app.model2.MediaEntry;
import app.model2.MediaMetadata;
import app.parser.ComponentData;
import app.pax.ErrorKind;
import repository.Repository;
import repository.RepositoryPool;

import com.tornemex.paxsdk.APXException;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateComponentsWorker extends Worker2 {
    private final Pair componentsJson;

    public UpdateComponentsWorker(Pair componentsJsonForMedia) {
        this.componentsJson = componentsJsonForMedia;
    }

    @Override
    public Object call() throws APXException, InterruptedException, JSONException {
        Logger.Companion.debug("UpdateComponentsWorker", "call start");
        checkInterrupted();
        // The casts expect a JSONArray second and a MediaEntry first. Other types throw
        // ClassCastException.
        JSONArray componentsArray = (JSONArray) this.componentsJson.getSecond();
        String mediaId = ((MediaEntry) this.componentsJson.getFirst()).getUuid();
        ArrayList container = new ArrayList();
        // With an empty array the stored components are deleted below and an empty list is
        // inserted, so no components stay.
        int len = componentsArray.length();
        for (int i = 0; i < len; i++) {
            // getJSONObject throws JSONException when an element is not an object.
            JSONObject jsonObject = componentsArray.getJSONObject(i);
            // The keys are checked in the order url, extension, size, so only the first missing
            // key is reported.
            if (jsonObject.has("url")) {
                String downloadPath = jsonObject.getString("url");
                if (jsonObject.has("extension")) {
                    String extension = jsonObject.getString("extension");
                    if (jsonObject.has("size")) {
                        // getLong throws JSONException when size cannot be read as a number.
                        ComponentData componentData = new ComponentData(downloadPath, extension, jsonObject.getLong("size"));
                        container.add(new MediaMetadata(mediaId, componentData.getDownloadPath(), componentData.getExtension(), componentData.getSize()));
                    } else {
                        throw new APXException("Component size is missing", ErrorKind.DATA_FORMAT_ERROR);
                    }
                } else {
                    throw new APXException("Component extension is missing", ErrorKind.DATA_FORMAT_ERROR);
                }
            } else {
                throw new APXException("Component downloadPath is missing", ErrorKind.DATA_FORMAT_ERROR);
            }
        }
        // Remove the components already stored for the media before saving the new ones. All
        // parsed components share mediaId, so its stored list is looked up once.
        if (RepositoryPool.getLocalRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getRemoteRepository(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }
        Repository repository = RepositoryPool.getLocalRepository(RepositoryPool.getInstance());
        List components = repository.getComponentsForMedia(mediaId);
        // Deletion is skipped when nothing is stored for the media.
        if (!components.isEmpty()) {
            repository.deleteComponents(components);
        }
        if (RepositoryPool.getLocalRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getRemoteRepository(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }
        Repository insertRepository = RepositoryPool.getLocalRepository(RepositoryPool.getInstance());
        // Any parse failure has already thrown before this point, so stored components are only
        // replaced after the whole array is valid.
        insertRepository.insertComponents(container);
        // This check comes after the write, so when it throws, the repository has already been
        // updated.
        checkInterrupted();
        Logger.Companion.debug("UpdateComponentsWorker", "call end");
        return new Result(new Pair(this.componentsJson.getFirst(), container));
    }

    public static final class Result {
        private final Pair componentsForMedia;

        public Result(Pair componentsForMedia) {
            this.componentsForMedia = componentsForMedia;
        }

        public final Pair getComponentsForMedia() {
            return this.componentsForMedia;
        }
    }
}
