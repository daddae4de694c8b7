package o

import com.evvelix.enterprise.core.model.Authorization
import java.nio.charset.Charset

/**
 * A message from the broker as the consumer hands it to its process: the body ([read]), the
 * charset to read it with ([IconCompatParcelizer]) and the authorization of the subscription it
 * came on ([write]). The Kotlin processes read the body and charset as [body] and [charset].
 */
class GoogleSignInOptions(
    @JvmField val read: ByteArray,
    @JvmField val IconCompatParcelizer: Charset,
    @JvmField val write: Authorization?
) {
    val body: ByteArray
        get() = read

    val charset: Charset
        get() = IconCompatParcelizer
}
