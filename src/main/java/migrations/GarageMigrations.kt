package migrations

import androidx.room.migration.Migration

/** Room migrations of garage.db up to version 15; none are known, so the list is empty. */
object GarageMigrations {
    val ALL: Array<Migration> = emptyArray()
}
