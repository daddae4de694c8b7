package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.disposables.CompositeDisposable

/** The subscriptions that end with the screen's view, under the getter's name the screens call. */
internal fun MLView.getViewDisposables(): CompositeDisposable = viewDisposables
