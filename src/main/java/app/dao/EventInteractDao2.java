package app.dao;

import android.database.Cursor;

import Y.h;
import Y.i_2;
import Y.q_2;
import Y.t_2;
import a0.a_2;
import a0.b_2;
import a0.e_2;
import c0.j_2;
import c0.k_2;

import model3.EventInteract;

import java.util.ArrayList;
import java.util.List;

public final class EventInteractDao2 extends EventInteractDao {
    private final q_2 __db;

    private final i_2 __insertionAdapterOfEventInteract_1;

    public EventInteractDao2(final q_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfEventInteract_1 = new i_2(__db) {
            @Override
            public String e() {
                return "INSERT OR REPLACE INTO `apx_event_interact` (`sending`,`identifier`,`name`,`sessionEventId`,`createdAt`,`params`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                final int _tmp = value.isSending() ? 1 : 0;
                stmt.b0(1, _tmp);
                if (value.getIdentifier() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getName());
                }
                if (value.getSessionEventId() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getSessionEventId());
                }
                stmt.b0(5, value.getCreatedAt());
                if (value.getParams() == null) {
                    stmt.C(6);
                } else {
                    stmt.n0(6, value.getParams());
                }
            }
        };
        new h(__db) {
            @Override
            public String e() {
                return "DELETE FROM `apx_event_interact` WHERE `identifier` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                if (value.getIdentifier() == null) {
                    stmt.C(1);
                } else {
                    stmt.u(1, value.getIdentifier());
                }
            }
        };
        new h(__db) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `apx_event_interact` SET `sending` = ?,`identifier` = ?,`name` = ?,`sessionEventId` = ?,`createdAt` = ?,`params` = ? WHERE `identifier` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final EventInteract value = (EventInteract) o;
                final int _tmp = value.isSending() ? 1 : 0;
                stmt.b0(1, _tmp);
                if (value.getIdentifier() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getIdentifier());
                }
                if (value.getName() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getName());
                }
                if (value.getSessionEventId() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getSessionEventId());
                }
                stmt.b0(5, value.getCreatedAt());
                if (value.getParams() == null) {
                    stmt.C(6);
                } else {
                    stmt.n0(6, value.getParams());
                }
                if (value.getIdentifier() == null) {
                    stmt.C(7);
                } else {
                    stmt.u(7, value.getIdentifier());
                }
            }
        };
    }

    @Override
    protected int executeCount(final j_2 query) {
        __db.d();
        final Cursor _cursor = b_2.b(__db, query, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // Not supported by this DAO.
    @Override
    protected int executeUpdateDelete(final j_2 query) {
        throw new AbstractMethodError();
    }

    @Override
    public void insertArray(final Object[] entities) {
        final EventInteract[] _entities = (EventInteract[]) entities;
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfEventInteract_1.l(_entities);
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    protected Object queryOne(final j_2 query) {
        __db.d();
        final Cursor _cursor = b_2.b(__db, query, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final EventInteract _result = __readRow(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void deleteByIdentifiers(final List identifiers) {
        __db.d();
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("delete from apx_event_interact where identifier in (");
        final int _inputSize = identifiers.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.f(_sql);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.C(_argIndex);
            } else {
                _stmt.u(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            _stmt.y();
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    public List getUnsent() {
        final String _sql = "select * from apx_event_interact where sending = 0 and sessionEventId is null";
        final t_2 _statement = t_2.f(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIsSending = a_2.e(_cursor, "sending");
            final int _cursorIndexOfIdentifier = a_2.e(_cursor, "identifier");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfSessionEventId = a_2.e(_cursor, "sessionEventId");
            final int _cursorIndexOfCreatedAt = a_2.e(_cursor, "createdAt");
            final int _cursorIndexOfParams = a_2.e(_cursor, "params");
            final List<EventInteract> _result = new ArrayList<EventInteract>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSessionEventId;
                if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
                    _tmpSessionEventId = null;
                } else {
                    _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final byte[] _tmpParams;
                if (_cursor.isNull(_cursorIndexOfParams)) {
                    _tmpParams = null;
                } else {
                    _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
                }
                final EventInteract _item = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                _item.setSending(_tmpIsSending);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.l();
        }
    }

    @Override
    public List getBySessionEventIds(final List identifiers) {
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("select * from apx_event_interact where sessionEventId in (");
        final int _inputSize = identifiers.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final t_2 _statement = t_2.f(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _statement.C(_argIndex);
            } else {
                _statement.u(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfIsSending = a_2.e(_cursor, "sending");
            final int _cursorIndexOfIdentifier = a_2.e(_cursor, "identifier");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfSessionEventId = a_2.e(_cursor, "sessionEventId");
            final int _cursorIndexOfCreatedAt = a_2.e(_cursor, "createdAt");
            final int _cursorIndexOfParams = a_2.e(_cursor, "params");
            final List<EventInteract> _result = new ArrayList<EventInteract>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpIdentifier;
                if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                    _tmpIdentifier = null;
                } else {
                    _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpSessionEventId;
                if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
                    _tmpSessionEventId = null;
                } else {
                    _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
                }
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                final byte[] _tmpParams;
                if (_cursor.isNull(_cursorIndexOfParams)) {
                    _tmpParams = null;
                } else {
                    _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
                }
                final EventInteract _item_1 = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
                final boolean _tmpIsSending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSending);
                _tmpIsSending = _tmp != 0;
                _item_1.setSending(_tmpIsSending);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.l();
        }
    }

    @Override
    public void markSending(final List identifiers) {
        __db.d();
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("update apx_event_interact set sending = 1 where identifier in (");
        final int _inputSize = identifiers.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.f(_sql);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.C(_argIndex);
            } else {
                _stmt.u(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            _stmt.y();
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    public void markUnsent(final List identifiers) {
        __db.d();
        final StringBuilder _stringBuilder = e_2.b();
        _stringBuilder.append("update apx_event_interact set sending = 0 where identifier in (");
        final int _inputSize = identifiers.size();
        e_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.f(_sql);
        int _argIndex = 1;
        for (String _item : (List<String>) identifiers) {
            if (_item == null) {
                _stmt.C(_argIndex);
            } else {
                _stmt.u(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            _stmt.y();
            __db.B();
        } finally {
            __db.i();
        }
    }

    private EventInteract __readRow(final Cursor _cursor) {
        final int _cursorIndexOfIsSending = _cursor.getColumnIndex("sending");
        final int _cursorIndexOfIdentifier = _cursor.getColumnIndex("identifier");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfSessionEventId = _cursor.getColumnIndex("sessionEventId");
        final int _cursorIndexOfCreatedAt = _cursor.getColumnIndex("createdAt");
        final int _cursorIndexOfParams = _cursor.getColumnIndex("params");
        final String _tmpIdentifier;
        if (_cursorIndexOfIdentifier == -1) {
            _tmpIdentifier = null;
        } else if (_cursor.isNull(_cursorIndexOfIdentifier)) {
            _tmpIdentifier = null;
        } else {
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
            _tmpName = null;
        } else if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSessionEventId;
        if (_cursorIndexOfSessionEventId == -1) {
            _tmpSessionEventId = null;
        } else if (_cursor.isNull(_cursorIndexOfSessionEventId)) {
            _tmpSessionEventId = null;
        } else {
            _tmpSessionEventId = _cursor.getString(_cursorIndexOfSessionEventId);
        }
        final long _tmpCreatedAt;
        if (_cursorIndexOfCreatedAt == -1) {
            _tmpCreatedAt = 0;
        } else  {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final byte[] _tmpParams;
        if (_cursorIndexOfParams == -1) {
            _tmpParams = null;
        } else if (_cursor.isNull(_cursorIndexOfParams)) {
            _tmpParams = null;
        } else {
            _tmpParams = _cursor.getBlob(_cursorIndexOfParams);
        }
        final EventInteract _result = new EventInteract(_tmpIdentifier,_tmpName,_tmpSessionEventId,_tmpCreatedAt,_tmpParams);
        if (_cursorIndexOfIsSending != -1) {
            final boolean _tmpIsSending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSending);
            _tmpIsSending = _tmp != 0;
            _result.setSending(_tmpIsSending);
        }
        return _result;
    }
}
