package com.evvelix.enterprise.vaultenterprise.utils

import android.content.Context
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.repository.LockRepository
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.wearables.WearableRepository
import io.reactivex.ComplicationDrawable
import io.reactivex.ParcelableVolumeInfo
import io.reactivex.`PlaybackStateCompat$CustomAction` as Observable
import io.reactivex.android.schedulers.read as AndroidSchedulers
import io.reactivex.disposables.`MediaBrowserCompat$CustomActionResultReceiver` as CompositeDisposable
import io.reactivex.disposables.write as Disposable
import io.reactivex.inflateAttributes
import io.reactivex.internal.fuseable.`MediaBrowserCompat$CustomActionResultReceiver` as FuseToObservable
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.observable.ParcelableVolumeInfo as ObservableMaterialize
import io.reactivex.internal.operators.single.SingleToObservable
import io.reactivex.internal.util.NotificationLite
import io.reactivex.plugins.IconCompatParcelizer as RxJavaPlugins
import io.reactivex.rxkotlin.RemoteActionCompatParcelizer as subscribeBy
import io.reactivex.schedulers.`MediaBrowserCompat$CustomActionResultReceiver` as Schedulers
import io.reactivex.subjects.PublishSubject
import `j$`.time.ZonedDateTime
import o.`ComposeNavigator$Companion`
import o.`SafeWindowLayoutComponentProvider$windowLayoutComponent$2` as NetworkReceiver
import o.`WrappedComposition$setContent$1$1$1`.RemoteActionCompatParcelizer as WorkerResult
import o.writeIBinder as Inject

class ProfileRefresherUtil {

	// event that represents when a profile refresh has completed, or fires right away when offline
	val refreshCompletedSubject: PublishSubject<Unit> = PublishSubject.read()
	// event that is fired whenever the profile refresh encounters an error
	val errorSubject: PublishSubject<MLError> = PublishSubject.read()

	val locksSubject: PublishSubject<List<Lock>> = PublishSubject.read()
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
		VaultEnterpriseApp.latestInstance?.write()?.RemoteActionCompatParcelizer(this)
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
		): inflateAttributes<WorkerResult> =
			buildWorkerResult(context, profileRefresherUtil, locks)

		private fun buildWorkerResult(
			context: Context,
			profileRefresherUtil: ProfileRefresherUtil,
			locks: List<Lock>
		): inflateAttributes<WorkerResult> {
			return try {
				val locationName =
					profileRefresherUtil.regionManager.sharedPreferences.IconCompatParcelizer()
				WearableRepository.write(
					locks,
					context,
					locationName ?: "",
					"Worker"
				)
				ComplicationDrawable.write<WorkerResult>(WorkerResult.RemoteActionCompatParcelizer_2())
			} catch (exception: Exception) {
				ComplicationDrawable.write<WorkerResult>(WorkerResult.write())
			}
		}

		/**
		 * Logs the refresh interval tick and starts a profile refresh.
		 */
		@JvmStatic
		fun scheduleRefresh(profileRefresherUtil: ProfileRefresherUtil) {
			VaultEnterpriseApp.write("Profiles", "profile refresh interval")
			profileRefresherUtil.doProfileRefresh()
		}

		@JvmStatic
		fun loadLocks(profileRefresherUtil: ProfileRefresherUtil, response: Unit): ParcelableVolumeInfo<List<Lock>> {
			val single = profileRefresherUtil.lockRepository.lockDao.RemoteActionCompatParcelizer().`MediaBrowserCompat$CustomActionResultReceiver`()
			// converts the Single into an Observable
			return if (single is FuseToObservable<*>) {
				(single as FuseToObservable<List<Lock>>).RemoteActionCompatParcelizer()
			} else {
				RxJavaPlugins.`MediaBrowserCompat$CustomActionResultReceiver`(SingleToObservable(single))
			}
		}

		@JvmStatic
		fun toWrapped(e: Throwable): WorkerResult = WorkerResult.write()

		@JvmStatic
		fun toMLError(e: Throwable?): MLError {
			var error = MLError()
			when(`ComposeNavigator$Companion`.RemoteActionCompatParcelizer.read(e).IconCompatParcelizer){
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
		if (networkReceiver.write(VaultEnterpriseApp.IconCompatParcelizer())){
			
			if (disposable == null || disposable?.v_() == true) {
				VaultEnterpriseApp.write("Profile", "Doing profile refresh...")
				// errors of the refresh arrive as notifications in onNext
				val materialized = RxJavaPlugins.`MediaBrowserCompat$CustomActionResultReceiver`(ObservableMaterialize(lockAction()))
				val subscribed = RxJavaPlugins.`MediaBrowserCompat$CustomActionResultReceiver`(
					ObservableSubscribeOn(materialized, Schedulers.write())
				)
				val observed = RxJavaPlugins.`MediaBrowserCompat$CustomActionResultReceiver`(
					ObservableObserveOn(subscribed, AndroidSchedulers.`MediaBrowserCompat$CustomActionResultReceiver`(), false, Observable.RemoteActionCompatParcelizer())
				)
				disposable = observed.subscribeBy(
					onError = {
						// an error occurred during profile refresh
						errorSubject.onNext(toMLError(it))
					},
					onNext = { notification ->
						if (NotificationLite.RemoteActionCompatParcelizer(notification.IconCompatParcelizer_3)) {
							// an error occurred during profile refresh
							val error = NotificationLite.`MediaBrowserCompat$CustomActionResultReceiver`(notification.IconCompatParcelizer_3)
							VaultEnterpriseApp.read(error)
							errorSubject.onNext(toMLError(error))
						}
						val value = notification.IconCompatParcelizer_3
						if (value != null && !NotificationLite.RemoteActionCompatParcelizer(value)) {
							// successful profile refresh
							VaultEnterpriseApp.write("Profiles", "Refresh Complete")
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
		return getLocks(lockRepository.MediaMetadataCompat_2.RemoteActionCompatParcelizer)
	}

	fun getLocks(locationId: Int): Observable<List<Lock>> {
		return lockRepository.authenticationUtil.write()
			.write({ auth ->
				if (auth.write.IconCompatParcelizer(ZonedDateTime.`MediaBrowserCompat$CustomActionResultReceiver`())) {
					lockRepository.MediaDescriptionCompat.RemoteActionCompatParcelizer(locationId)
						.write({ response ->
							loadLocks(this, response)
						}, false, Int.MAX_VALUE, Observable.RemoteActionCompatParcelizer())
				} else {
					lockRepository.authenticationUtil.RemoteActionCompatParcelizer().write({ auth ->
						lockRepository.MediaDescriptionCompat.RemoteActionCompatParcelizer(locationId)
							.write({ response -> loadLocks(this, response) }, false, Integer.MAX_VALUE, Observable.RemoteActionCompatParcelizer())

					}, false, Int.MAX_VALUE, Observable.RemoteActionCompatParcelizer())
						.write({ t ->
							val single = lockRepository.write().IconCompatParcelizer()
							// converts the Single into an Observable
							if (single is FuseToObservable<*>) {
								(single as FuseToObservable<List<Lock>>).RemoteActionCompatParcelizer()
							} else {
								RxJavaPlugins.`MediaBrowserCompat$CustomActionResultReceiver`(SingleToObservable(single))
							}
						}, false, Int.MAX_VALUE, Observable.RemoteActionCompatParcelizer())
				}
			}, false, Int.MAX_VALUE, Observable.RemoteActionCompatParcelizer())
	}


	abstract class ProfileRefreshUtilErrors {
		class InvalidPassword : MLError()
	}
}
