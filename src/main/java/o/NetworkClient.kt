package o

/**
 * The network client that RepositoryModule provides. Nothing in the app asks it for anything: the
 * API calls go through the Retrofit clients of ApiModule.
 */
class NetworkClient
