package app.dao;

import android.database.Cursor;

import Y.h;
import Y.i_2;
import Y.q_2;
import Y.t_2;
import a0.a_2;
import a0.b_2;
import c0.k_2;

import app.model2.ItemDownload;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInfoDao extends ItemDao {
    private final q_2 __db;

    private final i_2 __insertionAdapterOfDownloadInfo;

    private final h __deletionAdapterOfDownloadInfo;

    private final h __updateAdapterOfDownloadInfo;

    public DownloadInfoDao(final q_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadInfo = new i_2(__db) {
            @Override
            public String e() {
                return "INSERT OR REPLACE INTO `apx_download_info` (`downloadInfoId`,`downloadState`,`itemId`,`mediaCategory`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final ItemDownload value = (ItemDownload) o;
                stmt.b0(1, value.getDownloadInfoId());
                stmt.b0(2, value.getStatus());
                if (value.getItemId() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getItemId());
                }
                if (value.getMediaCategory() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getMediaCategory());
                }
            }
        };
        this.__deletionAdapterOfDownloadInfo = new h(__db) {
            @Override
            public String e() {
                return "DELETE FROM `apx_download_info` WHERE `downloadInfoId` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                stmt.b0(1, ((ItemDownload) o).getDownloadInfoId());
            }
        };
        this.__updateAdapterOfDownloadInfo = new h(__db) {
            @Override
            public String e() {
                return "UPDATE OR REPLACE `apx_download_info` SET `downloadInfoId` = ?,`downloadState` = ?,`itemId` = ?,`mediaCategory` = ? WHERE `downloadInfoId` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final ItemDownload value = (ItemDownload) o;
                stmt.b0(1, value.getDownloadInfoId());
                stmt.b0(2, value.getStatus());
                if (value.getItemId() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getItemId());
                }
                if (value.getMediaCategory() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getMediaCategory());
                }
                stmt.b0(5, value.getDownloadInfoId());
            }
        };
    }

    @Override
    public void delete(final ItemDownload entity) {
        __db.d();
        __db.e();
        try {
            __deletionAdapterOfDownloadInfo.j(entity);
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    public long insertAndReturnId(final ItemDownload entity) {
        __db.d();
        __db.e();
        try {
            final long _result = __insertionAdapterOfDownloadInfo.m(entity);
            __db.B();
            return _result;
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(final ItemDownload entity) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfDownloadInfo.j(entity);
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    public List getByKey(final String itemId) {
        final String _sql = "select * from apx_download_info where itemId = ?";
        final t_2 _statement = t_2.f(_sql, 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.C(_argIndex);
        } else {
            _statement.u(_argIndex, itemId);
        }
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadInfoId = a_2.e(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = a_2.e(_cursor, "downloadState");
            final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = a_2.e(_cursor, "mediaCategory");
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.l();
        }
    }

    @Override
    public List getAll() {
        final String _sql = "select * from apx_download_info where downloadState in (1,2,3,4)";
        final t_2 _statement = t_2.f(_sql, 0);
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadInfoId = a_2.e(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = a_2.e(_cursor, "downloadState");
            final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = a_2.e(_cursor, "mediaCategory");
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.l();
        }
    }

    @Override
    public List getByKeyRange(final String itemId, final String mediaCategory) {
        final String _sql = "select * from apx_download_info where itemId = ? and mediaCategory = ?";
        final t_2 _statement = t_2.f(_sql, 2);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.C(_argIndex);
        } else {
            _statement.u(_argIndex, itemId);
        }
        _argIndex = 2;
        if (mediaCategory == null) {
            _statement.C(_argIndex);
        } else {
            _statement.u(_argIndex, mediaCategory);
        }
        __db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDownloadInfoId = a_2.e(_cursor, "downloadInfoId");
            final int _cursorIndexOfStatus = a_2.e(_cursor, "downloadState");
            final int _cursorIndexOfItemId = a_2.e(_cursor, "itemId");
            final int _cursorIndexOfMediaCategory = a_2.e(_cursor, "mediaCategory");
            final List<ItemDownload> _result = new ArrayList<ItemDownload>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmpMediaCategory;
                if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
                    _tmpMediaCategory = null;
                } else {
                    _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
                }
                final ItemDownload _item = new ItemDownload(_tmpItemId,_tmpMediaCategory);
                final long _tmpDownloadInfoId;
                _tmpDownloadInfoId = _cursor.getLong(_cursorIndexOfDownloadInfoId);
                _item.setDownloadInfoId(_tmpDownloadInfoId);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.l();
        }
    }
}
