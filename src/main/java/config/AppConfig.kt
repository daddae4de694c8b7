package config

/** The app's configuration (SubscriptionService holds a field of it; nothing is kept here). */
class AppConfig
