package o

import com.evvelix.enterprise.core.model.Authorization
import java.nio.charset.Charset

/**
 * A message from the broker as the consumer hands it to its process: the body ([body]), the
 * charset to read it with ([charset]) and the authorization of the subscription it came on ([write]).
 */
class GoogleSignInOptions(
    @JvmField val body: ByteArray,
    @JvmField val charset: Charset,
    @JvmField val write: Authorization?
)
