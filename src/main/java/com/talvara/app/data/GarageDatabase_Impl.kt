/*
 * Concrete Room database behind GarageDatabase: it builds the SQLite open helper whose delegate
 * creates, drops and checks the four tables, registers them for change tracking, and hands out one
 * lazily built GarageDao_Impl. When the file is opened, RoomOpenHelper runs createAllTables for a
 * new file or migrations for an older one, checks the schema through onValidateSchema, and then
 * calls onOpen, which stores the handle and starts invalidation tracking. The CREATE statements,
 * the TableInfo expectations and the identity hash must all describe the same schema as the entity
 * classes. Changing one without the others makes the open fail.
 */
package com.talvara.app.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
internal class GarageDatabase_Impl : GarageDatabase() {
  /**
   * Built on the first dao() call and reused afterwards; lazy's default synchronized mode gives
   * concurrent callers the same instance.
   */
  private val _garageDao by lazy {
    GarageDao_Impl(this)
  }

  /**
   * Wraps the schema delegate in a RoomOpenHelper, then asks the factory from config for the real
   * helper, using the context and database name from config.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(15) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Columns here must agree in name, type and nullability with the cars entries in
        // onValidateSchema, including the DEFAULT '' on both plate columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cars` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `engine` TEXT NOT NULL, `mileage` INTEGER NOT NULL, `cloudClientId` TEXT, `licensePlate` TEXT NOT NULL DEFAULT '', `plateCountryCode` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
        // Unlike cars.id, records.id is AUTOINCREMENT, so SQLite never reuses the id of a deleted
        // record; the nullable columns are exactly those validated with notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `title` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `mileage` INTEGER NOT NULL, `liters` REAL NOT NULL, `pricePerLiter` REAL NOT NULL, `energyKwh` REAL NOT NULL, `fuelType` TEXT NOT NULL, `dueDate` INTEGER, `intervalKm` INTEGER, `partsCost` REAL NOT NULL, `laborCost` REAL NOT NULL, `serviceItemIds` TEXT, `serviceEntryType` TEXT NOT NULL, `reminderEnabled` INTEGER NOT NULL, `currencyCode` TEXT NOT NULL, `exchangeRate` REAL NOT NULL, `exchangeRateBaseCurrency` TEXT NOT NULL, `cloudClientId` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_records_carId` ON `records` (`carId`)")
        // Unique index: SQLite treats NULLs as distinct, so many records may lack a cloud id, but
        // two records sharing one cloudClientId violate the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_records_cloudClientId` ON `records` (`cloudClientId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `mileage_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `recordedAt` INTEGER NOT NULL, `source` TEXT NOT NULL, `cloudClientId` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mileage_logs_carId` ON `mileage_logs` (`carId`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_mileage_logs_cloudClientId` ON `mileage_logs` (`cloudClientId`)")
        // Only operation and carV2Id are NOT NULL; every other payload column is nullable, so a
        // queued row may leave any of them empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_v2_operations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `operation` TEXT NOT NULL, `carV2Id` TEXT NOT NULL, `localCarId` INTEGER, `localRecordId` INTEGER, `recordCloudId` TEXT, `recordKind` TEXT, `mileage` INTEGER)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_v2_operations_carV2Id` ON `pending_v2_operations` (`carV2Id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_pending_v2_operations_operation` ON `pending_v2_operations` (`operation`)")
        // The identity hash stored here must be the same string passed to RoomOpenHelper below, or
        // reopening an existing file fails Room's integrity check.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac19eebb35ae3959294bd02f397de735')")
      }

      // Used when the schema is rebuilt destructively: it drops all four tables and then notifies
      // each registered callback that the data is gone.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `cars`")
        db.execSQL("DROP TABLE IF EXISTS `records`")
        db.execSQL("DROP TABLE IF EXISTS `mileage_logs`")
        db.execSQL("DROP TABLE IF EXISTS `pending_v2_operations`")
        // Callbacks are skipped when no list is set.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and forwards the event to each registered
      // callback.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle is stored and the tracker initialised before user callbacks run, so a
        // callback that queries through this database already has a live connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any full-text sync triggers before migrations alter tables.
        dropFtsSyncTriggers(db)
      }

      // Nothing runs after migrations; onValidateSchema does the schema check.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Checks the tables in a fixed order: cars, records, mileage_logs, then
      // pending_v2_operations. It returns at the first mismatch with an Expected/Found message
      // naming the table and entity, and reports success only if all four match.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsCars: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        // Column arguments are name, SQL type, notNull, position in the primary key (1 for the
        // single-column key, 0 otherwise), default value and origin.
        _columnsCars.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("model", TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("engine", TableInfo.Column("engine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("mileage", TableInfo.Column("mileage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("cloudClientId", TableInfo.Column("cloudClientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // "''" is the SQL literal for empty text, matching DEFAULT '' in createAllTables.
        _columnsCars.put("licensePlate", TableInfo.Column("licensePlate", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsCars.put("plateCountryCode", TableInfo.Column("plateCountryCode", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // cars has no foreign keys or indices to expect.
        val _foreignKeysCars: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCars: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCars: TableInfo = TableInfo("cars", _columnsCars, _foreignKeysCars, _indicesCars)
        // TableInfo.read inspects the live table in the file, so this compares the disk schema
        // with the entity's expected one.
        val _existingCars: TableInfo = TableInfo.read(db, "cars")
        // Any difference in columns, keys or indices fails the whole open with this message
        // instead of running queries on a mismatched table.
        if (!_infoCars.equals(_existingCars)) {
          return RoomOpenHelper.ValidationResult(false, """
              |cars(com.talvara.app.data.Car).
              | Expected:
              |""".trimMargin() + _infoCars + """
              |
              | Found:
              |""".trimMargin() + _existingCars)
        }
        // Twenty-two columns, matching the records CREATE statement; the HashMap capacity only
        // presizes the map.
        val _columnsRecords: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(22)
        _columnsRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("carId", TableInfo.Column("carId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("mileage", TableInfo.Column("mileage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("liters", TableInfo.Column("liters", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("pricePerLiter", TableInfo.Column("pricePerLiter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("energyKwh", TableInfo.Column("energyKwh", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("fuelType", TableInfo.Column("fuelType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // dueDate and intervalKm are the only nullable integer columns in records.
        _columnsRecords.put("dueDate", TableInfo.Column("dueDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("intervalKm", TableInfo.Column("intervalKm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("partsCost", TableInfo.Column("partsCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("laborCost", TableInfo.Column("laborCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("serviceItemIds", TableInfo.Column("serviceItemIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("serviceEntryType", TableInfo.Column("serviceEntryType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("reminderEnabled", TableInfo.Column("reminderEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("currencyCode", TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("exchangeRate", TableInfo.Column("exchangeRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("exchangeRateBaseCurrency", TableInfo.Column("exchangeRateBaseCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecords.put("cloudClientId", TableInfo.Column("cloudClientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecords: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // Both records indices are expected, with the cloudClientId one unique; a migration that
        // omits either makes records fail this check.
        val _indicesRecords: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesRecords.add(TableInfo.Index("index_records_carId", false, listOf("carId"), listOf("ASC")))
        _indicesRecords.add(TableInfo.Index("index_records_cloudClientId", true, listOf("cloudClientId"), listOf("ASC")))
        val _infoRecords: TableInfo = TableInfo("records", _columnsRecords, _foreignKeysRecords, _indicesRecords)
        val _existingRecords: TableInfo = TableInfo.read(db, "records")
        if (!_infoRecords.equals(_existingRecords)) {
          return RoomOpenHelper.ValidationResult(false, """
              |records(com.talvara.app.data.Record).
              | Expected:
              |""".trimMargin() + _infoRecords + """
              |
              | Found:
              |""".trimMargin() + _existingRecords)
        }
        // mileage_logs follows the same pattern: an autoincrement id, a required carId, mileage,
        // recordedAt and source, and a nullable cloudClientId.
        val _columnsMileageLogs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsMileageLogs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMileageLogs.put("carId", TableInfo.Column("carId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMileageLogs.put("mileage", TableInfo.Column("mileage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMileageLogs.put("recordedAt", TableInfo.Column("recordedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMileageLogs.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMileageLogs.put("cloudClientId", TableInfo.Column("cloudClientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMileageLogs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // As in records, a plain carId index and a unique cloudClientId index are expected.
        val _indicesMileageLogs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesMileageLogs.add(TableInfo.Index("index_mileage_logs_carId", false, listOf("carId"), listOf("ASC")))
        _indicesMileageLogs.add(TableInfo.Index("index_mileage_logs_cloudClientId", true, listOf("cloudClientId"), listOf("ASC")))
        val _infoMileageLogs: TableInfo = TableInfo("mileage_logs", _columnsMileageLogs, _foreignKeysMileageLogs, _indicesMileageLogs)
        val _existingMileageLogs: TableInfo = TableInfo.read(db, "mileage_logs")
        if (!_infoMileageLogs.equals(_existingMileageLogs)) {
          return RoomOpenHelper.ValidationResult(false, """
              |mileage_logs(com.talvara.app.data.MileageLog).
              | Expected:
              |""".trimMargin() + _infoMileageLogs + """
              |
              | Found:
              |""".trimMargin() + _existingMileageLogs)
        }
        // Eight columns; apart from id, only operation and carV2Id are expected NOT NULL.
        val _columnsPendingV2Operations: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsPendingV2Operations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("operation", TableInfo.Column("operation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("carV2Id", TableInfo.Column("carV2Id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("localCarId", TableInfo.Column("localCarId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("localRecordId", TableInfo.Column("localRecordId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("recordCloudId", TableInfo.Column("recordCloudId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("recordKind", TableInfo.Column("recordKind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingV2Operations.put("mileage", TableInfo.Column("mileage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingV2Operations: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // Both indices here are non-unique, so several pending rows may share the same operation
        // or the same car.
        val _indicesPendingV2Operations: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesPendingV2Operations.add(TableInfo.Index("index_pending_v2_operations_carV2Id", false, listOf("carV2Id"), listOf("ASC")))
        _indicesPendingV2Operations.add(TableInfo.Index("index_pending_v2_operations_operation", false, listOf("operation"), listOf("ASC")))
        val _infoPendingV2Operations: TableInfo = TableInfo("pending_v2_operations", _columnsPendingV2Operations, _foreignKeysPendingV2Operations, _indicesPendingV2Operations)
        val _existingPendingV2Operations: TableInfo = TableInfo.read(db, "pending_v2_operations")
        if (!_infoPendingV2Operations.equals(_existingPendingV2Operations)) {
          return RoomOpenHelper.ValidationResult(false, """
              |pending_v2_operations(com.talvara.app.data.PendingV2Operation).
              | Expected:
              |""".trimMargin() + _infoPendingV2Operations + """
              |
              | Found:
              |""".trimMargin() + _existingPendingV2Operations)
        }
        // Reached only when all four tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ac19eebb35ae3959294bd02f397de735", "9b1b77d6e600adb0c908ee7f335538dc")
    // The helper configuration carries the database name from config; the factory in config
    // decides which SQLite implementation backs it.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Registers all four tables so observers of queries on them are notified after writes; there are
   * no FTS shadow tables or views to map.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cars", "records", "mileage_logs", "pending_v2_operations")
  }

  /**
   * Empties every table, and must not be called on the main thread.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    // Getting the writable database may itself create or migrate the file before the deletes run.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All four DELETEs share one transaction, so they commit together or roll back together.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `cars`")
      _db.execSQL("DELETE FROM `records`")
      _db.execSQL("DELETE FROM `mileage_logs`")
      _db.execSQL("DELETE FROM `pending_v2_operations`")
      super.setTransactionSuccessful()
    } finally {
      // In finally, this runs even if a DELETE threw; endTransaction commits only when
      // setTransactionSuccessful was reached.
      super.endTransaction()
      // Checkpoints the write-ahead log into the main file before VACUUM compacts it. VACUUM
      // cannot run inside a transaction, so it is skipped while an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps GarageDao to the type converters its implementation reports it needs.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(GarageDao::class.java, GarageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below stay empty and version changes
   * rely on migrations supplied through config.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the lazily built instance, so each call gets the same DAO.
   */
  public override fun dao(): GarageDao = _garageDao
}
