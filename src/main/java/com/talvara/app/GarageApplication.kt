package com.talvara.app

import android.app.Application
import androidx.room.Room
import com.talvara.app.data.GarageDatabase

/** Creates the app's parts once; screens and workers take them from here. */
class GarageApplication : Application() {
    val database: GarageDatabase by lazy {
        Room.databaseBuilder(this, GarageDatabase::class.java, "garage.db").build()
    }
}
