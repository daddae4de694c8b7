package com.evvelix.enterprise.vaultenterprise.utils

import android.content.Context
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository
import io.reactivex.Single
import io.reactivex.ObservableSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.SingleSource
import io.reactivex.internal.fuseable.FuseToObservable
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.observable.ObservableMaterialize
import io.reactivex.internal.operators.single.SingleToObservable
import io.reactivex.internal.util.NotificationLite
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.ZonedDateTime
import com.evvelix.enterprise.api.util.ApiError
import o.`SafeWindowLayoutComponentProvider$windowLayoutComponent$2` as NetworkReceiver
import androidx.work.ListenableWorker.Result as WorkerResult
import javax.inject.Inject

class ProfileRefresherUtil {

	// event that represents when a profile refresh has completed, or fires right away when offline
	val refreshCompletedSubject: PublishSubject<Unit> = PublishSubject.create()
	// event that is fired whenever the profile refresh encounters an error
	val errorSubject: PublishSubject<MLError> = PublishSubject.create()

	val locksSubject: PublishSubject<List<Lock>> = PublishSubject.create()
	@Inject
	lateinit var lockRepository: LockRepository
	@Inject
	lateinit var networkReceiver: NetworkReceiver
	@Inject
	lateinit var regionManager: RegionManager
	@Inject
	lateinit var wearableRepository: WearableRepository
	var compositeDisposable = CompositeDisposable()

	init {
		VaultEnterpriseApp.instance?.write()?.RemoteActionCompatParcelizer(this)
	}

	companion object {

		// shared by all instances so only one refresh runs at a time
		private var disposable: Disposable? = null

		/**
		 * Sends the given locks to the wearable repository and reports the worker result.
		 */
		@JvmStatic
		fun startWorker(
			context: Context,
			profileRefresherUtil: ProfileRefresherUtil,
			locks: List<Lock>
		): SingleSource<WorkerResult> =
			buildWorkerResult(context, profileRefresherUtil, locks)

		private fun buildWorkerResult(
			context: Context,
			profileRefresherUtil: ProfileRefresherUtil,
			locks: List<Lock>
		): SingleSource<WorkerResult> {
			return try {
				val locationName =
					profileRefresherUtil.regionManager.sharedPreferences.IconCompatParcelizer()
				WearableRepository.Companion.sendLocks(
					locks,
					context,
					locationName ?: "",
					"Worker"
				)
				Single.just<WorkerResult>(WorkerResult.success())
			} catch (exception: Exception) {
				Single.just<WorkerResult>(WorkerResult.failure())
			}
		}

		/**
		 * Logs the refresh interval tick and starts a profile refresh.
		 */
		@JvmStatic
		fun scheduleRefresh(profileRefresherUtil: ProfileRefresherUtil) {
			VaultEnterpriseApp.log("Profiles", "profile refresh interval")
			profileRefresherUtil.doProfileRefresh()
		}

		@JvmStatic
		fun loadLocks(profileRefresherUtil: ProfileRefresherUtil, response: List<Lock>): ObservableSource<List<Lock>> {
			val single = profileRefresherUtil.lockRepository.lockDao.getAll()
			// converts the Single into an Observable
			return if (single is FuseToObservable<*>) {
				(single as FuseToObservable<List<Lock>>).fuseToObservable()
			} else {
				RxJavaPlugins.onAssembly(SingleToObservable(single))
			}
		}

		@JvmStatic
		fun toWrapped(e: Throwable): WorkerResult = WorkerResult.failure()

		@JvmStatic
		fun toMLError(e: Throwable?): MLError {
			var error = MLError()
			when(ApiError.from(e).type){
				VaultEnterpriseError.AUTHENTICATION_FAILED -> error = ProfileRefreshUtilErrors.InvalidPassword()
				else -> error = MLError.Generic("Profile Refresh Failed")
			}
			return error
		}
	}

	/**
	 * This is used to perform a profile refresh when the network is available
	 * and no other refresh is running.
	 *
	 * Fires the refreshCompletedSubject subject when the refresh is complete
	 */
	fun doProfileRefresh() {
		if (networkReceiver.write(VaultEnterpriseApp.appContext())){
			
			if (disposable == null || disposable?.isDisposed == true) {
				VaultEnterpriseApp.log("Profile", "Doing profile refresh...")
				// errors of the refresh arrive as notifications in onNext
				val materialized = RxJavaPlugins.onAssembly(ObservableMaterialize(lockAction()))
				val subscribed = RxJavaPlugins.onAssembly(
					ObservableSubscribeOn(materialized, Schedulers.io())
				)
				val observed = RxJavaPlugins.onAssembly(
					ObservableObserveOn(subscribed, AndroidSchedulers.mainThread(), false, Observable.bufferSize())
				)
				disposable = observed.subscribeBy(
					onError = {
						// an error occurred during profile refresh
						errorSubject.onNext(toMLError(it))
					},
					onNext = { notification ->
						if (notification.isOnError) {
							// an error occurred during profile refresh
							val error = notification.error!!
							VaultEnterpriseApp.logError(error)
							errorSubject.onNext(toMLError(error))
						}
						val value = notification.value
						if (value != null && !NotificationLite.isError(value)) {
							// successful profile refresh
							VaultEnterpriseApp.log("Profiles", "Refresh Complete")
							this.refreshCompletedSubject.onNext(Unit)
						}
					})
			}

		}else{
			// offline mode. Just complete
			refreshCompletedSubject.onNext(Unit)
		}
	}


	private fun lockAction(): Observable<List<Lock>> {
		return getLocks()
	}

	fun getLocks(): Observable<List<Lock>> {
		return lockRepository.authenticationUtil.write()
			.flatMap({ auth ->
				if (auth.expiration.isAfter(ZonedDateTime.now())) {
					lockRepository.lockService.fetchLocks()
						.flatMap({ response ->
							loadLocks(this, response)
						}, false, Int.MAX_VALUE, Observable.bufferSize())
				} else {
					lockRepository.authenticationUtil.RemoteActionCompatParcelizer().flatMap({ auth ->
						lockRepository.lockService.fetchLocks()
							.flatMap({ response -> loadLocks(this, response) }, false, Integer.MAX_VALUE, Observable.bufferSize())

					}, false, Int.MAX_VALUE, Observable.bufferSize())
						.flatMap({ t ->
							val single = lockRepository.lockDao.getAll()
							// converts the Single into an Observable
							if (single is FuseToObservable<*>) {
								(single as FuseToObservable<List<Lock>>).fuseToObservable()
							} else {
								RxJavaPlugins.onAssembly(SingleToObservable(single))
							}
						}, false, Int.MAX_VALUE, Observable.bufferSize())
				}
			}, false, Int.MAX_VALUE, Observable.bufferSize())
	}


	abstract class ProfileRefreshUtilErrors {
		class InvalidPassword : MLError()
	}
}
