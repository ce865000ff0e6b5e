/*
 * The constructor builds three reusable write objects against one RoomDatabase: an insert adapter,
 * a delete-by-id adapter and a shared delete-all statement. Each write method runs one of them
 * inside its own transaction and commits only when it returns without throwing. The two reads run
 * SQL over the same table and turn each row into a SearchProductHistory, with Converters changing
 * update_date between the stored long and a Calendar in both directions.
 */
package com.zentelix.android.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zentelix.android.data.db.Converters;
import com.zentelix.android.data.db.entry.SearchProductHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Room DAO for tb_search_product_history, one row per item id with its content and update date.
 */
@SuppressWarnings("unchecked")
public final class SearchProductHistoryDao_Impl implements SearchProductHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchProductHistory> __insertionAdapterOfSearchProductHistory;

  public final EntityDeletionOrUpdateAdapter<SearchProductHistory> __deletionAdapterOfSearchProductHistory;

  /**
   * Compiled once and reused; acquire hands out the cached statement when it is free, and release
   * returns it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Writes go through calendarToDatestamp and reads through datestampToCalendar on this one
   * instance.
   */
  public final Converters __converters = new Converters();

  public SearchProductHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchProductHistory = new EntityInsertionAdapter<SearchProductHistory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites the row of an id saved before, which also moves its date.
        return "INSERT OR REPLACE INTO `tb_search_product_history` (`id`,`content`,`update_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchProductHistory value) {
        // A null id or content binds NULL, which the table's NOT NULL columns make SQLite reject,
        // so the insert throws rather than storing the row.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // update_date has no null branch: the converter's long is bound as it is.
        final long _tmp = __converters.calendarToDatestamp(value.getUpdateDate());
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfSearchProductHistory = new EntityDeletionOrUpdateAdapter<SearchProductHistory>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the row to delete.
        return "DELETE FROM `tb_search_product_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchProductHistory value) {
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tb_search_product_history";
        return _query;
      }
    };
  }

  @Override
  public long insertSearchProduct(final SearchProductHistory searchProductHistory) {
    // Throws if called from a coroutine context inherited from a suspending transaction of this
    // database without being inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned number is SQLite's rowid, not the TEXT id; replacing an existing id deletes
      // the old row and inserts a new one, so the rowid can change.
      long _result = __insertionAdapterOfSearchProductHistory.insertAndReturnId(searchProductHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSearchProduct(final SearchProductHistory searchProductHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped, so deleting an absent id is a no-op.
      __deletionAdapterOfSearchProductHistory.handle(searchProductHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally, so it goes back to
    // the share even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; on an empty table nothing changes and nothing fails.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchProductHistory> getSearchProductHistory() {
    // Most recently searched first. No rows gives an empty list.
    final String _sql = "select * from tb_search_product_history order by update_date desc";
    // Zero arguments are bound; the query object comes from Room's pool and goes back to it
    // through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied into memory first, and there is
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // Capacity is the row count, so the list never has to grow.
      final List<SearchProductHistory> _result = new ArrayList<SearchProductHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchProductHistory _item;
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Calendar _tmpUpdateDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
        // Each stored long is turned back into a Calendar by the same converter instance used for
        // writes.
        _tmpUpdateDate = __converters.datestampToCalendar(_tmp);
        _item = new SearchProductHistory(_tmpItemId,_tmpContent,_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SearchProductHistory getSearchProduct(final String itemId) {
    // A null itemId binds NULL, which matches no row, so the lookup returns null.
    final String _sql = "select * from tb_search_product_history where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final SearchProductHistory _result;
      // The id is the primary key, so at most one row matches and only the first is read.
      if(_cursor.moveToFirst()) {
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Calendar _tmpUpdateDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __converters.datestampToCalendar(_tmp);
        _result = new SearchProductHistory(_tmpItemId,_tmpContent,_tmpUpdateDate);
      } else {
        // No row with that id gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
