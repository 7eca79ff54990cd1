/*
 * Checks pure data rules on a small fixture: catalog validation, plate country detection and app
 * release validation. Each check starts from a valid object and changes one field through copy, so
 * every failure comes from that single change.
 */
package com.talvara.app.data

import com.talvara.app.data.catalog.CatalogEngine
import com.talvara.app.data.catalog.CatalogEnvelope
import com.talvara.app.data.catalog.CatalogMake
import com.talvara.app.data.catalog.CatalogModel
import com.talvara.app.data.catalog.CatalogValidation
import com.talvara.app.data.updates.AppRelease
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DataRulesTest {
    /**
     * A minimal valid catalog: make 1, model 10 under make 1, engine 100 under model 10 with a
     * petrol fuel type.
     */
    private val catalog = CatalogEnvelope(
        schema = 1, version = "2026.1", generated_at = "2026-01-01",
        makes = listOf(CatalogMake(1, "vw", "Volkswagen")),
        models = listOf(CatalogModel(10, 1, "vw-golf", "Golf")),
        engines = listOf(CatalogEngine(100, "vw-golf-1.6", 10, "1.6", fuel_type = "petrol")),
    )

    @Test
    fun catalogValidationChecksSchemaParentsAndFuel() {
        // Rejected, in order: schema 2, a model whose make 2 does not exist, fuel type "lpg", and
        // a second make reusing the slug "vw".
        assertTrue(CatalogValidation.valid(catalog))
        assertFalse(CatalogValidation.valid(catalog.copy(schema = 2)))
        assertFalse(CatalogValidation.valid(catalog.copy(models = listOf(CatalogModel(10, 2, "vw-golf", "Golf")))))
        assertFalse(CatalogValidation.valid(catalog.copy(engines = listOf(catalog.engines[0].copy(fuel_type = "lpg")))))
        assertFalse(CatalogValidation.valid(catalog.copy(makes = catalog.makes + CatalogMake(2, "vw", "VW"))))
    }

    @Test
    fun plateCountryDetection() {
        // The country comes from a bracketed code, a "UK:" prefix that maps to GB, or a leading
        // code. An override wins and is uppercased, and an empty plate gives null.
        assertEquals("DE", VehicleRegistration.country("[DE] B AB 123"))
        assertEquals("GB", VehicleRegistration.country("UK: AB12 CDE"))
        assertEquals("BG", VehicleRegistration.country("BG 1234"))
        assertEquals("FR", VehicleRegistration.country("anything", override = "fr"))
        assertNull(VehicleRegistration.country(""))
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA", VehicleRegistration.flag("de"))
    }

    private val release = AppRelease(
        schema = 1, applicationId = AppRelease.APPLICATION_ID, versionCode = 2, versionName = "1.1",
        apkUrl = "https://garage-app.example/updates/GarageApp-1.1.apk", sizeBytes = 10,
        sha256 = "a".repeat(64), certificateSha256 = AppRelease.CERTIFICATE_SHA256, minSdk = 26,
    )

    @Test
    fun appReleaseValidation() {
        // validate() signals failure by throwing, so returning normally is the pass.
        release.validate()
        val invalid = listOf(
            release.copy(apkUrl = "https://evil.example/updates/GarageApp-1.1.apk"),
            release.copy(apkUrl = "https://garage-app.example/updates/sub/GarageApp-1.1.apk"),
            release.copy(sha256 = "xyz"),
            release.copy(applicationId = "other.app"),
            release.copy(sizeBytes = AppRelease.MAX_APK_BYTES + 1),
        )
        // Each copy changes one field: another host, a subdirectory, a malformed hash, another
        // application id, or one byte over the maximum size. Each must throw.
        invalid.forEach { bad -> assertTrue(runCatching { bad.validate() }.isFailure) }
        // Encoding and parsing again must give back an equal release.
        assertEquals(release, AppRelease.parse(AppRelease.json.encodeToString(AppRelease.serializer(), release)))
    }
}
