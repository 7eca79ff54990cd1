/*
 * Accepts a decoded catalog only if schema is 1, version is non-blank, and makes, models and
 * engines are non-empty with unique ids and external keys, positive ids, and every model and
 * engine linked to an existing parent.
 */
package com.talvara.app.data.catalog

object CatalogValidation {
    /**
     * A duplicate shows up as a set smaller than its list, so one repeated id or key rejects the
     * whole catalog, and fuel_type must match one of the four lowercase names exactly.
     */
    fun valid(catalog: CatalogEnvelope): Boolean =
        catalog.schema == 1 &&
            !catalog.version.isNullOrBlank() &&
            catalog.makes.isNotEmpty() &&
            catalog.models.isNotEmpty() &&
            catalog.engines.isNotEmpty() &&
            catalog.makes.map { it.id }.toSet().size == catalog.makes.size &&
            catalog.makes.map { it.external_key }.toSet().size == catalog.makes.size &&
            catalog.models.map { it.id }.toSet().size == catalog.models.size &&
            catalog.models.map { it.external_key }.toSet().size == catalog.models.size &&
            catalog.engines.map { it.id }.toSet().size == catalog.engines.size &&
            catalog.engines.map { it.external_key }.toSet().size == catalog.engines.size &&
            catalog.makes.all { it.id > 0 && it.external_key.isNotBlank() && it.name.isNotBlank() } &&
            catalog.models.all { it.id > 0 && catalog.makes.any { make -> make.id == it.make_id } && it.external_key.isNotBlank() && it.name.isNotBlank() } &&
            catalog.engines.all { it.id > 0 && catalog.models.any { model -> model.id == it.model_id } && it.external_key.isNotBlank() && it.fuel_type in listOf("petrol", "diesel", "hybrid", "electric") }
}
