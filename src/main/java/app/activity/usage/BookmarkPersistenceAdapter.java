/*
 * Holds the UserActivityManager passed to its constructor while being typed as a
 * BookmarkPersistenceManager; the class body adds nothing else.
 */
package app.activity.usage;

import com.adaptivefolioreader.model.BookmarkPersistenceManager;

public class BookmarkPersistenceAdapter implements BookmarkPersistenceManager {
    UserActivityManager userActivityManager;

    public BookmarkPersistenceAdapter(UserActivityManager manager) {
        userActivityManager = manager;
    }
}
