/*
 * Counts the spine entries of the unpacked EPUB that is currently open and reports that count
 * through Source. getItemCount caches it in itemCount, where -1 means not yet counted; release
 * restores that marker. Holder's getInstance calls release on every call, so each fetch of the
 * shared instance makes the next count read the files again. A current item that is not an
 * EpubDocument, or any failure, gives 0, which isLoaded reports as not loaded.
 */
package epub;

import app.document.Document2;
import app.document.EpubDocument;
import app.document.Source;

import com.tornemex.adr.AdrApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Document manager of an unpacked EPUB (the reader's current EpubDocument). Its item count is the
 * number of spine entries of the package file (META-INF/container.xml names it). Rendering EPUB
 * pages belongs to the EPUB reader SDK, which this app does not hold.
 */
public final class EpubManager implements Source {

    /**
     * The first full-path value in container.xml is the package file's path, resolved against the
     * book folder.
     */
    private static final Pattern ROOT_FILE = Pattern.compile("full-path\\s*=\\s*\"([^\"]+)\"");
    /**
     * Matches opening itemref tags with or without a prefix, so <opf:itemref idref="c1"/> counts
     * once; the \b keeps a longer tag name such as itemrefs from matching.
     */
    private static final Pattern SPINE_ITEM = Pattern.compile("<(?:\\w+:)?itemref\\b");

    private int itemCount = -1;

    private EpubManager() {
    }

    @Override
    public boolean isLoaded() {
        return getItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        if (itemCount < 0) {
            itemCount = countSpineItems();
        }
        return itemCount;
    }

    @Override
    public void release() {
        itemCount = -1;
    }

    private int countSpineItems() {
        Document2 item = AdrApp.SingletonManager.getInstance().getCurrentItem();
        if (!(item instanceof EpubDocument)) {
            return 0;
        }
        try {
            File folder = new File(item.getFolderPath());
            String container = read(new File(folder, "META-INF/container.xml"));
            Matcher root = ROOT_FILE.matcher(container);
            if (!root.find()) {
                return 0;
            }
            Matcher spine = SPINE_ITEM.matcher(read(new File(folder, root.group(1))));
            int count = 0;
            while (spine.find()) {
                count++;
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String read(File file) throws java.io.IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static final class Holder {
        private static final EpubManager INSTANCE = new EpubManager();

        public static EpubManager getInstance() {
            INSTANCE.release();
            return INSTANCE;
        }
    }
}
