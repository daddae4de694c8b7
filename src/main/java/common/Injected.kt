package common

/** javax.inject.Inject under the name that some classes use. */
typealias Injected = javax.inject.Inject
