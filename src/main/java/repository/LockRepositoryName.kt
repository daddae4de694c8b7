package repository

/** The app's lock repository. */
typealias LockRepository = com.evvelix.enterprise.vaultenterprise.repository.LockRepository
