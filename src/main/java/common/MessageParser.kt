package common

/** The broker message JSON reader (o.JsonMapper) under the name that some processes use. */
typealias MessageParser = o.JsonMapper
