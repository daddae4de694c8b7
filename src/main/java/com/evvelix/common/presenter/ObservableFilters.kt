package com.evvelix.common.presenter

import io.reactivex.Observable

/** The items of the stream that are of type T. */
inline fun <reified T : Any> Observable<*>.filterIsInstance(): Observable<T> = ofType(T::class.java)
