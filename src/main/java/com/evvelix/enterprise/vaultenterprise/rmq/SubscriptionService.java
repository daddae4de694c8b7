/*
 * Android service that keeps a RabbitMQ subscription for this device. onStartCommand sets up three
 * pipelines, each only while its disposable is absent or disposed: debounced connection requests,
 * authorization changes from the database, and debounced status requests. Each pipeline is handled
 * by mapper and handler classes that get this service. createChannel opens a connection with the
 * stored host and credentials, declares a topic exchange and a durable queue for this device, and
 * stores the connection and the queue reply in fields. connectWithRetry closes the current handles
 * after delays and emits only notifications; onDestroy uses it for teardown before disposing the
 * pipelines.
 */
package com.evvelix.enterprise.vaultenterprise.rmq;

import adapters.FunctionAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import auth.TokenStore;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import config.AppConfig;

import device.DeviceInfo;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableTimeInterval;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import model.SubscriptionState;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMaterialize;
import io.reactivex.rxjava3.internal.operators.observable.ObservableIgnoreElements;

import o.PreferenceStore;

import com.evvelix.enterprise.vaultenterprise.repository.AuthorizationRepository;

import io.reactivex.rxjava3.subjects.PublishSubject;

import subscribers.Subscribers;
import subscribers.ZipFunctions;

import subscription.AuthErrorHandler;
import subscription.AuthUpdateHandler;
import subscription.BaseSubscriptionService;
import subscription.CloseDelayMapper;
import subscription.ConnectionErrorHandler;
import subscription.ConnectionHandle;
import subscription.ConnectionResultHandler;
import subscription.ConnectionUpdateMapper;
import subscription.RetryDelayMapper;
import subscription.StatusErrorHandler;
import subscription.StatusResultHandler;
import subscription.StatusUpdateMapper;

public final class SubscriptionService extends BaseSubscriptionService {
	public static final int NONE = 0;
	/**
	 * Also holds the PHONE_UUID value that fixes the queue name for this device.
	 */
	@Inject public PreferenceStore sharedPreferences;
	/**
	 * Its authorizationDao drives the authorization pipeline started in onStartCommand.
	 */
	@Inject public AuthorizationRepository authorizationRepository = null;
	public TokenStore tokenStore = null;
	public DeviceInfo deviceInfo = null;
	public AppConfig config = null;
	public SubscriptionState subscriptionState = null;
	public final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Holds the AMQP Connection opened by createChannel, not a Channel; connectWithRetry closes it
	 * in its second stage.
	 */
	public Connection channel = null;
	/**
	 * Closed at the very start of connectWithRetry, and cleared again once the first delay has
	 * passed.
	 */
	public ConnectionHandle connection = null;
	public Disposable statusDisposable = null;
	public Disposable connectionDisposable = null;
	public Disposable authDisposable = null;
	/**
	 * Reply from declaring the device queue; set each time createChannel succeeds.
	 */
	public AMQP.Queue.DeclareOk queue = null;
	/**
	 * queueId and common form the front of the queue name, in that order: common, then queueId.
	 */
	public String queueId = "";
	public String path = "";
	public String common = "";
	/**
	 * Username, password, virtualHost and host start empty and are passed to the connection
	 * factory exactly as they are when createChannel runs.
	 */
	public String username = "";
	public String password = "";
	public final String exchangeType = "topic";
	public final String exchangeName = "VEExchange";
	public String virtualHost = "";
	public String host = "";
	public String serviceName = "";
	public String tag = "";
	/**
	 * Each state pushed here asks for a connection update; the pipeline acts only on the last one
	 * after two seconds of quiet.
	 */
	public final PublishSubject<SubscriptionState> connectionSubject = PublishSubject.create();
	/**
	 * Each push asks for a status update; only the last push in a burst is acted on, after four
	 * seconds of quiet.
	 */
	public final PublishSubject<Unit> statusSubject = PublishSubject.create();
	public final String logTag = "PSub";

	public SubscriptionService() {
		VaultEnterpriseApp.Companion.log("PSub", "Start RMQ");
	}

