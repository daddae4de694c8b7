package repository

import adapters.FunctionAdapter
import io.reactivex.rxjava3.core.ObservableSource

/** The live sync's mapper for flatMap (adapters.FunctionAdapter) under the name of this call site. */
class StatusFunctionAdapter<T : Any, R : Any>(tag: Int, step: (T) -> ObservableSource<R>) : FunctionAdapter<T, R>(tag, step)
