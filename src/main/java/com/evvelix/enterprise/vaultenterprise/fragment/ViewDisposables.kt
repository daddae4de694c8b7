package com.evvelix.enterprise.vaultenterprise.fragment

import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import io.reactivex.disposables.CompositeDisposable

/** The screens' Java-style name of MLView.viewDisposables (what ends with the screen's view). */
fun MLView.getViewDisposables(): CompositeDisposable = viewDisposables
