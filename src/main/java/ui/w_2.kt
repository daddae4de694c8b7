package ui

/** Kotlin's empty list under the name some callers use (the standard library keeps EmptyList internal). */
object w_2 {
    @JvmField
    val q: List<Nothing> = emptyList()
}
