/*
 * Keeps one document's reading activity, such as read pages and articles, last position, bookmarks
 * and timestamps, in a UserActivityInfo and persists it as JSON in usage.json in the document's
 * directory. open() must run first: it sets the state from its flags, installs the executor and
 * loads or creates the info; clear() drops all of it. Most changing calls wrap their work in a
 * Runnable, pass it through guarded() and hand it to the executor. The work then runs under the
 * manager lock and is skipped once open() or clear() has replaced the info. Each applied change
 * rewrites the whole file through saveIfNeeded.
 */
package app.activity.usage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import log.Logger;

public class UserActivityManager implements Serializable {
    /**
     * Replaced by each open() and set to null by clear(). guarded() compares against this
     * reference to drop stale tasks.
     */
    protected UserActivityInfo info;
    /**
     * Null when reactivity is off, after clear(), or after a failed read. A null file makes
     * saveIfNeeded write nothing.
     */
    private File file;
    /**
     * -1 when open() got reactivityEnabled false, and then nothing is recorded or saved. 1 when
     * type is 1, and read lists and timestamps are recorded. 0 otherwise, and only last position
     * and bookmarks are kept.
     */
    private int state;
    /**
     * Transient, so after Java deserialisation it is null and queued changes are silently not run
     * until open() supplies one.
     */
    private transient Executor executor = null;

    /**
     * Turns a document path into its directory with a trailing separator, for example
     * "/books/a/doc.pdf" becomes "/books/a/" and "/books/a" becomes "/books/a/". Other file
     * endings are treated as directory names.
     */
    private String normalizeDirectory(String documentFile) {
        if (documentFile.endsWith(".pdf") || documentFile.endsWith(".xml"))
            documentFile = documentFile.substring(0, documentFile.lastIndexOf(File.separator) + 1);
        if (!documentFile.endsWith(File.separator))
            documentFile = documentFile + File.separator;
        return documentFile;
    }

    /**
     * Overwrites the file with the full JSON each time. It returns false if opening, writing or
     * closing fails, and saveIfNeeded ignores that result.
     */
    private synchronized boolean saveInfo(UserActivityInfo info) {
        boolean saved = true;
        synchronized (file) {
            String json = info.toJson();
            FileWriter writer = null;
            try {
                writer = new FileWriter(file);
                writer.write(json);
                writer.flush();
            } catch (Exception e) {
                saved = false;
                e.printStackTrace();
            } finally {
                try {
                    if (writer != null)
                        writer.close();
                } catch (Exception e) {
                    saved = false;
                }
            }
        }
        return saved;
    }

