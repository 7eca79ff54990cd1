/*
 * Carries a place as a nullable country code, region and city, plus required coordinates.
 */
package com.talvara.app.data.location

data class ApproximateLocation(
    val countryCode: String?,
    val region: String?,
    val city: String?,
    val latitude: Double,
    val longitude: Double,
)
