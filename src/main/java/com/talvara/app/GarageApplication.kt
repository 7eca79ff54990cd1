package com.talvara.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.work.Configuration
import com.talvara.app.data.GarageDatabase
import com.talvara.app.data.catalog.CatalogRepository
import com.talvara.app.data.cloud.PremiumCache
import com.talvara.app.data.cloud.ReminderScheduler
import com.talvara.app.data.cloud.SupabaseClientProvider
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SupabaseSettings
import com.talvara.app.data.cloud.SyncScheduler
import com.talvara.app.data.cloud.V2ProfileCache
import com.talvara.app.data.cloud.V2Repository
import com.talvara.app.data.location.ApproximateLocationProvider
import migrations.GarageMigrations

/** Creates the app's parts once; screens and workers take them from here. */
class GarageApplication : Application(), Configuration.Provider {
    val database: GarageDatabase by lazy {
        Room.databaseBuilder(this, GarageDatabase::class.java, "garage.db")
            .addMigrations(*GarageMigrations.ALL)
            .build()
    }
    val supabaseClientProvider: SupabaseClientProvider by lazy { SupabaseClientProvider(SupabaseSettings()) }
    val cloudRepository: SupabaseRepository by lazy { SupabaseRepository(supabaseClientProvider) }
    val v2Repository: V2Repository by lazy { V2Repository(supabaseClientProvider) }
    val profileCache: V2ProfileCache by lazy { V2ProfileCache(filesDir) }
    val premiumCache: PremiumCache by lazy {
        PremiumCache(getSharedPreferences("garage_preferences", Context.MODE_PRIVATE))
    }
    val syncScheduler: SyncScheduler by lazy { SyncScheduler(this) }
    val locationProvider: ApproximateLocationProvider by lazy { ApproximateLocationProvider(this) }
    val catalogRepository: CatalogRepository by lazy { CatalogRepository(filesDir) }
    val reminderScheduler: ReminderScheduler by lazy { ReminderScheduler(this) }
    // WorkManager starts on first use (no manifest merge brings its start-up provider in here).
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
