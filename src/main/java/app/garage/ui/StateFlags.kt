/*
 * Plain static accessors over Boolean Compose states, so Java code such as ResetStatePair can read
 * and write them without Kotlin property delegation. Every function here only reads or assigns
 * state.value.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState

/** Accessors the compiled lambdas call on Boolean states (delegated-property accessors). */
object StateFlags {
    @JvmStatic fun getFlag(state: MutableState<Boolean>): Boolean = state.value
    @JvmStatic fun isDialogOpen(state: MutableState<Boolean>): Boolean = state.value
    @JvmStatic fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    @JvmStatic fun setDialogOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
}

fun RecordComposables.setEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }

fun RecordComposables.setVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
