package app.garage.common

/** A click that needs no screen state (the car form's unlisted-car slot). */
class StaticAction(@Suppress("UNUSED_PARAMETER") id: Int) : () -> Unit {
    override fun invoke() = Unit
}
