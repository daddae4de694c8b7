package o

import com.evvelix.enterprise.core.model.CustomerSpace

/**
 * Whether the customer space signs its users in through single sign-on (they then have no password
 * of the app to change). A customer space holds no such setting: CustomerSpace (id, name, code,
 * active, note; its parcel likewise) and its table customer_spaces (MLDatabase_Impl, whose SQL stays
 * as given) have no field for it, so no stored space counts as one.
 */
val CustomerSpace.ssoEnabled: Boolean
    get() = false
