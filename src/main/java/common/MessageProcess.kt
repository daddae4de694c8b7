package common

import o.zzA

/** A message process (o.zzA) under the name that the Kotlin processes implement: [process] carries it out. */
interface MessageProcess : zzA {
    fun process()

    override fun IconCompatParcelizer() = process()
}
