/*
 * Exposes a flow of authorization lists as a flow of the first authorization's user info. Each
 * collect starts a fresh collection of the source through a UserInfoCollector.
 */
package com.evvelix.enterprise.vaultenterprise.presenter

import com.evvelix.enterprise.core.model.Authorization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoFlow(
    private val source: Flow<List<Authorization>>
) : Flow<Authorization.UserInfo?> {
    override suspend fun collect(collector: FlowCollector<Authorization.UserInfo?>) {
        source.collect(UserInfoCollector(collector))
    }
}