    /**
     * Joins all lines with '\n' and parses them, so an unreadable or malformed file still yields a
     * usable, possibly empty, info.
     */
    private synchronized UserActivityInfo loadInfo() {
        // Disabled tracking never reads from disk.
        if (state == -1)
            return new UserActivityInfo();
        if (file == null || !file.exists()) {
            Logger.e("UserActivityInfoManager", "The file to manage the user preferences can't be loaded. Please verify if you has the READ/WRITE permission assigned");
            return new UserActivityInfo();
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial read is not parsed, and without a file nothing is written back over it.
            file = null;
            return new UserActivityInfo();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                //continue
            }
        }
        return UserActivityInfo.fromJson(sb.toString());
    }

    /**
     * Static and called from the task Runnables with the outer instance. It is a no-op while file
     * is null.
     */
    static void saveIfNeeded(UserActivityManager manager) {
        if (manager.file != null) {
            manager.saveInfo(manager.info);
        }
    }

    /**
     * Runs the task under the manager lock, and only while the info it was submitted for is still
     * current.
     */
    private Runnable guarded(final Runnable task) {
        // Captured when the task is built, on the caller's thread. An open() or clear() before the
        // task runs swaps the field, the comparison fails and the task is dropped.
        final UserActivityInfo target = info;
        return new Runnable() {
            public void run() {
                synchronized (UserActivityManager.this) {
                    if (target != null && info == target)
                        task.run();
                }
            }
        };
    }

    public void addReadArticle(final String article) {
        // Reads state when it runs, not when it is submitted. In state 1 a new article is added to
        // the read list. In states 0 and 1 it becomes the last article and the file is saved. In
        // state -1 nothing is changed and nothing is saved.
        final Runnable save = new Runnable() {
            public void run() {
                boolean saveLater = false;
                if (state == 1 && !info.getReadArticles().contains(article)) {
                    info.getReadArticles().add(article);
                    saveLater = true;
                }
                if (state != -1) {
                    info.setLastArticle(article);
                } else if (!saveLater) {
                    return;
                }
                saveIfNeeded(UserActivityManager.this);
            }
        };
        // Read once into a local, so a concurrent open() or clear() cannot null it between the
        // check and the call. Rejected submissions are ignored.
        Executor currentExecutor = executor;
        if (currentExecutor != null) {
            try {
                currentExecutor.execute(guarded(save));
            } catch (Exception e) {
                //continue
            }
        }
    }

    public void markPageRead(final int page) {
        // In state 1 a new page joins the read list. If the last page also changes, the first save
        // path runs and returns early. Otherwise only a new read page triggers a save. For
        // example, with lastPage 4, marking page 4 as unread saves once through saveLater, and
        // marking page 4 again saves nothing.
        final Runnable save = new Runnable() {
            public void run() {
                boolean saveLater = false;
                if (state == 1 && !info.getReadPages().contains(page)) {
                    info.getReadPages().add(page);
                    saveLater = true;
                }
                if (state != -1) {
                    int lastPage = info.getLastPage();
                    if (lastPage != page) {
                        info.setLastPage(page);
                        saveIfNeeded(UserActivityManager.this);
                        return;
                    }
                }
                if (!saveLater) {
                    return;
                }
                saveIfNeeded(UserActivityManager.this);
            }
        };
        Executor currentExecutor = executor;
        if (currentExecutor != null) {
            try {
                currentExecutor.execute(guarded(save));
            } catch (Exception e) {
                //continue
            }
        }
    }

    /**
     * Synchronized with the guarded tasks, so a task already holding the lock finishes first.
     * Tasks queued after this find info replaced and do nothing.
     */
    public synchronized void clear() {
        info = null;
        file = null;
        state = 0;
        executor = null;
    }

    /**
     * Reads info directly on the caller's thread, without the executor.
     */
    public int getLastPage() {
        return info.getLastPage();
    }

    public boolean isBookmarked(int page) {
        List<Integer> pageBookmarks = info.getPageBookmarks();
        return pageBookmarks.contains(page);
    }

    public void updateCloseTime() {
        // The state is checked at call time, so only state 1 ever queues a close-time update.
        if (state == 1) {
            final Runnable save = new Runnable() {
                public void run() {
                    info.setCloseTimestamp(System.currentTimeMillis());
                    saveIfNeeded(UserActivityManager.this);
                }
            };
            Executor currentExecutor = executor;
            if (currentExecutor != null) {
                try {
                    currentExecutor.execute(guarded(save));
                } catch (Exception e) {
                    //continue
                }
            }
        }
    }

    public void setDocumentType(final String documentType) {
        if (state == 1) {
            // Stamps the open time together with the type, so both are saved in one write.
            final Runnable save = new Runnable() {
                public void run() {
                    info.setDocumentType(documentType);
                    info.setOpenTimestamp(System.currentTimeMillis());
                    saveIfNeeded(UserActivityManager.this);
                }
            };
            Executor currentExecutor = executor;
            if (currentExecutor != null) {
                try {
                    currentExecutor.execute(guarded(save));
                } catch (Exception e) {
                    //continue
                }
            }
        }
    }

    public void setPageBookmark(final int page, final boolean bookmarked) {
        // Works in states 0 and 1. Adding an existing page or removing an absent one returns
        // without saving.
        final Runnable save = new Runnable() {
            public void run() {
                if (state != -1) {
                    if (bookmarked) {
                        if (info.getPageBookmarks().contains(page))
                            return;
                        info.getPageBookmarks().add(page);
                    } else {
                        if (!info.getPageBookmarks().contains(page))
                            return;
                        int index;
                        try {
                            // Removal goes by index because List.remove(int) would treat the page
                            // number itself as a position. The index is found first with indexOf
                            // on the boxed value.
                            index = info.getPageBookmarks().indexOf(page);
                            if (index < 0 || index >= info.getPageBookmarks().size())
                                return;
                        } catch (Exception e) {
                            return;
                        }
                        try {
                            info.getPageBookmarks().remove(index);
                        } catch (Exception e) {
                            //continue
                        }
                    }
                    saveIfNeeded(UserActivityManager.this);
                }
            }
        };
        Executor currentExecutor = executor;
        if (currentExecutor != null) {
            try {
                currentExecutor.execute(guarded(save));
            } catch (Exception e) {
                //continue
            }
        }
    }

    public void setArticleCount(final int articleCount) {
        if (state == 1) {
            final Runnable save = new Runnable() {
                public void run() {
                    info.setArticleCount(articleCount);
                    saveIfNeeded(UserActivityManager.this);
                }
            };
            Executor currentExecutor = executor;
            if (currentExecutor != null) {
                try {
                    currentExecutor.execute(guarded(save));
                } catch (Exception e) {
                    //continue
                }
            }
        }
    }

    /**
     * Changes info directly without queuing or saving. The value reaches disk with the next saved
     * change.
     */
    public void setPageCount(final int pageCount) {
        info.setPageCount(pageCount);
    }

    /**
     * Synchronized, so it waits for any running guarded task. After it replaces info, tasks still
     * queued for the previous document are dropped. A previous executor that is an ExecutorService
     * is shut down, so nothing new is queued on it.
     */
    public synchronized void open(String documentFile, boolean reactivityEnabled, int type, Executor executor) {
        info = null;
        file = null;
        if (this.executor instanceof ExecutorService) {
            ((ExecutorService) this.executor).shutdown();
        }
        this.executor = executor;
        // With reactivity off there is no file, so later saves do nothing and the in-memory info
        // stays empty.
        if (!reactivityEnabled) {
            state = -1;
            info = new UserActivityInfo();
            return;
        } else if (type != 1)
            state = 0;
        else
            state = 1;
        try {
            documentFile = normalizeDirectory(documentFile);
            file = new File(documentFile +  "usage.json");
            // A missing file gives a fresh info; it is created by the first save.
            if (!file.exists())
                info = new UserActivityInfo();
            else info = loadInfo();
        } catch (Exception e) {
            // Any failure, such as an odd path, leaves a fresh info, and file keeps whatever value
            // was set before the failure.
            info = new UserActivityInfo();
            e.printStackTrace();
        }
    }
}
