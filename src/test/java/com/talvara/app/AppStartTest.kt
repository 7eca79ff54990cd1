/*
 * Launches MainActivity once, after starting the shared server, and checks that it runs on
 * GarageApplication. It then opens the database and expects garage.db to exist with schema version
 * 15.
 */
package com.talvara.app

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @Test
    fun mainActivityStartsOnGarageApplicationAndDatabaseOpens() {
        stubs.StandInServer.shared()
        // use closes the controller when the block ends.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            assertTrue(controller.get().application is GarageApplication)
        }
        val app = ApplicationProvider.getApplicationContext<GarageApplication>()
        val db = app.database.openHelper.writableDatabase
        assertEquals(15, db.version)
        assertTrue(app.getDatabasePath("garage.db").exists())
    }
}
