/*
 * Stores and reads ProductCollect rows in the product_collect table through a RoomDatabase. The
 * constructor builds two write adapters once. The insertion adapter binds all six columns and
 * replaces any row that has the same id, and the deletion adapter binds only the id. Each read
 * compiles a query, maps each cursor row back into a ProductCollect, then closes the cursor and
 * releases the query in finally. The shared Converters instance turns the Calendar date into a
 * stored long and back, so writes and reads go through the same conversion.
 */
package com.zentelix.android.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zentelix.android.data.db.Converters;
import com.zentelix.android.data.db.entry.ProductCollect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductCollectDao_Impl implements ProductCollectDao {
  /**
   * Database that every statement and transaction in this class runs against; it is set once in
   * the constructor and never replaced.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProductCollect> __insertionAdapterOfProductCollect;

  public final EntityDeletionOrUpdateAdapter<ProductCollect> __deletionAdapterOfProductCollect;

  /**
   * One converter shared by the insert binding and both read methods, so the date column is
   * written and read the same way.
   */
  public final Converters __converters = new Converters();

  public ProductCollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductCollect = new EntityInsertionAdapter<ProductCollect>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an id that is already in the table replaces that row instead
        // of failing, so insertProductCollect also serves as an update.
        return "INSERT OR REPLACE INTO `product_collect` (`id`,`collect_type`,`collect_date`,`collect_data`,`collect_push`,`notify_price`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCollect value) {
        // Placeholders are numbered from 1 in the order of the column list above. Each nullable
        // string is bound as SQL NULL rather than passed on as a null string.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        if (value.getCollectType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCollectType());
        }
        // Unlike the string columns, the date has no null branch and is always bound as the long
        // that the converter returns.
        final long _tmp = __converters.calendarToDatestamp(value.getCollectDate());
        stmt.bindLong(3, _tmp);
        if (value.getCollectData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCollectData());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers turn any non-zero value back into true.
        final int _tmp_1 = value.getCollectPush() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getNotifyPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotifyPrice());
        }
      }
    };
    this.__deletionAdapterOfProductCollect = new EntityDeletionOrUpdateAdapter<ProductCollect>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `product_collect` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCollect value) {
        // Only the id is bound, so a delete removes the row matching the given item's id whatever
        // its other fields hold. A null id matches no row, because id = NULL is never true in SQL.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
  }

  @Override
  public long insertProductCollect(final ProductCollect collect) {
    // Room check that fails fast when this blocking call is made from a context tied to a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row. The transaction commits only if
      // setTransactionSuccessful runs, so an exception here makes endTransaction roll the insert
      // back.
      long _result = __insertionAdapterOfProductCollect.insertAndReturnId(collect);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProductCollect(final ProductCollect collect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete. Its affected-row count is dropped, so deleting an
      // id that is not stored silently does nothing.
      __deletionAdapterOfProductCollect.handle(collect);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProductCollect getProductCollect(final String itemId) {
    // Returns at most one row. A null itemId is bound as NULL, which never equals any id, so the
    // method then returns null.
    final String _sql = "select * from product_collect where id = ?";
    // Acquires a pooled query sized for one argument; it must be released in finally once the
    // cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and with no cancellation signal, so the cursor stays open
    // until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of select * does not matter, but a
      // missing column throws.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectType = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_type");
      final int _cursorIndexOfCollectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_date");
      final int _cursorIndexOfCollectData = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_data");
      final int _cursorIndexOfCollectPush = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_push");
      final int _cursorIndexOfNotifyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_price");
      final ProductCollect _result;
      // moveToFirst is false on an empty result, which gives null rather than an exception; if
      // several rows ever matched, only the first would be read.
      if(_cursor.moveToFirst()) {
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpCollectType;
        _tmpCollectType = _cursor.getString(_cursorIndexOfCollectType);
        final Calendar _tmpCollectDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCollectDate);
        // The stored long goes back through the same converter that was used on insert.
        _tmpCollectDate = __converters.datestampToCalendar(_tmp);
        final String _tmpCollectData;
        _tmpCollectData = _cursor.getString(_cursorIndexOfCollectData);
        final boolean _tmpCollectPush;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollectPush);
        // Any non-zero value reads as true: 1 or 2 both give true, and only 0 gives false.
        _tmpCollectPush = _tmp_1 != 0;
        final String _tmpNotifyPrice;
        _tmpNotifyPrice = _cursor.getString(_cursorIndexOfNotifyPrice);
        _result = new ProductCollect(_tmpItemId,_tmpCollectType,_tmpCollectDate,_tmpCollectData,_tmpCollectPush,_tmpNotifyPrice);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductCollect> getProductCollects() {
    // Rows with the largest stored collect_date come first; rows with equal stamps come back in no
    // fixed order.
    final String _sql = "select * from product_collect order by collect_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectType = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_type");
      final int _cursorIndexOfCollectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_date");
      final int _cursorIndexOfCollectData = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_data");
      final int _cursorIndexOfCollectPush = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_push");
      final int _cursorIndexOfNotifyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_price");
      // The list is sized to the row count up front. An empty table yields an empty list, never
      // null.
      final List<ProductCollect> _result = new ArrayList<ProductCollect>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final ProductCollect _item;
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpCollectType;
        _tmpCollectType = _cursor.getString(_cursorIndexOfCollectType);
        final Calendar _tmpCollectDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCollectDate);
        _tmpCollectDate = __converters.datestampToCalendar(_tmp);
        final String _tmpCollectData;
        _tmpCollectData = _cursor.getString(_cursorIndexOfCollectData);
        final boolean _tmpCollectPush;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCollectPush);
        _tmpCollectPush = _tmp_1 != 0;
        final String _tmpNotifyPrice;
        _tmpNotifyPrice = _cursor.getString(_cursorIndexOfNotifyPrice);
        _item = new ProductCollect(_tmpItemId,_tmpCollectType,_tmpCollectDate,_tmpCollectData,_tmpCollectPush,_tmpNotifyPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
