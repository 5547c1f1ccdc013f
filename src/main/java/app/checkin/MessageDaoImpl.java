/*
 * Stores, reads and deletes push messages in the `Message` table for Room, returning reads as
 * RxJava Singles and deletes as Completables that do nothing until they are subscribed. Each
 * message maps to four columns (type, title, body, id), and one PushTypeConverter turns the
 * message type into an integer for both writing and reading. Writes use the insertion adapter and
 * prepared statements built once in the constructor, and each write runs in its own transaction.
 * Read queries are taken from Room's query pool when the method is called and are released only
 * when their callable is finalized.
 */
package app.checkin;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.PushTypeConverter;

import com.dalbedor.clubtimmisa.service.push.PushMessage;
import com.dalbedor.clubtimmisa.service.push.PushMessage.MessageType;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDaoImpl implements PushBoardingPassDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PushMessage> insertAdapter;
    /**
     * One converter serves the insert binding, the type-filtered query and delete, and every row
     * that is read, so a MessageType maps to the same integer in both directions.
     */
    private final PushTypeConverter typeConverter;
    /**
     * Each of these is compiled once and reused across calls: a caller acquires it, binds it, and
     * must release it in a finally block so the next caller can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeletePushById;
    private final SharedSQLiteStatement __preparedStmtOfDeletePushesByType;

    public MessageDaoImpl(RoomDatabase roomDatabase) {
        this.typeConverter = new PushTypeConverter();
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<PushMessage>(roomDatabase) {

            @Override
            protected void bind(SupportSQLiteStatement sqlStatement, PushMessage message) {
                // Parameter indexes 1 to 4 follow the column order in createQuery below; a type
                // that the converter maps to null is stored as SQL NULL.
                Integer index = MessageDaoImpl.this.typeConverter.toIndex(message.getType());
                if (index == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindLong(1, index.intValue());
                }
                if (message.getTitle() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, message.getTitle());
                }
                if (message.getBody() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, message.getBody());
                }
                // The id is always bound, even when it is zero, because the SQL below turns 0 into
                // NULL.
                sqlStatement.bindLong(4, (long) message.getId());
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so a message with no id yet never
                // inserts a literal 0, while an id of 7 is stored as 7. OR ABORT makes a
                // conflicting row fail the statement with an exception instead of replacing the
                // existing row.
                return "INSERT OR ABORT INTO `Message` (`type`,`title`,`body`,`id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        this.__preparedStmtOfDeletePushById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Message WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Message";
            }
        };
        this.__preparedStmtOfDeletePushesByType = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM Message WHERE type = ?";
            }
        };
    }

    @Override
    public Single loadAllPushed() {
        // The query is acquired from Room's shared pool with zero bind arguments and goes back to
        // the pool only in finalize below, so it stays valid for every subscription to the Single.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Message", 0);
        // createSingle runs call() on each subscription and not here, so the table is read at
        // subscribe time.
        return RxRoom.createSingle(new Callable<List<PushMessage>>() {
            @Override
            protected void finalize() {
                sqlQuery.release();
            }

            @Override
            public List<PushMessage> call() throws Exception {
                // false means the cursor is not copied into memory first, and null means no
                // cancellation signal; the finally block closes the cursor whatever happens in the
                // loop.
                Cursor query = DBUtil.query(MessageDaoImpl.this.database, sqlQuery, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not matter; a
                    // missing column fails the whole read with an exception.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // The list is presized to the row count, and an empty table yields an empty
                    // list rather than an error.
                    List<PushMessage> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Integer valueOf;
                        // A NULL type column is passed to the converter as null instead of being
                        // read as 0 through getInt.
                        if (query.isNull(columnIndexOrThrow)) {
                            valueOf = null;
                        } else {
                            valueOf = Integer.valueOf(query.getInt(columnIndexOrThrow));
                        }
                        MessageType fromIndex = MessageDaoImpl.this.typeConverter.fromIndex(valueOf);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        PushMessage pushMessage = new PushMessage(fromIndex, string, string2);
                        // The id is not a constructor argument, so it is set from the row after
                        // the message is built.
                        pushMessage.setId(query.getInt(columnIndexOrThrow4));
                        arrayList.add(pushMessage);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single loadPushesById(final int id) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Message WHERE id = ?", 1);
        // The id is bound now, at call time, so every subscription queries the id that was passed
        // here.
        sqlQuery.bindLong(1, (long) id);
        return RxRoom.createSingle(new Callable<PushMessage>() {
            @Override
            protected void finalize() {
                sqlQuery.release();
            }

            @Override
            public PushMessage call() throws Exception {
                Cursor query = DBUtil.query(MessageDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    PushMessage pushMessage = null;
                    // Only the first row is mapped, and any further rows are ignored.
                    if (query.moveToFirst()) {
                        Integer valueOf;
                        if (query.isNull(columnIndexOrThrow)) {
                            valueOf = null;
                        } else {
                            valueOf = Integer.valueOf(query.getInt(columnIndexOrThrow));
                        }
                        MessageType fromIndex = MessageDaoImpl.this.typeConverter.fromIndex(valueOf);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        pushMessage = new PushMessage(fromIndex, string, string2);
                        pushMessage.setId(query.getInt(columnIndexOrThrow4));
                    }
                    // When no row matches, the Single fails with EmptyResultSetException, which
                    // carries the SQL text, instead of emitting null.
                    if (pushMessage != null) {
                        return pushMessage;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Query returned empty result set: ");
                    stringBuilder.append(sqlQuery.getSql());
                    throw new EmptyResultSetException(stringBuilder.toString());
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Completable deletePushesByType(final MessageType messageType) {
        // fromCallable defers the delete until subscription, and each subscription runs it again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement acquire = MessageDaoImpl.this.__preparedStmtOfDeletePushesByType.acquire();
                // The type is converted inside call(), so each subscription converts it again. A
                // null index binds SQL NULL, and `type = NULL` matches no rows in SQL.
                Integer index = MessageDaoImpl.this.typeConverter.toIndex(messageType);
                if (index == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, (long) index.intValue());
                }
                try {
                    // If setTransactionSuccessful is never reached, endTransaction rolls the
                    // delete back, so a failure in executeUpdateDelete leaves the table unchanged.
                    MessageDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        MessageDaoImpl.this.database.setTransactionSuccessful();
                        return null;
                    } finally {
                        MessageDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    // The release runs after endTransaction and on every path, so the shared
                    // statement is never left held.
                    MessageDaoImpl.this.__preparedStmtOfDeletePushesByType.release(acquire);
                }
            }
        });
    }

    @Override
    public Completable deletePushById(final int id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement acquire = MessageDaoImpl.this.__preparedStmtOfDeletePushById.acquire();
                acquire.bindLong(1, (long) id);
                try {
                    MessageDaoImpl.this.database.beginTransaction();
                    try {
                        // Deleting an id that has no row changes nothing and still completes
                        // normally.
                        acquire.executeUpdateDelete();
                        MessageDaoImpl.this.database.setTransactionSuccessful();
                        return null;
                    } finally {
                        MessageDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    MessageDaoImpl.this.__preparedStmtOfDeletePushById.release(acquire);
                }
            }
        });
    }

    @Override
    public Single loadPushesByType(final MessageType messageType) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM Message WHERE type = ?", 1);
        // Unlike deletePushesByType, the type is converted once, when this method is called, and
        // not on each subscription.
        Integer index = this.typeConverter.toIndex(messageType);
        if (index == null) {
            // With a NULL bound, `type = ?` is false for every row, so a type with no index yields
            // an empty list.
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindLong(1, (long) index.intValue());
        }
        return RxRoom.createSingle(new Callable<List<PushMessage>>() {
            @Override
            protected void finalize() {
                sqlQuery.release();
            }

            @Override
            public List<PushMessage> call() throws Exception {
                Cursor query = DBUtil.query(MessageDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "body");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    List<PushMessage> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Integer valueOf;
                        if (query.isNull(columnIndexOrThrow)) {
                            valueOf = null;
                        } else {
                            valueOf = Integer.valueOf(query.getInt(columnIndexOrThrow));
                        }
                        MessageType fromIndex = MessageDaoImpl.this.typeConverter.fromIndex(valueOf);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        PushMessage pushMessage = new PushMessage(fromIndex, string, string2);
                        pushMessage.setId(query.getInt(columnIndexOrThrow4));
                        arrayList.add(pushMessage);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public Single savePush(final PushMessage pushMessage) {
        // The insert runs on subscription and emits the row id that the adapter returns.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                MessageDaoImpl.this.database.beginTransaction();
                try {
                    // If the insert throws, for example on an OR ABORT conflict,
                    // setTransactionSuccessful is skipped, endTransaction rolls back, and the
                    // error reaches the subscriber.
                    Long valueOf = Long.valueOf(MessageDaoImpl.this.insertAdapter.insertAndReturnId(pushMessage));
                    MessageDaoImpl.this.database.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    MessageDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * This returns the shared immutable empty list, so callers cannot add to it.
     */
    public static List emptyMessages() {
        return Collections.emptyList();
    }
}
