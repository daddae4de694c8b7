package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.disposables.CompositeDisposable

/* The members that the locks list's own lines call under other names. */

/** The view's disposables, read as the getter call the list's lines use. */
internal fun MLView.getViewDisposables(): CompositeDisposable = viewDisposables

/** CompositeDisposable.clear() under its obfuscated name: ends the subscriptions and stays usable. */
internal fun CompositeDisposable.IconCompatParcelizer() = clear()

/** The customer space a lock belongs to: the customer it is stored under. */
internal val Lock.customerSpaceId: Int
    get() = customerId
