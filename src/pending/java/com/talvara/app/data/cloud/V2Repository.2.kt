package com.talvara.app.data.cloud

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from

// Lists fuel logs, maintenance logs, maintenance log items and car migration rows from the cloud tables.
class V2Repository(private val client: SupabaseClient) {

    suspend fun listFuel(carId: String): List<FuelLogRow> {
        return client.from("fuel_logs_v2")
            .select { filter { eq("car_v2_id", carId) } }
            .decodeList<FuelLogRow>()
    }

    suspend fun listMaintenance(carId: String): List<MaintenanceRow> {
        return client.from("maintenance_logs_v2")
            .select { filter { eq("car_v2_id", carId) } }
            .decodeList<MaintenanceRow>()
    }

    suspend fun listMaintenanceItemIds(logId: String): List<Long> {
        return client.from("maintenance_log_items_v2")
            .select { filter { eq("maintenance_log_id", logId) } }
            .decodeList<MaintenanceItemRow>()
            .map { it.service_item_id }
    }

    /**
     * Empty input runs no query and returns an empty map; repeated ids are queried only once.
     */
    suspend fun listMaintenanceItemsByLog(logIds: List<String>): Map<String, List<Long>> {
        val out = mutableListOf<MaintenanceItemLink>()
        // Query in batches of 100 ids to keep the "in" filter short.
        logIds.distinct().chunked(100).forEach { chunk ->
            out += client.from("maintenance_log_items_v2")
                .select { filter { isIn("maintenance_log_id", chunk) } }
                .decodeList<MaintenanceItemLink>()
        }
        // Logs with no item rows get no key, so callers must treat a missing key as an empty list.
        return out.groupBy({ it.maintenance_log_id }, { it.service_item_id })
    }

    /**
     * Duplicate legacy ids collapse; the set keeps first-seen row order.
     */
    suspend fun listMigratedLegacyCarIds(): Set<Long> {
        return client.from("car_migration_map")
            .select()
            .decodeList<MigrationMapRow>()
            .mapTo(LinkedHashSet()) { it.legacy_car_id }
    }

    /**
     * If a v2 car id appears in two rows, the later row's legacy id wins.
     */
    suspend fun listMigrationMap(): Map<String, Long> {
        return client.from("car_migration_map")
            .select()
            .decodeList<MigrationMapRow>()
            .associate { it.v2_car_id to it.legacy_car_id }
    }
}