	/**
	 * Tears down in two delayed stages and returns an Observable of notifications, so an error
	 * surfaces as an item instead of ending the stream.
	 */
	public final Observable<Notification<Unit>> connectWithRetry() {
		ConnectionHandle handle = this.connection;
		// The handle is closed on the calling thread; a failure while closing is swallowed so
		// teardown goes on, and the field is cleared either way.
		if (handle != null) {
			try {
				handle.close();
			} catch (Exception e) {
			}
			this.connection = null;
		}
		Observable justUnit = Observable.just(Unit.INSTANCE);
		TimeUnit timeUnit = TimeUnit.SECONDS;
		// Zipping with a one-second timer makes the single Unit arrive after one second.
		Observable zipped = Observable.zip(justUnit, Observable.timer(1L, timeUnit), ZipFunctions.COMBINER);
		CloseDelayMapper delayMapper = CloseDelayMapper.INSTANCE;
		Observable delayed = zipped.flatMap(new FunctionAdapter(13, delayMapper), Integer.MAX_VALUE);
		// ignoreElements drops the value and materialize turns the completion or error into one
		// Notification item.
		ObservableIgnoreElements source = new ObservableIgnoreElements(delayed);
		ObservableMaterialize materialized = new ObservableMaterialize(source);
		final class CloseConnection extends Lambda implements Function1 {
			public CloseConnection() {
				super(1);
			}

			@Override
			public final Object invoke(Object obj) {
				// Runs for the first stage's notification, including an error one, because
				// materialize made it an item; the close therefore runs even if the first stage
				// failed.
				SubscriptionService.this.connection = null;
				Connection currentChannel = SubscriptionService.this.channel;
				if (currentChannel != null) {
					try {
						currentChannel.close();
					} catch (Throwable thrown) {
						// A failure while closing is thrown unchecked out of invoke and surfaces
						// as an error inside the flatMap.
						throw rethrow(thrown);
					}
				}
				// The second stage repeats the one-second delay with RetryDelayMapper and is
				// materialized in the same way, so it too yields a single notification.
				Observable justUnit2 = Observable.just(Unit.INSTANCE);
				TimeUnit timeUnit2 = TimeUnit.SECONDS;
				Observable zipped2 = Observable.zip(justUnit2, Observable.timer(1L, timeUnit2), ZipFunctions.COMBINER);
				Observable delayed2 = zipped2.flatMap(new FunctionAdapter(12, RetryDelayMapper.INSTANCE), Integer.MAX_VALUE);
				ObservableIgnoreElements source2 = new ObservableIgnoreElements(delayed2);
				return new ObservableMaterialize(source2);
			}
		}
		CloseConnection closeConnection = new CloseConnection();
		// The result carries the second stage's notification, which arrives no sooner than about
		// two seconds after subscription.
		Observable result = materialized.flatMap(new FunctionAdapter(9, closeConnection), Integer.MAX_VALUE);
		return result;
	}

