/*
 * Passes on the user info of the first authorization in each emitted list, or null when the list
 * is empty or that authorization has none.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import com.evvelix.enterprise.core.model.Authorization
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoCollector(
    private val collector: FlowCollector<Authorization.UserInfo?>
) : FlowCollector<List<Authorization>> {
    override suspend fun emit(value: List<Authorization>) {
        val authorization = value.firstOrNull()
        collector.emit(authorization?.userInfo)
    }
}
