package o

import com.evvelix.enterprise.core.model.Authorization
import java.nio.charset.Charset

/**
 * A message from the broker as the consumer hands it to its process: the body ([read]), the
 * charset to read it with ([IconCompatParcelizer]) and the authorization of the subscription it
 * came on ([write]). The processes read the same under the names [body], [bytes] and [charset].
 */
class GoogleSignInOptions(
    @JvmField val read: ByteArray,
    @JvmField val IconCompatParcelizer: Charset,
    @JvmField val write: Authorization?
) {
    val body: ByteArray
        get() = read

    val bytes: ByteArray
        get() = read

    val charset: Charset
        get() = IconCompatParcelizer
}

/** The broker message under the names that some processes take it by. */
typealias EncodedBody = GoogleSignInOptions

typealias ClassNameConfig = GoogleSignInOptions
