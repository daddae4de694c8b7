package o

/** The message process under the names that some processes implement. */
typealias MessageProcess = common.MessageProcess

typealias MessageHandler = common.MessageProcess