	/**
	 * Opens a new connection and channel, declares the exchange and the device queue, and returns
	 * the channel; it does not close any connection opened earlier.
	 */
	public final Channel createChannel() {
		try {
			ConnectionFactory factory = new ConnectionFactory();
			try {
				// First attempt uses the default SSL context; if any step here throws, a fresh
				// factory is built with an explicitly chosen protocol.
				SSLContext context = SSLContext.getDefault();
				context.init(null, null, null);
				factory.setSocketFactory(context.getSocketFactory());
			} catch (Exception e) {
				factory = new ConnectionFactory();
				// Uses TLSv1.2 if the default context lists it and TLSv1 otherwise; for example,
				// the list {TLSv1, TLSv1.1, TLSv1.2} gives TLSv1.2, and a null list gives TLSv1.
				String[] protocols = SSLContext.getDefault().getSupportedSSLParameters().getProtocols();
				String protocol = "TLSv1";
				if (protocols != null) {
					for (String supported : protocols) {
						if ("TLSv1.2".equalsIgnoreCase(supported)) {
							protocol = supported;
							break;
						}
					}
				}
				SSLContext instance = SSLContext.getInstance(protocol);
				// The platform's default trust managers verify the broker certificate
				instance.init(null, null, null);
				factory.setSocketFactory(instance.getSocketFactory());
			}
			// A broker on this machine that does not speak TLS (the setting vaultenterprise.rmq.tls=false) is reached over plain AMQP.
			if ("false".equals(System.getProperty(AuthUpdateHandler.TLS_PROPERTY)) && java.net.InetAddress.getByName(this.host).isLoopbackAddress()) factory.setSocketFactory(javax.net.SocketFactory.getDefault());
			factory.setHost(this.host);
			factory.setUsername(this.username);
			factory.setPassword(this.password);
			factory.setVirtualHost(this.virtualHost);
			// With automatic recovery the client library reconnects by itself after network
			// failures.
			factory.setAutomaticRecoveryEnabled(true);
			Connection newConnection = factory.newConnection();
			// Stored in the field named channel, which is the one connectWithRetry closes.
			this.channel = newConnection;
			Channel amqpChannel = newConnection.createChannel();
			// Declaring an exchange that already exists with the same type succeeds, so repeated
			// calls are harmless.
			amqpChannel.exchangeDeclare(this.exchangeName, this.exchangeType);
			VaultEnterpriseApp.Companion.log(this.logTag, "Setting up queue");
			String prefix = this.common;
			String id = this.queueId;
			// The device id is made once and saved; later calls reuse it, so the queue name stays
			// the same across restarts.
			SharedPreferences preferences = this.sharedPreferences.getPreferences();
			String phoneUuid = preferences.getString("PHONE_UUID", "");
			// A stored null is treated like a missing value and replaced.
			if (phoneUuid == null) {
				phoneUuid = "";
			}
			if (Intrinsics.areEqual(phoneUuid, "")) {
				phoneUuid = UUID.randomUUID().toString();
				preferences.edit().putString("PHONE_UUID", phoneUuid).apply();
			}
			// Example: common "ve.", queueId "42" and uuid U give the queue name "ve.42U-AD".
			// Durable and shared, so that the messages wait for the phone while it is away.
			AMQP.Queue.DeclareOk declareOk = amqpChannel.queueDeclare(prefix + id + phoneUuid + "-AD", true, false, false, null);
			// The queue reply is saved before the channel is returned to the caller.
			this.queue = declareOk;
			return amqpChannel;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returning null means clients cannot bind; the service is only started.
	 */
	@Override // android.app.Service
	public final IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Authorization updates are stopped first, so none can start work during teardown; the state
	 * is cleared, the delayed close is started on the io scheduler, and then the other pipelines
	 * are disposed.
	 */
	@Override // android.app.Service
	@SuppressLint({"CheckResult"})
	public final void onDestroy() {
		super.onDestroy();
		VaultEnterpriseApp.Companion.log(this.logTag, "onDestroy");
		Disposable authSubscription = this.authDisposable;
		if (authSubscription != null) {
			authSubscription.dispose();
		}
		this.subscriptionState = null;
		final class OnCloseError extends Lambda implements Function1 {
			public OnCloseError() {
				super(1);
			}

			@Override
			public final Object invoke(Object obj) {
				SubscriptionService.this.connection = null;
				SubscriptionService.this.channel = null;
				VaultEnterpriseApp.Companion app = VaultEnterpriseApp.Companion;
				return Unit.INSTANCE;
			}
		}
		final class OnCloseComplete extends Lambda implements Function0 {
			public OnCloseComplete() {
				super(0);
			}

			@Override
			public final Object invoke() {
				SubscriptionService.this.connection = null;
				SubscriptionService.this.channel = null;
				VaultEnterpriseApp.Companion.log(SubscriptionService.this.logTag, "Close complete");
				return Unit.INSTANCE;
			}
		}
		final class OnConnectionClosed extends Lambda implements Function1 {
			public OnConnectionClosed() {
				super(1);
			}

			@Override
			public final Object invoke(Object obj) {
				VaultEnterpriseApp.Companion.log(SubscriptionService.this.logTag, "Conn closed");
				SubscriptionService.this.connection = null;
				SubscriptionService.this.channel = null;
				return Unit.INSTANCE;
			}
		}
		// The returned disposable is dropped and not added to disposables, so this teardown keeps
		// running after the disposals below; every callback clears both connection and channel.
		Subscribers.subscribeBy(connectWithRetry().subscribeOn(Schedulers.io()), new OnCloseError(), new OnCloseComplete(), new OnConnectionClosed());
		if (this.connectionDisposable != null) this.connectionDisposable.dispose();
		if (this.statusDisposable != null) this.statusDisposable.dispose();
		this.disposables.dispose();
	}

	/**
	 * Each pipeline is rebuilt only when its disposable is missing or disposed, so repeated start
	 * commands never stack duplicate subscriptions.
	 */
	@Override // android.app.Service
	public final int onStartCommand(Intent intent, int i, int i2) {
		Disposable connectionSubscription = this.connectionDisposable;
		if (connectionSubscription == null || connectionSubscription.isDisposed()) {
			Disposable previousConnection = this.connectionDisposable;
			if (previousConnection != null) {
				previousConnection.dispose();
			}
			TimeUnit timeUnit = TimeUnit.SECONDS;
			// For example, states pushed at 0 s and 1 s give one update, the second state, at 3 s.
			Observable debounced = this.connectionSubject.debounce(2L, timeUnit);
			ConnectionUpdateMapper updateMapper = new ConnectionUpdateMapper(this);
			// Integer.MAX_VALUE puts no limit on concurrency, so an update can start while an
			// earlier one is still running.
			Observable connectionUpdates = debounced.flatMap(new FunctionAdapter(9, updateMapper), Integer.MAX_VALUE);
			ConnectionResultHandler resultHandler = new ConnectionResultHandler(this);
			this.connectionDisposable = Subscribers.subscribeByDefault(connectionUpdates, ConnectionErrorHandler.INSTANCE, resultHandler, 2);
		}
		Disposable authSubscription = this.authDisposable;
		if (authSubscription == null || authSubscription.isDisposed()) {
			Disposable previousAuth = this.authDisposable;
			if (previousAuth != null) {
				previousAuth.dispose();
			}
			AuthorizationRepository repository = this.authorizationRepository;
			Flowable authorizations = Flowable.fromPublisher(repository.authorizationDao.observeAuthorization());
			TimeUnit timeUnit2 = TimeUnit.SECONDS;
			authorizations.getClass();
			Scheduler scheduler = Schedulers.computation();
			if (timeUnit2 == null) {
				throw new NullPointerException("unit is null");
			}
			if (scheduler == null) {
				throw new NullPointerException("scheduler is null");
			}
			// timeInterval pairs each authorization with the seconds since the previous one, timed
			// on the computation scheduler, while the database is subscribed on io.
			Flowable timedAuthorizations = new FlowableTimeInterval(authorizations, timeUnit2, scheduler).subscribeOn(Schedulers.io());
			AuthUpdateHandler updateHandler = new AuthUpdateHandler(this);
			this.authDisposable = Subscribers.subscribeFlowable(timedAuthorizations, AuthErrorHandler.INSTANCE, updateHandler);
		}
		Disposable statusSubscription = this.statusDisposable;
		if (statusSubscription == null || statusSubscription.isDisposed()) {
			Disposable previousStatus = this.statusDisposable;
			if (previousStatus != null) {
				previousStatus.dispose();
			}
			TimeUnit timeUnit3 = TimeUnit.SECONDS;
			// Four seconds of quiet are needed before the last status request goes through; the
			// mapping is subscribed on io.
			Observable debouncedStatus = this.statusSubject.debounce(4L, timeUnit3);
			StatusUpdateMapper statusMapper = new StatusUpdateMapper(this);
			Observable statusUpdates = debouncedStatus.flatMap(new FunctionAdapter(12, statusMapper), Integer.MAX_VALUE).subscribeOn(Schedulers.io());
			StatusResultHandler statusHandler = new StatusResultHandler(this);
			this.statusDisposable = Subscribers.subscribeByDefault(statusUpdates, StatusErrorHandler.INSTANCE, statusHandler, 2);
		}
		// How the service is restarted is left to the base class's return value.
		return super.onStartCommand(intent, i, i2);
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the throwable leaves as it is; the
		// RuntimeException return type lets callers write throw rethrow(e) to end their branch.
		throw (T) thrown;
	}
}
