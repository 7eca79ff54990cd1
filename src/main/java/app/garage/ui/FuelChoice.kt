/*
 * Immutable key-and-label pair; as a data class it gets value equality and copy.
 */
package app.garage.ui

data class FuelChoice(
    val key: String,
    val label: String
)
