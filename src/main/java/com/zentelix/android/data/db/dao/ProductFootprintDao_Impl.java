/*
 * Saves, deletes and lists ProductFootprint rows in the product_footprint table on a RoomDatabase.
 * The constructor builds an insertion adapter that writes id, type, date and data and replaces any
 * row with the same id. It also builds a deletion adapter keyed on id alone, and each adapter runs
 * inside a transaction that the calling method opens and closes. The list query maps rows back
 * into ProductFootprint objects with the highest stored date first, and the shared Converters
 * instance turns the Calendar date into a stored long and back.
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
import com.zentelix.android.data.db.entry.ProductFootprint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductFootprintDao_Impl implements ProductFootprintDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ProductFootprint> __insertionAdapterOfProductFootprint;

  public final EntityDeletionOrUpdateAdapter<ProductFootprint> __deletionAdapterOfProductFootprint;

  /**
   * Shared by the insert binding and the list reader, so the date column round-trips through one
   * conversion.
   */
  public final Converters __converters = new Converters();

  public ProductFootprintDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductFootprint = new EntityInsertionAdapter<ProductFootprint>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a repeat insert of an existing id into a replacement of that row, so
        // recording the same item again refreshes its type, date and data.
        return "INSERT OR REPLACE INTO `product_footprint` (`id`,`type`,`date`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductFootprint value) {
        // Null strings become SQL NULL, and placeholders 1 to 4 follow the order of the column
        // list.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // The date has no null branch and is always bound as a long.
        final long _tmp = __converters.calendarToDatestamp(value.getDate());
        stmt.bindLong(3, _tmp);
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
      }
    };
    this.__deletionAdapterOfProductFootprint = new EntityDeletionOrUpdateAdapter<ProductFootprint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `product_footprint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductFootprint value) {
        // Only id is bound, so the other fields of the passed object play no part in choosing
        // which row is deleted.
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItemId());
        }
      }
    };
  }

  @Override
  public long insertProductFootprint(final ProductFootprint footprint) {
    __db.assertNotSuspendingTransaction();
    // If setTransactionSuccessful is never reached, endTransaction in finally rolls the insert
    // back, so a failed bind or insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProductFootprint.insertAndReturnId(footprint);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProductFootprint(final ProductFootprint footprint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored changes nothing and raises no error, since the affected
      // count is ignored.
      __deletionAdapterOfProductFootprint.handle(footprint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProductFootprint> getProductFootprints() {
    // Rows with the largest stored date come first; ties come back in no fixed order.
    final String _sql = "select * from product_footprint order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal. It is closed in finally, before the
    // pooled query is released.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // An empty table gives an empty list, not null.
      final List<ProductFootprint> _result = new ArrayList<ProductFootprint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductFootprint _item;
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final Calendar _tmpDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        _tmpDate = __converters.datestampToCalendar(_tmp);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item = new ProductFootprint(_tmpItemId,_tmpType,_tmpDate,_tmpData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
