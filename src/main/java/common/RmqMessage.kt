package common

/** The broker message (o.GoogleSignInOptions) under the name that some processes take it by. */
typealias RmqMessage = o.GoogleSignInOptions
