/*
 * Keeps one ProductReadNote row per item id in tb_product_read_note, holding the id and an update
 * date. Inserts replace any existing row with the same id, deletes match by id only, and deleteAll
 * clears the table through a reusable shared statement. Reads either list every note with the
 * largest update date first, or fetch the single note for an id and return null when there is
 * none. Every write runs in its own transaction, which commits only when the statement finishes
 * without throwing.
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
import com.zentelix.android.data.db.entry.ProductReadNote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductReadNoteDao_Impl implements ProductReadNoteDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProductReadNote> __insertionAdapterOfProductReadNote;

  public final EntityDeletionOrUpdateAdapter<ProductReadNote> __deletionAdapterOfProductReadNote;

  /**
   * Reusable statement for deleteAll, acquired and released around each use; a caller that finds
   * it already in use gets a separate statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final Converters __converters = new Converters();

  public ProductReadNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductReadNote = new EntityInsertionAdapter<ProductReadNote>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a note for an id that is already present swaps in the new
        // update_date instead of failing.
        return "INSERT OR REPLACE INTO `tb_product_read_note` (`id`,`update_date`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductReadNote value) {
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        // The update date has no null branch and is always bound as the long from the converter.
        final long _tmp = __converters.calendarToDatestamp(value.getUpdateDate());
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfProductReadNote = new EntityDeletionOrUpdateAdapter<ProductReadNote>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_product_read_note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductReadNote value) {
        // Only id is bound, so deleteReadNote needs just the id of the note to remove; a null id
        // matches nothing.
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
        final String _query = "delete from tb_product_read_note";
        return _query;
      }
    };
  }

  @Override
  public long insertReadNote(final ProductReadNote readNote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row. If anything throws first,
      // endTransaction rolls the write back.
      long _result = __insertionAdapterOfProductReadNote.insertAndReturnId(readNote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReadNote(final ProductReadNote readNote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProductReadNote.handle(readNote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The returned count is ignored, so on an empty table the call simply
      // does nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ProductReadNote> getReadNotes() {
    // The largest stored update_date comes first; ties come back in no fixed order.
    final String _sql = "select * from tb_product_read_note order by update_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // An empty table yields an empty list, not null.
      final List<ProductReadNote> _result = new ArrayList<ProductReadNote>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductReadNote _item;
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final Calendar _tmpUpdateDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __converters.datestampToCalendar(_tmp);
        _item = new ProductReadNote(_tmpItemId,_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProductReadNote getOneReadNote(final String itemId) {
    // At most one row is read. A null itemId binds NULL, which equals no id, so null is returned.
    final String _sql = "select * from tb_product_read_note where id = ?";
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
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final ProductReadNote _result;
      // When no row matches, the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final Calendar _tmpUpdateDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
        _tmpUpdateDate = __converters.datestampToCalendar(_tmp);
        _result = new ProductReadNote(_tmpItemId,_tmpUpdateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
