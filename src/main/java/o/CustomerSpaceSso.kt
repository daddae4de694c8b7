package o

import com.evvelix.enterprise.core.model.CustomerSpace

/**
 * Whether the customer space signs its users in through single sign-on (they then have no password
 * of the app to change). The customer spaces that the API lists and the app stores carry no such
 * setting, so none counts as one.
 */
val CustomerSpace.ssoEnabled: Boolean
    get() = false
