package app.dao;

import android.database.Cursor;

import Y.h;
import Y.i_2;
import Y.q_2;
import a0.b_2;
import c0.j_2;
import c0.k_2;

import app.model2.ItemGroup;

public final class ItemGroupDao2 extends ItemGroupDao {
    private final q_2 __db;

    private final i_2 __insertionAdapterOfItemGroup_1;

    private final h __updateAdapterOfItemGroup;

    public ItemGroupDao2(final q_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemGroup_1 = new i_2(__db) {
            @Override
            public String e() {
                return "INSERT OR REPLACE INTO `apx_item_group` (`url`,`slug`,`name`,`category`,`catalogId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.C(1);
                } else {
                    stmt.u(1, value.getUrl());
                }
                if (value.getSlug() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getSlug());
                }
                if (value.getName() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getName());
                }
                if (value.getCategory() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getCategory());
                }
                if (value.getInCatalog() == null) {
                    stmt.C(5);
                } else {
                    stmt.u(5, value.getInCatalog());
                }
            }
        };
        new h(__db) {
            @Override
            public String e() {
                return "DELETE FROM `apx_item_group` WHERE `url` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.C(1);
                } else {
                    stmt.u(1, value.getUrl());
                }
            }
        };
        this.__updateAdapterOfItemGroup = new h(__db) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `apx_item_group` SET `url` = ?,`slug` = ?,`name` = ?,`category` = ?,`catalogId` = ? WHERE `url` = ?";
            }

            @Override
            public void i(final k_2 stmt, final Object o) {
                final ItemGroup value = (ItemGroup) o;
                if (value.getUrl() == null) {
                    stmt.C(1);
                } else {
                    stmt.u(1, value.getUrl());
                }
                if (value.getSlug() == null) {
                    stmt.C(2);
                } else {
                    stmt.u(2, value.getSlug());
                }
                if (value.getName() == null) {
                    stmt.C(3);
                } else {
                    stmt.u(3, value.getName());
                }
                if (value.getCategory() == null) {
                    stmt.C(4);
                } else {
                    stmt.u(4, value.getCategory());
                }
                if (value.getInCatalog() == null) {
                    stmt.C(5);
                } else {
                    stmt.u(5, value.getInCatalog());
                }
                if (value.getUrl() == null) {
                    stmt.C(6);
                } else {
                    stmt.u(6, value.getUrl());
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

    @Override
    protected int executeUpdateDelete(final j_2 query) {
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

    @Override
    public void insertArray(final Object[] entities) {
        final ItemGroup[] _entities = (ItemGroup[]) entities;
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfItemGroup_1.l(_entities);
            __db.B();
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(final Object entity) {
        final ItemGroup _entity = (ItemGroup) entity;
        __db.d();
        __db.e();
        try {
            __updateAdapterOfItemGroup.j(_entity);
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
                final ItemGroup _result = __readRow(_cursor);
                return _result;
            } else {
                return null;
            }
        } finally {
            _cursor.close();
        }
    }

    private ItemGroup __readRow(final Cursor _cursor) {
        final int _cursorIndexOfUrl = _cursor.getColumnIndex("url");
        final int _cursorIndexOfSlug = _cursor.getColumnIndex("slug");
        final int _cursorIndexOfName = _cursor.getColumnIndex("name");
        final int _cursorIndexOfCategory = _cursor.getColumnIndex("category");
        final int _cursorIndexOfInCatalog = _cursor.getColumnIndex("catalogId");
        final String _tmpUrl;
        if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
        } else if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
        } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpSlug;
        if (_cursorIndexOfSlug == -1) {
            _tmpSlug = null;
        } else if (_cursor.isNull(_cursorIndexOfSlug)) {
            _tmpSlug = null;
        } else {
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpName;
        if (_cursorIndexOfName == -1) {
            _tmpName = null;
        } else if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
        } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCategory;
        if (_cursorIndexOfCategory == -1) {
            _tmpCategory = null;
        } else if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
        } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpInCatalog;
        if (_cursorIndexOfInCatalog == -1) {
            _tmpInCatalog = null;
        } else if (_cursor.isNull(_cursorIndexOfInCatalog)) {
            _tmpInCatalog = null;
        } else {
            _tmpInCatalog = _cursor.getString(_cursorIndexOfInCatalog);
        }
        final ItemGroup _result = new ItemGroup(_tmpUrl,_tmpSlug,_tmpName,_tmpCategory,_tmpInCatalog);
        return _result;
    }
}
