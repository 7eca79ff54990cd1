/*
 * Implements GarageDao on a RoomDatabase by turning each DAO call into SQL over four tables: cars,
 * records, mileage_logs and pending_v2_operations. The constructor builds the insert, delete and
 * update adapters and the shared delete statements once, and the methods below reuse them. Each
 * single write runs in its own transaction. Reads come in two forms: a Flow that re-runs whenever
 * Room reports a write to the named table, or a one-shot suspend call through
 * CoroutinesRoom.execute that yields null or an empty list when nothing matches. The composite
 * operations at the end run the interface's own default bodies inside withTransaction, so the
 * several DAO calls each body makes commit or fail together.
 */
package com.talvara.app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabaseKt;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GarageDao_Impl implements GarageDao {
  /**
   * The single database that every adapter, shared statement, query and transaction in this class
   * is bound to. Flows register their table names with it to learn of writes, and each write
   * method opens its begin/end pair on it.
   */
  private final RoomDatabase __db;

  /**
   * Car inserts use INSERT OR REPLACE. Because of that, both insertCar and upsertCar overwrite an
   * existing row whose id collides instead of failing.
   */
  private final EntityInsertionAdapter<Car> __insertionAdapterOfCar;

  /**
   * Record insert that aborts on a conflicting key; insertRecord uses it. Its twin below has the
   * same column list and binding and differs only in the conflict clause.
   */
  private final EntityInsertionAdapter<Record> __insertionAdapterOfRecord;

  /**
   * REPLACE variant of the record insert, used by upsertRecord. Re-saving a record whose id
   * already exists overwrites that row instead of throwing.
   */
  private final EntityInsertionAdapter<Record> __insertionAdapterOfRecord_1;

  /**
   * Mileage log insert with REPLACE. insertMileageLog and upsertMileageLog both go through this
   * one adapter, so they behave the same.
   */
  private final EntityInsertionAdapter<MileageLog> __insertionAdapterOfMileageLog;

  private final EntityInsertionAdapter<PendingV2Operation> __insertionAdapterOfPendingV2Operation;

  /**
   * Deletes by primary key alone. None of the entity's other fields are read, so a copy holding
   * stale values still removes the row with its id.
   */
  private final EntityDeletionOrUpdateAdapter<PendingV2Operation> __deletionAdapterOfPendingV2Operation;

  private final EntityDeletionOrUpdateAdapter<Record> __deletionAdapterOfRecord;

  /**
   * Car updates are keyed by the entity's id. The id is bound twice, once as the new value of id
   * and once in the WHERE clause, so the key of the row never changes through this path.
   */
  private final EntityDeletionOrUpdateAdapter<Car> __updateAdapterOfCar;

  private final EntityDeletionOrUpdateAdapter<Record> __updateAdapterOfRecord;

  /**
   * Each shared statement is compiled once and handed out by acquire. Every use must give it back
   * through release in a finally block so that the next caller can reuse it; the delete and clear
   * methods below keep to that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordsForCar;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLegacyRecordsForCar;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMileageLogsForCar;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCar;

  private final SharedSQLiteStatement __preparedStmtOfClearRecords;

  private final SharedSQLiteStatement __preparedStmtOfClearCars;

  private final SharedSQLiteStatement __preparedStmtOfClearMileageLogs;

  private final SharedSQLiteStatement __preparedStmtOfClearPendingV2Operations;

  /**
   * Each adapter and shared statement is created once per DAO instance and reused for every call.
   * Building them runs no SQL; a statement executes only when a DAO method uses it.
   */
  public GarageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders, bound in the bind method below in the same order as the column list.
        // Unlike the record, mileage and operation inserts, id is bound as given without nullif,
        // so a Car with id 0 is stored under id 0. nextCarId returns MAX(id)+1 for choosing a new
        // key.
        return "INSERT OR REPLACE INTO `cars` (`id`,`name`,`model`,`engine`,`mileage`,`cloudClientId`,`licensePlate`,`plateCountryCode`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Car entity) {
        // Positions 1 to 8 must follow the column order in createQuery. The non-null String fields
        // are bound directly; cloudClientId is the only column that may be absent, and it becomes
        // SQL NULL.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getModel());
        statement.bindString(4, entity.getEngine());
        statement.bindLong(5, entity.getMileage());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCloudClientId());
        }
        statement.bindString(7, entity.getLicensePlate());
        statement.bindString(8, entity.getPlateCountryCode());
      }
    };
    this.__insertionAdapterOfRecord = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign the key, so a new
        // Record built with id 0 gets a generated id while a non-zero id is inserted as given.
        // With OR ABORT, an id that already exists raises a constraint failure instead of
        // overwriting the row.
        return "INSERT OR ABORT INTO `records` (`id`,`carId`,`kind`,`title`,`date`,`amount`,`mileage`,`liters`,`pricePerLiter`,`energyKwh`,`fuelType`,`dueDate`,`intervalKm`,`partsCost`,`laborCost`,`serviceItemIds`,`serviceEntryType`,`reminderEnabled`,`currencyCode`,`exchangeRate`,`exchangeRateBaseCurrency`,`cloudClientId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Record entity) {
        // Twenty-two parameters in column order. The nullable columns dueDate, intervalKm,
        // serviceItemIds and cloudClientId receive bindNull when the Kotlin value is null; every
        // other getter is bound directly as a long, double or string.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCarId());
        statement.bindString(3, entity.getKind());
        statement.bindString(4, entity.getTitle());
        statement.bindLong(5, entity.getDate());
        statement.bindDouble(6, entity.getAmount());
        statement.bindLong(7, entity.getMileage());
        statement.bindDouble(8, entity.getLiters());
        statement.bindDouble(9, entity.getPricePerLiter());
        statement.bindDouble(10, entity.getEnergyKwh());
        statement.bindString(11, entity.getFuelType());
        if (entity.getDueDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDueDate());
        }
        if (entity.getIntervalKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getIntervalKm());
        }
        statement.bindDouble(14, entity.getPartsCost());
        statement.bindDouble(15, entity.getLaborCost());
        if (entity.getServiceItemIds() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getServiceItemIds());
        }
        statement.bindString(17, entity.getServiceEntryType());
        // SQLite has no boolean type, so reminderEnabled is stored as 1 for true and 0 for false.
        // The readers convert it back with != 0, and reminderDocuments filters on reminderEnabled
        // = 1.
        final int _tmp = entity.getReminderEnabled() ? 1 : 0;
        statement.bindLong(18, _tmp);
        statement.bindString(19, entity.getCurrencyCode());
        statement.bindDouble(20, entity.getExchangeRate());
        statement.bindString(21, entity.getExchangeRateBaseCurrency());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCloudClientId());
        }
      }
    };
    this.__insertionAdapterOfRecord_1 = new EntityInsertionAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // Same statement as the ABORT insert except for OR REPLACE: a row whose id already exists
        // is removed and inserted again with these values. An id of 0 still becomes NULL and
        // receives a fresh key, so upserting a record that was never saved simply inserts it.
        return "INSERT OR REPLACE INTO `records` (`id`,`carId`,`kind`,`title`,`date`,`amount`,`mileage`,`liters`,`pricePerLiter`,`energyKwh`,`fuelType`,`dueDate`,`intervalKm`,`partsCost`,`laborCost`,`serviceItemIds`,`serviceEntryType`,`reminderEnabled`,`currencyCode`,`exchangeRate`,`exchangeRateBaseCurrency`,`cloudClientId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Record entity) {
        // Binding order and null handling are the same as in the ABORT adapter and the record
        // update adapter. A column added to records has to be added to all three adapters, at the
        // same position, and to every reader.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCarId());
        statement.bindString(3, entity.getKind());
        statement.bindString(4, entity.getTitle());
        statement.bindLong(5, entity.getDate());
        statement.bindDouble(6, entity.getAmount());
        statement.bindLong(7, entity.getMileage());
        statement.bindDouble(8, entity.getLiters());
        statement.bindDouble(9, entity.getPricePerLiter());
        statement.bindDouble(10, entity.getEnergyKwh());
        statement.bindString(11, entity.getFuelType());
        if (entity.getDueDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDueDate());
        }
        if (entity.getIntervalKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getIntervalKm());
        }
        statement.bindDouble(14, entity.getPartsCost());
        statement.bindDouble(15, entity.getLaborCost());
        if (entity.getServiceItemIds() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getServiceItemIds());
        }
        statement.bindString(17, entity.getServiceEntryType());
        final int _tmp = entity.getReminderEnabled() ? 1 : 0;
        statement.bindLong(18, _tmp);
        statement.bindString(19, entity.getCurrencyCode());
        statement.bindDouble(20, entity.getExchangeRate());
        statement.bindString(21, entity.getExchangeRateBaseCurrency());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCloudClientId());
        }
      }
    };
    this.__insertionAdapterOfMileageLog = new EntityInsertionAdapter<MileageLog>(__db) {
      @Override
      public String createQuery() {
        // Mileage logs also pass id through nullif. A log with id 0 is inserted under a fresh key,
        // and a log carrying an existing id replaces that row.
        return "INSERT OR REPLACE INTO `mileage_logs` (`id`,`carId`,`mileage`,`recordedAt`,`source`,`cloudClientId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final MileageLog entity) {
        // Six parameters. id, carId, mileage and recordedAt are bound as integers and source as a
        // string; only cloudClientId may be NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCarId());
        statement.bindLong(3, entity.getMileage());
        statement.bindLong(4, entity.getRecordedAt());
        statement.bindString(5, entity.getSource());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCloudClientId());
        }
      }
    };
    this.__insertionAdapterOfPendingV2Operation = new EntityInsertionAdapter<PendingV2Operation>(__db) {
      @Override
      public String createQuery() {
        // pending_v2_operations uses REPLACE and nullif on id. Five of its eight columns are
        // nullable, which is why pendingV2Operation below compares them with an explicit
        // NULL-aware test.
        return "INSERT OR REPLACE INTO `pending_v2_operations` (`id`,`operation`,`carV2Id`,`localCarId`,`localRecordId`,`recordCloudId`,`recordKind`,`mileage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingV2Operation entity) {
        // operation and carV2Id are always bound as strings. Every later field is bound NULL when
        // its Kotlin value is null and as a long or string otherwise.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getOperation());
        statement.bindString(3, entity.getCarV2Id());
        if (entity.getLocalCarId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLocalCarId());
        }
        if (entity.getLocalRecordId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLocalRecordId());
        }
        if (entity.getRecordCloudId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRecordCloudId());
        }
        if (entity.getRecordKind() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRecordKind());
        }
        if (entity.getMileage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getMileage());
        }
      }
    };
    this.__deletionAdapterOfPendingV2Operation = new EntityDeletionOrUpdateAdapter<PendingV2Operation>(__db) {
      @Override
      public String createQuery() {
        // Deletes one operation by id. An id that is no longer in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `pending_v2_operations` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingV2Operation entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__deletionAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound. A record object with outdated fields still removes whatever row
        // currently holds that id.
        return "DELETE FROM `records` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Record entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCar = new EntityDeletionOrUpdateAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a change that would break a constraint makes the statement fail, and
        // the surrounding transaction in updateCar rolls back. A car whose id has no row matches
        // nothing and is left unsaved without an error.
        return "UPDATE OR ABORT `cars` SET `id` = ?,`name` = ?,`model` = ?,`engine` = ?,`mileage` = ?,`cloudClientId` = ?,`licensePlate` = ?,`plateCountryCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Car entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getModel());
        statement.bindString(4, entity.getEngine());
        statement.bindLong(5, entity.getMileage());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCloudClientId());
        }
        statement.bindString(7, entity.getLicensePlate());
        statement.bindString(8, entity.getPlateCountryCode());
        // Parameter 9 is the WHERE key. It repeats the value bound at position 1, so the row is
        // found and rewritten under the same id.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__updateAdapterOfRecord = new EntityDeletionOrUpdateAdapter<Record>(__db) {
      @Override
      public String createQuery() {
        // Twenty-three parameters: the 22 columns in the same order as the inserts, then the id
        // again for the WHERE clause.
        return "UPDATE OR ABORT `records` SET `id` = ?,`carId` = ?,`kind` = ?,`title` = ?,`date` = ?,`amount` = ?,`mileage` = ?,`liters` = ?,`pricePerLiter` = ?,`energyKwh` = ?,`fuelType` = ?,`dueDate` = ?,`intervalKm` = ?,`partsCost` = ?,`laborCost` = ?,`serviceItemIds` = ?,`serviceEntryType` = ?,`reminderEnabled` = ?,`currencyCode` = ?,`exchangeRate` = ?,`exchangeRateBaseCurrency` = ?,`cloudClientId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Record entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCarId());
        statement.bindString(3, entity.getKind());
        statement.bindString(4, entity.getTitle());
        statement.bindLong(5, entity.getDate());
        statement.bindDouble(6, entity.getAmount());
        statement.bindLong(7, entity.getMileage());
        statement.bindDouble(8, entity.getLiters());
        statement.bindDouble(9, entity.getPricePerLiter());
        statement.bindDouble(10, entity.getEnergyKwh());
        statement.bindString(11, entity.getFuelType());
        if (entity.getDueDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDueDate());
        }
        if (entity.getIntervalKm() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getIntervalKm());
        }
        statement.bindDouble(14, entity.getPartsCost());
        statement.bindDouble(15, entity.getLaborCost());
        if (entity.getServiceItemIds() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getServiceItemIds());
        }
        statement.bindString(17, entity.getServiceEntryType());
        final int _tmp = entity.getReminderEnabled() ? 1 : 0;
        statement.bindLong(18, _tmp);
        statement.bindString(19, entity.getCurrencyCode());
        statement.bindDouble(20, entity.getExchangeRate());
        statement.bindString(21, entity.getExchangeRateBaseCurrency());
        if (entity.getCloudClientId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getCloudClientId());
        }
        // The lookup key must stay at position 23, after all SET columns. Shifting it would bind a
        // data value into the WHERE clause and update the wrong row or none.
        statement.bindLong(23, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteRecordsForCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every record of one car, whatever its cloudClientId. The legacy variant below
        // keeps the v2- ones.
        return "DELETE FROM records WHERE carId = ?";
      }
    };
    this.__preparedStmtOfDeleteLegacyRecordsForCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps records whose cloudClientId starts with v2- and removes the car's other records.
        // The IS NULL arm is needed because NOT LIKE on NULL yields NULL, which WHERE treats as
        // false, so records without a cloud id would otherwise survive. SQLite's LIKE ignores
        // ASCII case by default, so a V2- prefix is kept as well. Example: cloud ids NULL, abc and
        // v2-17 leave only v2-17.
        return "DELETE FROM records WHERE carId = ? AND (cloudClientId IS NULL OR cloudClientId NOT LIKE 'v2-%')";
      }
    };
    this.__preparedStmtOfDeleteMileageLogsForCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Per-car cleanup of mileage logs. The row in cars is removed by its own statement and
        // method.
        return "DELETE FROM mileage_logs WHERE carId = ?";
      }
    };
    this.__preparedStmtOfDeleteCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM cars WHERE id = ?";
      }
    };
    this.__preparedStmtOfClearRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The clear statements take no arguments and empty a whole table. Each runs from its own
        // clear method in its own transaction.
        return "DELETE FROM records";
      }
    };
    this.__preparedStmtOfClearCars = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM cars";
      }
    };
    this.__preparedStmtOfClearMileageLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM mileage_logs";
      }
    };
    this.__preparedStmtOfClearPendingV2Operations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pending_v2_operations";
      }
    };
  }

  @Override
  public Flow<List<Car>> cars() {
    // Ordering by id keeps the list order stable across emissions. The query object is acquired
    // once for the whole life of the Flow and run again on each change, so it is released only in
    // finalize and not after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cars ORDER BY id", 0);
    // false means the read is not wrapped in a transaction. The table array tells Room to run call
    // again and emit a new list whenever a write invalidates the cars table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"cars"}, new Callable<List<Car>>() {
      @Override
      public List<Car> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per run, so the column order of SELECT * does
          // not matter. A missing column throws before any row is read instead of filling the
          // wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "engine");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfPlateCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plateCountryCode");
          // The list is presized with the row count. An empty table yields an empty list, never
          // null.
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Car _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpEngine;
            _tmpEngine = _cursor.getString(_cursorIndexOfEngine);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final String _tmpCloudClientId;
            // Only cloudClientId is checked with isNull. The other columns are read straight into
            // the non-null Car fields.
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            final String _tmpLicensePlate;
            _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            final String _tmpPlateCountryCode;
            _tmpPlateCountryCode = _cursor.getString(_cursorIndexOfPlateCountryCode);
            _item = new Car(_tmpId,_tmpName,_tmpModel,_tmpEngine,_tmpMileage,_tmpCloudClientId,_tmpLicensePlate,_tmpPlateCountryCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a failed mapping, but the statement is
          // kept for the next emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is returned to Room's pool only when this callable is finalized, because the
        // Flow may execute it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object carById(final long id, final Continuation<? super Car> $completion) {
    // LIMIT 1 together with moveToFirst yields the one car with that id, or null when none exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets cancelling the calling coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs call on Room's query executor and suspends the caller until it finishes. The Car or
    // null is delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Car>() {
      @Override
      public Car call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "engine");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfPlateCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plateCountryCode");
          final Car _result;
          // moveToFirst is false on an empty result, and that is how a missing id becomes a null
          // return.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpEngine;
            _tmpEngine = _cursor.getString(_cursorIndexOfEngine);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            final String _tmpLicensePlate;
            _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            final String _tmpPlateCountryCode;
            _tmpPlateCountryCode = _cursor.getString(_cursorIndexOfPlateCountryCode);
            _result = new Car(_tmpId,_tmpName,_tmpModel,_tmpEngine,_tmpMileage,_tmpCloudClientId,_tmpLicensePlate,_tmpPlateCountryCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query is released right after its single use, unlike the Flow queries,
          // which release in finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object carByCloudId(final String id, final Continuation<? super Car> $completion) {
    // Matches on cloudClientId. Because = never matches NULL, cars without a cloud id can never be
    // found here. If several cars share a cloud id, LIMIT 1 returns one of them with no defined
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cars WHERE cloudClientId = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Car>() {
      @Override
      public Car call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfEngine = CursorUtil.getColumnIndexOrThrow(_cursor, "engine");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfPlateCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "plateCountryCode");
          final Car _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final String _tmpEngine;
            _tmpEngine = _cursor.getString(_cursorIndexOfEngine);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            final String _tmpLicensePlate;
            _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            final String _tmpPlateCountryCode;
            _tmpPlateCountryCode = _cursor.getString(_cursorIndexOfPlateCountryCode);
            _result = new Car(_tmpId,_tmpName,_tmpModel,_tmpEngine,_tmpMileage,_tmpCloudClientId,_tmpLicensePlate,_tmpPlateCountryCode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<Record>> records(final long carId) {
    // Newest first by date. The Flow observes the whole records table, so a write to any car's
    // records re-runs this query with the same carId and emits again, even when the list has not
    // changed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE carId = ? ORDER BY date DESC", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"records"}, new Callable<List<Record>>() {
      @Override
      public List<Record> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfLiters = CursorUtil.getColumnIndexOrThrow(_cursor, "liters");
          final int _cursorIndexOfPricePerLiter = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerLiter");
          final int _cursorIndexOfEnergyKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyKwh");
          final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIntervalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalKm");
          final int _cursorIndexOfPartsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCost");
          final int _cursorIndexOfLaborCost = CursorUtil.getColumnIndexOrThrow(_cursor, "laborCost");
          final int _cursorIndexOfServiceItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceItemIds");
          final int _cursorIndexOfServiceEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEntryType");
          final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRate");
          final int _cursorIndexOfExchangeRateBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRateBaseCurrency");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Record _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final double _tmpLiters;
            _tmpLiters = _cursor.getDouble(_cursorIndexOfLiters);
            final double _tmpPricePerLiter;
            _tmpPricePerLiter = _cursor.getDouble(_cursorIndexOfPricePerLiter);
            final double _tmpEnergyKwh;
            _tmpEnergyKwh = _cursor.getDouble(_cursorIndexOfEnergyKwh);
            final String _tmpFuelType;
            _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
            final Long _tmpDueDate;
            // dueDate and intervalKm are nullable, so isNull decides between null and a boxed
            // value. Reading them with getLong or getInt alone would turn a stored NULL into 0.
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpIntervalKm;
            if (_cursor.isNull(_cursorIndexOfIntervalKm)) {
              _tmpIntervalKm = null;
            } else {
              _tmpIntervalKm = _cursor.getInt(_cursorIndexOfIntervalKm);
            }
            final double _tmpPartsCost;
            _tmpPartsCost = _cursor.getDouble(_cursorIndexOfPartsCost);
            final double _tmpLaborCost;
            _tmpLaborCost = _cursor.getDouble(_cursorIndexOfLaborCost);
            final String _tmpServiceItemIds;
            if (_cursor.isNull(_cursorIndexOfServiceItemIds)) {
              _tmpServiceItemIds = null;
            } else {
              _tmpServiceItemIds = _cursor.getString(_cursorIndexOfServiceItemIds);
            }
            final String _tmpServiceEntryType;
            _tmpServiceEntryType = _cursor.getString(_cursorIndexOfServiceEntryType);
            final boolean _tmpReminderEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReminderEnabled);
            // Any non-zero stored integer counts as true, which matches the 1 and 0 written by the
            // adapters.
            _tmpReminderEnabled = _tmp != 0;
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final double _tmpExchangeRate;
            _tmpExchangeRate = _cursor.getDouble(_cursorIndexOfExchangeRate);
            final String _tmpExchangeRateBaseCurrency;
            _tmpExchangeRateBaseCurrency = _cursor.getString(_cursorIndexOfExchangeRateBaseCurrency);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            // Constructor arguments follow the Record field order. That order must match the
            // 22-column list used by the writers and by readRecords.
            _item = new Record(_tmpId,_tmpCarId,_tmpKind,_tmpTitle,_tmpDate,_tmpAmount,_tmpMileage,_tmpLiters,_tmpPricePerLiter,_tmpEnergyKwh,_tmpFuelType,_tmpDueDate,_tmpIntervalKm,_tmpPartsCost,_tmpLaborCost,_tmpServiceItemIds,_tmpServiceEntryType,_tmpReminderEnabled,_tmpCurrencyCode,_tmpExchangeRate,_tmpExchangeRateBaseCurrency,_tmpCloudClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object recordsSnapshot(final long carId, final Continuation<? super List<Record>> $completion) {
    // Same mapping as records, but without ORDER BY, so rows arrive in whatever order SQLite
    // returns them. It runs once and does not watch for later changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE carId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Record>>() {
      @Override
      public List<Record> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfLiters = CursorUtil.getColumnIndexOrThrow(_cursor, "liters");
          final int _cursorIndexOfPricePerLiter = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerLiter");
          final int _cursorIndexOfEnergyKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyKwh");
          final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIntervalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalKm");
          final int _cursorIndexOfPartsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCost");
          final int _cursorIndexOfLaborCost = CursorUtil.getColumnIndexOrThrow(_cursor, "laborCost");
          final int _cursorIndexOfServiceItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceItemIds");
          final int _cursorIndexOfServiceEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEntryType");
          final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRate");
          final int _cursorIndexOfExchangeRateBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRateBaseCurrency");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Record _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final double _tmpLiters;
            _tmpLiters = _cursor.getDouble(_cursorIndexOfLiters);
            final double _tmpPricePerLiter;
            _tmpPricePerLiter = _cursor.getDouble(_cursorIndexOfPricePerLiter);
            final double _tmpEnergyKwh;
            _tmpEnergyKwh = _cursor.getDouble(_cursorIndexOfEnergyKwh);
            final String _tmpFuelType;
            _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpIntervalKm;
            if (_cursor.isNull(_cursorIndexOfIntervalKm)) {
              _tmpIntervalKm = null;
            } else {
              _tmpIntervalKm = _cursor.getInt(_cursorIndexOfIntervalKm);
            }
            final double _tmpPartsCost;
            _tmpPartsCost = _cursor.getDouble(_cursorIndexOfPartsCost);
            final double _tmpLaborCost;
            _tmpLaborCost = _cursor.getDouble(_cursorIndexOfLaborCost);
            final String _tmpServiceItemIds;
            if (_cursor.isNull(_cursorIndexOfServiceItemIds)) {
              _tmpServiceItemIds = null;
            } else {
              _tmpServiceItemIds = _cursor.getString(_cursorIndexOfServiceItemIds);
            }
            final String _tmpServiceEntryType;
            _tmpServiceEntryType = _cursor.getString(_cursorIndexOfServiceEntryType);
            final boolean _tmpReminderEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReminderEnabled);
            _tmpReminderEnabled = _tmp != 0;
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final double _tmpExchangeRate;
            _tmpExchangeRate = _cursor.getDouble(_cursorIndexOfExchangeRate);
            final String _tmpExchangeRateBaseCurrency;
            _tmpExchangeRateBaseCurrency = _cursor.getString(_cursorIndexOfExchangeRateBaseCurrency);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            _item = new Record(_tmpId,_tmpCarId,_tmpKind,_tmpTitle,_tmpDate,_tmpAmount,_tmpMileage,_tmpLiters,_tmpPricePerLiter,_tmpEnergyKwh,_tmpFuelType,_tmpDueDate,_tmpIntervalKm,_tmpPartsCost,_tmpLaborCost,_tmpServiceItemIds,_tmpServiceEntryType,_tmpReminderEnabled,_tmpCurrencyCode,_tmpExchangeRate,_tmpExchangeRateBaseCurrency,_tmpCloudClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object recordById(final long id, final Continuation<? super Record> $completion) {
    // Returns the record with this id, or null when there is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE id = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Record>() {
      @Override
      public Record call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfLiters = CursorUtil.getColumnIndexOrThrow(_cursor, "liters");
          final int _cursorIndexOfPricePerLiter = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerLiter");
          final int _cursorIndexOfEnergyKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyKwh");
          final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIntervalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalKm");
          final int _cursorIndexOfPartsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCost");
          final int _cursorIndexOfLaborCost = CursorUtil.getColumnIndexOrThrow(_cursor, "laborCost");
          final int _cursorIndexOfServiceItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceItemIds");
          final int _cursorIndexOfServiceEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEntryType");
          final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRate");
          final int _cursorIndexOfExchangeRateBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRateBaseCurrency");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final Record _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final double _tmpLiters;
            _tmpLiters = _cursor.getDouble(_cursorIndexOfLiters);
            final double _tmpPricePerLiter;
            _tmpPricePerLiter = _cursor.getDouble(_cursorIndexOfPricePerLiter);
            final double _tmpEnergyKwh;
            _tmpEnergyKwh = _cursor.getDouble(_cursorIndexOfEnergyKwh);
            final String _tmpFuelType;
            _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpIntervalKm;
            if (_cursor.isNull(_cursorIndexOfIntervalKm)) {
              _tmpIntervalKm = null;
            } else {
              _tmpIntervalKm = _cursor.getInt(_cursorIndexOfIntervalKm);
            }
            final double _tmpPartsCost;
            _tmpPartsCost = _cursor.getDouble(_cursorIndexOfPartsCost);
            final double _tmpLaborCost;
            _tmpLaborCost = _cursor.getDouble(_cursorIndexOfLaborCost);
            final String _tmpServiceItemIds;
            if (_cursor.isNull(_cursorIndexOfServiceItemIds)) {
              _tmpServiceItemIds = null;
            } else {
              _tmpServiceItemIds = _cursor.getString(_cursorIndexOfServiceItemIds);
            }
            final String _tmpServiceEntryType;
            _tmpServiceEntryType = _cursor.getString(_cursorIndexOfServiceEntryType);
            final boolean _tmpReminderEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReminderEnabled);
            _tmpReminderEnabled = _tmp != 0;
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final double _tmpExchangeRate;
            _tmpExchangeRate = _cursor.getDouble(_cursorIndexOfExchangeRate);
            final String _tmpExchangeRateBaseCurrency;
            _tmpExchangeRateBaseCurrency = _cursor.getString(_cursorIndexOfExchangeRateBaseCurrency);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            _result = new Record(_tmpId,_tmpCarId,_tmpKind,_tmpTitle,_tmpDate,_tmpAmount,_tmpMileage,_tmpLiters,_tmpPricePerLiter,_tmpEnergyKwh,_tmpFuelType,_tmpDueDate,_tmpIntervalKm,_tmpPartsCost,_tmpLaborCost,_tmpServiceItemIds,_tmpServiceEntryType,_tmpReminderEnabled,_tmpCurrencyCode,_tmpExchangeRate,_tmpExchangeRateBaseCurrency,_tmpCloudClientId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object recordByCloudId(final String cloudId, final Continuation<? super Record> $completion) {
    // Lookup by cloudClientId. Records with a NULL cloudClientId can never match because = with
    // NULL is never true, and LIMIT 1 picks one row if the id repeats.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE cloudClientId = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, cloudId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Record>() {
      @Override
      public Record call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfLiters = CursorUtil.getColumnIndexOrThrow(_cursor, "liters");
          final int _cursorIndexOfPricePerLiter = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerLiter");
          final int _cursorIndexOfEnergyKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyKwh");
          final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfIntervalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalKm");
          final int _cursorIndexOfPartsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCost");
          final int _cursorIndexOfLaborCost = CursorUtil.getColumnIndexOrThrow(_cursor, "laborCost");
          final int _cursorIndexOfServiceItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceItemIds");
          final int _cursorIndexOfServiceEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEntryType");
          final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRate");
          final int _cursorIndexOfExchangeRateBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRateBaseCurrency");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final Record _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final String _tmpKind;
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final double _tmpLiters;
            _tmpLiters = _cursor.getDouble(_cursorIndexOfLiters);
            final double _tmpPricePerLiter;
            _tmpPricePerLiter = _cursor.getDouble(_cursorIndexOfPricePerLiter);
            final double _tmpEnergyKwh;
            _tmpEnergyKwh = _cursor.getDouble(_cursorIndexOfEnergyKwh);
            final String _tmpFuelType;
            _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpIntervalKm;
            if (_cursor.isNull(_cursorIndexOfIntervalKm)) {
              _tmpIntervalKm = null;
            } else {
              _tmpIntervalKm = _cursor.getInt(_cursorIndexOfIntervalKm);
            }
            final double _tmpPartsCost;
            _tmpPartsCost = _cursor.getDouble(_cursorIndexOfPartsCost);
            final double _tmpLaborCost;
            _tmpLaborCost = _cursor.getDouble(_cursorIndexOfLaborCost);
            final String _tmpServiceItemIds;
            if (_cursor.isNull(_cursorIndexOfServiceItemIds)) {
              _tmpServiceItemIds = null;
            } else {
              _tmpServiceItemIds = _cursor.getString(_cursorIndexOfServiceItemIds);
            }
            final String _tmpServiceEntryType;
            _tmpServiceEntryType = _cursor.getString(_cursorIndexOfServiceEntryType);
            final boolean _tmpReminderEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReminderEnabled);
            _tmpReminderEnabled = _tmp != 0;
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final double _tmpExchangeRate;
            _tmpExchangeRate = _cursor.getDouble(_cursorIndexOfExchangeRate);
            final String _tmpExchangeRateBaseCurrency;
            _tmpExchangeRateBaseCurrency = _cursor.getString(_cursorIndexOfExchangeRateBaseCurrency);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            _result = new Record(_tmpId,_tmpCarId,_tmpKind,_tmpTitle,_tmpDate,_tmpAmount,_tmpMileage,_tmpLiters,_tmpPricePerLiter,_tmpEnergyKwh,_tmpFuelType,_tmpDueDate,_tmpIntervalKm,_tmpPartsCost,_tmpLaborCost,_tmpServiceItemIds,_tmpServiceEntryType,_tmpReminderEnabled,_tmpCurrencyCode,_tmpExchangeRate,_tmpExchangeRateBaseCurrency,_tmpCloudClientId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object pendingV2Records(final Continuation<? super List<Record>> $completion) {
    // Matches records whose cloudClientId begins with v2-pending-; the % wildcard covers any
    // suffix. Rows with a NULL cloudClientId are excluded because LIKE on NULL is not true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE cloudClientId LIKE 'v2-pending-%'", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Record>>() {
      @Override
      public List<Record> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Row mapping is shared through readRecords. This method keeps ownership of the cursor
          // and statement and closes and releases them in the finally block.
          return readRecords(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object recordsWithoutCloudIds(final Continuation<? super List<Record>> $completion) {
    // Selects the records that never received a cloud id. IS NULL is required here, since
    // cloudClientId = NULL would match no row at all.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE cloudClientId IS NULL", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Record>>() {
      @Override
      public List<Record> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRecords(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object reminderDocuments(final Continuation<? super List<Record>> $completion) {
    // A record qualifies only when all three hold: kind is exactly document, reminderEnabled is
    // stored as 1, and dueDate is set. hasDocumentReminders counts with the same filter, so the
    // two queries must change together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM records WHERE kind = 'document' AND reminderEnabled = 1 AND dueDate IS NOT NULL", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Record>>() {
      @Override
      public List<Record> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRecords(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads every row of a `records` cursor; the caller closes the cursor.
  private static List<Record> readRecords(final Cursor _cursor) {
    // Indices are resolved before the loop. Callers pass a SELECT * cursor on records, so every
    // name exists; a cursor lacking one of these columns makes getColumnIndexOrThrow throw before
    // any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
    final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
    final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
    final int _cursorIndexOfLiters = CursorUtil.getColumnIndexOrThrow(_cursor, "liters");
    final int _cursorIndexOfPricePerLiter = CursorUtil.getColumnIndexOrThrow(_cursor, "pricePerLiter");
    final int _cursorIndexOfEnergyKwh = CursorUtil.getColumnIndexOrThrow(_cursor, "energyKwh");
    final int _cursorIndexOfFuelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelType");
    final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
    final int _cursorIndexOfIntervalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalKm");
    final int _cursorIndexOfPartsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCost");
    final int _cursorIndexOfLaborCost = CursorUtil.getColumnIndexOrThrow(_cursor, "laborCost");
    final int _cursorIndexOfServiceItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceItemIds");
    final int _cursorIndexOfServiceEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceEntryType");
    final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
    final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
    final int _cursorIndexOfExchangeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRate");
    final int _cursorIndexOfExchangeRateBaseCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeRateBaseCurrency");
    final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
    final List<Record> _result = new ArrayList<Record>(_cursor.getCount());
    // Starting from the cursor's initial position before the first row, moveToNext visits each row
    // once and leaves the cursor past the last row. An empty cursor returns an empty list.
    while (_cursor.moveToNext()) {
      final Record _item;
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      final long _tmpCarId;
      _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
      final String _tmpKind;
      _tmpKind = _cursor.getString(_cursorIndexOfKind);
      final String _tmpTitle;
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      final long _tmpDate;
      _tmpDate = _cursor.getLong(_cursorIndexOfDate);
      final double _tmpAmount;
      _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
      final int _tmpMileage;
      _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
      final double _tmpLiters;
      _tmpLiters = _cursor.getDouble(_cursorIndexOfLiters);
      final double _tmpPricePerLiter;
      _tmpPricePerLiter = _cursor.getDouble(_cursorIndexOfPricePerLiter);
      final double _tmpEnergyKwh;
      _tmpEnergyKwh = _cursor.getDouble(_cursorIndexOfEnergyKwh);
      final String _tmpFuelType;
      _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
      final Long _tmpDueDate;
      if (_cursor.isNull(_cursorIndexOfDueDate)) {
        _tmpDueDate = null;
      } else {
        _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
      }
      final Integer _tmpIntervalKm;
      if (_cursor.isNull(_cursorIndexOfIntervalKm)) {
        _tmpIntervalKm = null;
      } else {
        _tmpIntervalKm = _cursor.getInt(_cursorIndexOfIntervalKm);
      }
      final double _tmpPartsCost;
      _tmpPartsCost = _cursor.getDouble(_cursorIndexOfPartsCost);
      final double _tmpLaborCost;
      _tmpLaborCost = _cursor.getDouble(_cursorIndexOfLaborCost);
      final String _tmpServiceItemIds;
      if (_cursor.isNull(_cursorIndexOfServiceItemIds)) {
        _tmpServiceItemIds = null;
      } else {
        _tmpServiceItemIds = _cursor.getString(_cursorIndexOfServiceItemIds);
      }
      final String _tmpServiceEntryType;
      _tmpServiceEntryType = _cursor.getString(_cursorIndexOfServiceEntryType);
      final boolean _tmpReminderEnabled;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfReminderEnabled);
      _tmpReminderEnabled = _tmp != 0;
      final String _tmpCurrencyCode;
      _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
      final double _tmpExchangeRate;
      _tmpExchangeRate = _cursor.getDouble(_cursorIndexOfExchangeRate);
      final String _tmpExchangeRateBaseCurrency;
      _tmpExchangeRateBaseCurrency = _cursor.getString(_cursorIndexOfExchangeRateBaseCurrency);
      final String _tmpCloudClientId;
      if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
        _tmpCloudClientId = null;
      } else {
        _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
      }
      // The argument order here is the same as in the per-method readers above. A change to
      // Record's constructor must be applied in every one of them.
      _item = new Record(_tmpId,_tmpCarId,_tmpKind,_tmpTitle,_tmpDate,_tmpAmount,_tmpMileage,_tmpLiters,_tmpPricePerLiter,_tmpEnergyKwh,_tmpFuelType,_tmpDueDate,_tmpIntervalKm,_tmpPartsCost,_tmpLaborCost,_tmpServiceItemIds,_tmpServiceEntryType,_tmpReminderEnabled,_tmpCurrencyCode,_tmpExchangeRate,_tmpExchangeRateBaseCurrency,_tmpCloudClientId);
      _result.add(_item);
    }
    return _result;
  }

  @Override
  public Flow<Boolean> hasDocumentReminders() {
    // COUNT(*) > 0 evaluates to 1 or 0, so a single integer column comes back. Example: two
    // qualifying documents give a count of 2, the comparison yields 1, and the Flow emits true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) > 0 FROM records WHERE kind = 'document' AND reminderEnabled = 1 AND dueDate IS NOT NULL", 0);
    // Observes records, so enabling a reminder, clearing a dueDate or deleting a document anywhere
    // re-evaluates the flag.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"records"}, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the comparison result; the expression has no column name to look up.
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            // An aggregate without GROUP BY always returns one row, so this branch is only a
            // fallback.
            _result = Boolean.FALSE;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<MileageLog>> mileageLogs(final long carId) {
    // Oldest reading first, the reverse of records, which are listed newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mileage_logs WHERE carId = ? ORDER BY recordedAt ASC", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carId);
    // Re-runs only when mileage_logs changes; writes to cars or records do not trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"mileage_logs"}, new Callable<List<MileageLog>>() {
      @Override
      public List<MileageLog> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfRecordedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recordedAt");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final List<MileageLog> _result = new ArrayList<MileageLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MileageLog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final long _tmpRecordedAt;
            _tmpRecordedAt = _cursor.getLong(_cursorIndexOfRecordedAt);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            _item = new MileageLog(_tmpId,_tmpCarId,_tmpMileage,_tmpRecordedAt,_tmpSource,_tmpCloudClientId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object mileageLogByCloudId(final String cloudId, final Continuation<? super MileageLog> $completion) {
    // Returns the first log with that cloud id, or null when no log has it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mileage_logs WHERE cloudClientId = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, cloudId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MileageLog>() {
      @Override
      public MileageLog call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfRecordedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recordedAt");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfCloudClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudClientId");
          final MileageLog _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCarId;
            _tmpCarId = _cursor.getLong(_cursorIndexOfCarId);
            final int _tmpMileage;
            _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            final long _tmpRecordedAt;
            _tmpRecordedAt = _cursor.getLong(_cursorIndexOfRecordedAt);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCloudClientId;
            if (_cursor.isNull(_cursorIndexOfCloudClientId)) {
              _tmpCloudClientId = null;
            } else {
              _tmpCloudClientId = _cursor.getString(_cursorIndexOfCloudClientId);
            }
            _result = new MileageLog(_tmpId,_tmpCarId,_tmpMileage,_tmpRecordedAt,_tmpSource,_tmpCloudClientId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object pendingV2Operations(final Continuation<? super List<PendingV2Operation>> $completion) {
    // Ordered by ascending id. A key assigned by SQLite is higher than any existing one at insert
    // time, so the oldest queued entries come first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_v2_operations ORDER BY id ASC", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingV2Operation>>() {
      @Override
      public List<PendingV2Operation> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
          final int _cursorIndexOfCarV2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "carV2Id");
          final int _cursorIndexOfLocalCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCarId");
          final int _cursorIndexOfLocalRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRecordId");
          final int _cursorIndexOfRecordCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCloudId");
          final int _cursorIndexOfRecordKind = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKind");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final List<PendingV2Operation> _result = new ArrayList<PendingV2Operation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingV2Operation _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOperation;
            _tmpOperation = _cursor.getString(_cursorIndexOfOperation);
            final String _tmpCarV2Id;
            _tmpCarV2Id = _cursor.getString(_cursorIndexOfCarV2Id);
            final Long _tmpLocalCarId;
            if (_cursor.isNull(_cursorIndexOfLocalCarId)) {
              _tmpLocalCarId = null;
            } else {
              _tmpLocalCarId = _cursor.getLong(_cursorIndexOfLocalCarId);
            }
            final Long _tmpLocalRecordId;
            if (_cursor.isNull(_cursorIndexOfLocalRecordId)) {
              _tmpLocalRecordId = null;
            } else {
              _tmpLocalRecordId = _cursor.getLong(_cursorIndexOfLocalRecordId);
            }
            final String _tmpRecordCloudId;
            if (_cursor.isNull(_cursorIndexOfRecordCloudId)) {
              _tmpRecordCloudId = null;
            } else {
              _tmpRecordCloudId = _cursor.getString(_cursorIndexOfRecordCloudId);
            }
            final String _tmpRecordKind;
            if (_cursor.isNull(_cursorIndexOfRecordKind)) {
              _tmpRecordKind = null;
            } else {
              _tmpRecordKind = _cursor.getString(_cursorIndexOfRecordKind);
            }
            final Integer _tmpMileage;
            if (_cursor.isNull(_cursorIndexOfMileage)) {
              _tmpMileage = null;
            } else {
              _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            }
            _item = new PendingV2Operation(_tmpId,_tmpOperation,_tmpCarV2Id,_tmpLocalCarId,_tmpLocalRecordId,_tmpRecordCloudId,_tmpRecordKind,_tmpMileage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object pendingV2Operation(final String operation, final String carV2Id,
      final Long localRecordId, final String recordCloudId,
      final Continuation<? super PendingV2Operation> $completion) {
    // Six placeholders for four values: localRecordId and recordCloudId each appear twice because
    // a plain = never matches NULL. The added (column IS NULL AND ? IS NULL) arm makes NULL equal
    // to NULL. Example: localRecordId null and recordCloudId abc match only rows whose
    // localRecordId is NULL and whose recordCloudId is abc.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pending_v2_operations WHERE operation = ? AND carV2Id = ? AND (localRecordId = ? OR (localRecordId IS NULL AND ? IS NULL)) AND (recordCloudId = ? OR (recordCloudId IS NULL AND ? IS NULL)) LIMIT 1", 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, operation);
    _argIndex = 2;
    _statement.bindString(_argIndex, carV2Id);
    _argIndex = 3;
    // Positions 3 and 4 both carry localRecordId. An unbound SQLite parameter reads as NULL, so
    // leaving position 4 unset with localRecordId 5 would also match rows whose localRecordId is
    // NULL.
    if (localRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, localRecordId);
    }
    _argIndex = 4;
    if (localRecordId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, localRecordId);
    }
    _argIndex = 5;
    // Positions 5 and 6 both carry recordCloudId, for the same NULL-safe comparison.
    if (recordCloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordCloudId);
    }
    _argIndex = 6;
    if (recordCloudId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordCloudId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PendingV2Operation>() {
      @Override
      public PendingV2Operation call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOperation = CursorUtil.getColumnIndexOrThrow(_cursor, "operation");
          final int _cursorIndexOfCarV2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "carV2Id");
          final int _cursorIndexOfLocalCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "localCarId");
          final int _cursorIndexOfLocalRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRecordId");
          final int _cursorIndexOfRecordCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCloudId");
          final int _cursorIndexOfRecordKind = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKind");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final PendingV2Operation _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpOperation;
            _tmpOperation = _cursor.getString(_cursorIndexOfOperation);
            final String _tmpCarV2Id;
            _tmpCarV2Id = _cursor.getString(_cursorIndexOfCarV2Id);
            final Long _tmpLocalCarId;
            if (_cursor.isNull(_cursorIndexOfLocalCarId)) {
              _tmpLocalCarId = null;
            } else {
              _tmpLocalCarId = _cursor.getLong(_cursorIndexOfLocalCarId);
            }
            final Long _tmpLocalRecordId;
            if (_cursor.isNull(_cursorIndexOfLocalRecordId)) {
              _tmpLocalRecordId = null;
            } else {
              _tmpLocalRecordId = _cursor.getLong(_cursorIndexOfLocalRecordId);
            }
            final String _tmpRecordCloudId;
            if (_cursor.isNull(_cursorIndexOfRecordCloudId)) {
              _tmpRecordCloudId = null;
            } else {
              _tmpRecordCloudId = _cursor.getString(_cursorIndexOfRecordCloudId);
            }
            final String _tmpRecordKind;
            if (_cursor.isNull(_cursorIndexOfRecordKind)) {
              _tmpRecordKind = null;
            } else {
              _tmpRecordKind = _cursor.getString(_cursorIndexOfRecordKind);
            }
            final Integer _tmpMileage;
            if (_cursor.isNull(_cursorIndexOfMileage)) {
              _tmpMileage = null;
            } else {
              _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
            }
            _result = new PendingV2Operation(_tmpId,_tmpOperation,_tmpCarV2Id,_tmpLocalCarId,_tmpLocalRecordId,_tmpRecordCloudId,_tmpRecordKind,_tmpMileage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object nextCarId(final Continuation<? super Long> $completion) {
    // MAX(id) is NULL on an empty table, so COALESCE turns it into 0 and the result is 1. With
    // cars 1, 3 and 7 it returns 8; gaps below the maximum are not reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COALESCE(MAX(id), 0) + 1 FROM cars", 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final long _result;
          // An aggregate always returns one row, so the 0L branch is only a fallback.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertCar(final Car car, final Continuation<? super Long> $completion) {
    // The true flag marks the work as transactional for Room. The explicit beginTransaction below
    // opens the transaction on the database.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the inserted row. With REPLACE, that is the id
          // of the new row after any conflicting row is removed.
          final Long _result = __insertionAdapterOfCar.insertAndReturnId(car);
          // Marking success before endTransaction lets the write commit. If the insert throws,
          // this step is skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertCar(final Car car, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Uses the same REPLACE adapter as insertCar, so the two methods behave identically.
          final Long _result = __insertionAdapterOfCar.insertAndReturnId(car);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRecord(final Record record, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // The ABORT adapter: an existing id makes the insert throw, and the transaction rolls
          // back. An id of 0 receives a generated key, and that key is returned.
          final Long _result = __insertionAdapterOfRecord.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertRecord(final Record record, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // The REPLACE adapter: an existing id is overwritten and a zero id is inserted fresh. In
          // both cases the row's id is returned.
          final Long _result = __insertionAdapterOfRecord_1.insertAndReturnId(record);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMileageLog(final MileageLog log,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Both mileage log methods share the REPLACE adapter, so a log with a known id
          // overwrites its row in either one.
          final Long _result = __insertionAdapterOfMileageLog.insertAndReturnId(log);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertMileageLog(final MileageLog log,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMileageLog.insertAndReturnId(log);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPendingV2Operation(final PendingV2Operation operation,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // When the operation's id is 0 the key is generated and returned. Deletion through
          // deletePendingV2Operation matches on id, so this value is what identifies the entry
          // later.
          final Long _result = __insertionAdapterOfPendingV2Operation.insertAndReturnId(operation);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePendingV2Operation(final PendingV2Operation operation,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, and the count is dropped here. Deleting an
          // id that is already gone succeeds quietly.
          __deletionAdapterOfPendingV2Operation.handle(operation);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecord(final Record record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Removes the record by id only. A record with no row behind it leaves the table
          // unchanged without an error.
          __deletionAdapterOfRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateCar(final Car car, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // A car whose id has no row updates nothing and raises no error. A constraint violation
          // aborts the statement, and the transaction rolls back.
          __updateAdapterOfCar.handle(car);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateRecord(final Record record, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // As with cars, an unknown id changes nothing. A failure aborts the statement and rolls
          // back the transaction.
          __updateAdapterOfRecord.handle(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecordsForCar(final long carId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired and bound before the try, so the outer finally releases
        // exactly the statement obtained. The transaction is nested inside, so it has ended before
        // the statement is given back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsForCar.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded; a car with no records is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRecordsForCar.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLegacyRecordsForCar(final long carId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegacyRecordsForCar.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carId);
        try {
          __db.beginTransaction();
          try {
            // Removes only this car's records that lack a v2- cloud id, as the shared statement's
            // WHERE clause defines.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLegacyRecordsForCar.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMileageLogsForCar(final long carId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMileageLogsForCar.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carId);
        try {
          __db.beginTransaction();
          try {
            // Deletes every mileage log of the car inside its own transaction. Zero matching logs
            // is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMileageLogsForCar.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCar(final long carId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCar.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, carId);
        try {
          __db.beginTransaction();
          try {
            // Only the cars row with this id is targeted by this statement. The composite
            // deleteCarAndData further down wraps its work in a single transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteCar.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRecords(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // There is nothing to bind; the statement empties the table in one transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRecords.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRecords.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearCars(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCars.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearCars.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearMileageLogs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMileageLogs.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearMileageLogs.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearPendingV2Operations(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPendingV2Operations.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearPendingV2Operations.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * This delegates to the interface's default body and runs it through
   * Room's withTransaction. The DAO calls that body makes are grouped in one
   * transaction on this database.
   */
  @Override
  public Object acknowledgeV2RecordUpload(final Record sent, final String remoteId,
      final String carV2Id, final Continuation $completion) {
    // The lambda receives the inner continuation from withTransaction. Passing that one, not
    // $completion, keeps the default body running in the transaction's context until it finishes.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.acknowledgeV2RecordUpload(GarageDao_Impl.this, sent, remoteId, carV2Id, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object clearAllLocalData(final Continuation $completion) {
    // Every DAO call the interface body makes opens its own nested begin/end. On Android, a nested
    // transaction that is not marked successful makes the outer one roll back, so one failing call
    // undoes the whole clear.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.clearAllLocalData(GarageDao_Impl.this, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object deleteCarAndData(final long carId, final Continuation $completion) {
    // carId is passed straight to the interface body. Whatever rows it removes through this DAO
    // commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.deleteCarAndData(GarageDao_Impl.this, carId, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object enqueueV2Operation(final PendingV2Operation operation, final Continuation $completion) {
    // The operation goes to the interface body unchanged. This wrapper adds only the enclosing
    // transaction.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.enqueueV2Operation(GarageDao_Impl.this, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object savePermittedRecord(final Record record, final boolean isUpdate,
      final PendingV2Operation operation, final Continuation $completion) {
    // isUpdate and the operation are passed straight to the interface body. The choice between
    // updating and inserting the record is made there, and this wrapper only adds the transaction.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.savePermittedRecord(GarageDao_Impl.this, record, isUpdate, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object stageCarDelete(final long carId, final PendingV2Operation operation,
      final Continuation $completion) {
    // carId and the queued operation are handed on unchanged, and the body's DAO calls share this
    // transaction.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.stageCarDelete(GarageDao_Impl.this, carId, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object stageRecordDelete(final Record record, final PendingV2Operation operation,
      final Continuation $completion) {
    // The record and its operation go to the interface body together. A failure in either write
    // rolls back both.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.stageRecordDelete(GarageDao_Impl.this, record, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object stageRecordUpdate(final Record record, final PendingV2Operation operation,
      final Continuation $completion) {
    // Same pattern as the other staging methods: the body's record write and queue write run in
    // one transaction.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.stageRecordUpdate(GarageDao_Impl.this, record, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object stageRegistrationUpdate(final Car car, final PendingV2Operation operation,
      final Continuation $completion) {
    // The car and its operation are passed unchanged; the interface body decides which DAO writes
    // to make inside this transaction.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.stageRegistrationUpdate(GarageDao_Impl.this, car, operation, (Continuation) innerContinuation), $completion);
  }

  @Override
  public Object upsertRemoteCar(final Car car, final Continuation $completion) {
    // The car is handed to the interface body inside a transaction, so any lookup and write it
    // performs see a consistent table.
    return RoomDatabaseKt.withTransaction(__db, (innerContinuation) -> GarageDao.DefaultImpls.upsertRemoteCar(GarageDao_Impl.this, car, (Continuation) innerContinuation), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every column maps to a long, int, double, String or boolean
    // that is converted inline.
    return Collections.emptyList();
  }
}
