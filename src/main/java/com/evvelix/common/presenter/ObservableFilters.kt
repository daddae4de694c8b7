package com.evvelix.common.presenter

import io.reactivex.Observable

/** The items that are of type [R]. */
inline fun <reified R : Any> Observable<*>.filterIsInstance(): Observable<R> = ofType(R::class.java)
