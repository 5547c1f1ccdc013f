/*
 * Loads an article's body on whatever thread runs it. The constructor looks up the article by id.
 * run either asks a remote publication for a URL or reads the local HTML file, then passes the
 * result to the callback through deliver, so each run triggers exactly one callback method.
 */
package app.bookdata;

import app.document.Publication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class ArticleLoader implements Runnable {
    public interface Callback {
        void onContent(String url, String content, boolean isUrl);

        void onNoContent();
    }

    private final Callback article;
    private final Article contentFile;
    private final Publication repository;

    public ArticleLoader(Callback callback, String id, Publication repository) {
        this.article = callback;
        this.contentFile = repository.getArticle(id);
        this.repository = repository;
    }

    /**
     * Content wins over a URL. When neither is set, onNoContent is called, and isUrl tells the
     * receiver which argument carries the value.
     */
    protected void deliver(String url, String content) {
        if (content == null && url == null) {
            this.article.onNoContent();
        } else if (content != null) {
            this.article.onContent(null, content, false);
        } else if (url != null) {
            this.article.onContent(url, null, true);
        }
    }

    @Override
    public void run() {
        String url = null;
        String content = null;
        if (this.repository.isRemote()) {
            url = this.repository.getArticleUrl(this.contentFile.getId());
        } else {
            String htmlFile = this.contentFile.getHtmlFile();
            try {
                MappedByteBuffer buffer;
                // The folder path and htmlFile are joined with no separator, which relies on
                // Article having removed the file's leading slash.
                FileInputStream stream = new FileInputStream(new File(this.repository.getFolderPath() + htmlFile));
                FileChannel rChannel = stream.getChannel();
                try {
                    // Maps the whole file read-only and closes the stream in finally whether or
                    // not mapping succeeds; a failed map leaves content null, which leads to
                    // onNoContent.
                    buffer = rChannel.map(FileChannel.MapMode.READ_ONLY, 0, rChannel.size());
                } catch (IOException e) {
                    e.printStackTrace();
                    buffer = null;
                } finally {
                    stream.close();
                }
                if (buffer != null) {
                    // Decodes with the platform default charset, not one declared by the file.
                    content = Charset.defaultCharset().decode(buffer).toString();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                content = null;
            }
        }
        deliver(url, content);
    }
}
