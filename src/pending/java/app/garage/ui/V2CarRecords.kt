/*
 * Holds fuel, maintenance, document and expense entity lists, compared by value.
 */
package app.garage.ui

data class V2CarRecords(
    val fuel: List<FuelEntity>,
    val maintenance: List<MaintenanceEntity>,
    val documents: List<DocumentEntity>,
    val expenses: List<ExpenseEntity>
)
