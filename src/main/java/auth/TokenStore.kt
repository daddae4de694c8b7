package auth

/** The session tokens of the live sync's service (SubscriptionService holds a field of it; nothing is kept here). */
class TokenStore
