/*
 * Only fuel and service records count as carrying a mileage reading.
 */
package com.talvara.app.data

fun Record.tracksMileage(): Boolean = kind == "fuel" || kind == "service"
