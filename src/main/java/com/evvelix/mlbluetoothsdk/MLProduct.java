package com.evvelix.mlbluetoothsdk;

import android.util.Base64;
import android.util.Log;

import com.evvelix.mlbluetoothsdk.Interfaces.IMLProductDelegate;
import com.evvelix.mlbluetoothsdk.commands.BaseCommand;
import com.evvelix.mlbluetoothsdk.commands.ClearAllSecondaryPasscodes;
import com.evvelix.mlbluetoothsdk.commands.ClearSecondaryPasscode;
import com.evvelix.mlbluetoothsdk.commands.Disconnect;
import com.evvelix.mlbluetoothsdk.commands.KeepAlive;
import com.evvelix.mlbluetoothsdk.commands.LockPrimaryLock;
import com.evvelix.mlbluetoothsdk.commands.ReadBatteryLevel;
import com.evvelix.mlbluetoothsdk.commands.ReadPrimaryLockState;
import com.evvelix.mlbluetoothsdk.commands.ReadSecondaryLockState;
import com.evvelix.mlbluetoothsdk.commands.ReadTime;
import com.evvelix.mlbluetoothsdk.commands.UnlockPrimaryLock;
import com.evvelix.mlbluetoothsdk.commands.UnlockSecondaryLock;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareCounter;
import com.evvelix.mlbluetoothsdk.commands.memory.FirmwareUpdateCommand;
import com.evvelix.mlbluetoothsdk.commands.memory.IsDoorLeftHanded;
import com.evvelix.mlbluetoothsdk.commands.memory.IsDoorPositionSensorEnabled;
import com.evvelix.mlbluetoothsdk.commands.memory.IsForcedRelockEnabled;
import com.evvelix.mlbluetoothsdk.commands.memory.PrimaryPasscode;
import com.evvelix.mlbluetoothsdk.commands.memory.PrimaryPasscodeCounter;
import com.evvelix.mlbluetoothsdk.commands.memory.PublicConfigurationCounter;
import com.evvelix.mlbluetoothsdk.commands.memory.SecondaryPasscode;
import com.evvelix.mlbluetoothsdk.commands.memory.SecondaryPasscodeCounter;
import com.evvelix.mlbluetoothsdk.commands.memory.UnlockTimeout;
import com.evvelix.mlbluetoothsdk.commands.memory.WriteAuthenticatedCommand;
import com.evvelix.mlbluetoothsdk.enums.CommandType;
import com.evvelix.mlbluetoothsdk.enums.MLBroadcastState;
import com.evvelix.mlbluetoothsdk.enums.MLDisconnectType;
import com.evvelix.mlbluetoothsdk.enums.MLRegion;
import com.evvelix.mlbluetoothsdk.enums.MLState;
import com.evvelix.mlbluetoothsdk.enums.SettingType;
import com.evvelix.mlbluetoothsdk.enums.TimeManagementStrategy;
import com.evvelix.mlbluetoothsdk.errors.MLCommandNotAllowedError;
import com.evvelix.mlbluetoothsdk.errors.MLSDKNotInitializedException;
import com.evvelix.mlbluetoothsdk.license.LicenseManager;
import com.evvelix.mlbluetoothsdk.lockstate.LockState;
import com.evvelix.mlbluetoothsdk.lockstate.LockStateInterface;
import com.evvelix.mlbluetoothsdk.lockstate.MechanismOptions;
import com.evvelix.mlbluetoothsdk.lockstate.internal.LockStateManager;
import com.evvelix.mlbluetoothsdk.models.MLBatteryLevelModel;
import com.evvelix.mlbluetoothsdk.producttools.MLProductBase;
import com.evvelix.mlbluetoothsdk.producttools.ProductManager;
import com.evvelix.mlbluetoothsdk.utility.internal.LittleEndian;

import java.util.Date;

/**
 * A lock product that can be connected to and commanded over Bluetooth
 */
@SuppressWarnings("SpellCheckingInspection")
public class MLProduct extends MLProductBase implements LockStateInterface {

	//region Member Variables

	private static final String TAG = "MLProduct";

	/**
	 * The unique identifier which is used to handle scan results relating to this product.
	 */
	public final String deviceId;

	/**
	 *  The last known reachability state of this product
	 */
	@Deprecated
	public MLBroadcastState reachability;

	/**
	 * This product's delegate
	 */
	public IMLProductDelegate delegate;

	public MLRegion region = MLRegion.NorthAmerica;

	public TimeManagementStrategy timeManagementStrategy = TimeManagementStrategy.TrustUserTime;

	public int connectionPriority = 1;

	/**
	 *  Expected firmware version of the lock
	 */
	public Integer expectedFirmwareVersion;

	/**
	 *  The current state of this product
	 */
	public LockStateManager lockState;

	/**
	 *  Is this product currently connected
	 */
	public boolean isConnected;

	/**
	 * Whether this product disconnects automatically between commands
	 */
	public boolean autoDisconnect = true;

	private int keepAliveIntervalSeconds = 30; // seconds

	/**
	 * If true, the product is in boot loader mode
	 */
	public boolean inBootLoaderMode;

	/**
	 * Audit trail index read from the access profile, if present
	 */
	public Integer auditTrailIndex = null;

	/**
	 * Callback used for "Keep Alive" messages
	 */
	public MLCommandCallback<String> keepAliveCallback = new DefaultKeepAliveCallback();

	//endregion

	/**
	 * Constructor
	 */
	public MLProduct(String deviceId, String accessProfile, int expectedFirmwareVersion) {
		// The manager must exist before setAccessProfile runs, because that method writes the key
		// and profile into it.
		super();
		this.manager = new ProductManager(this);
		this.deviceId = deviceId;

		this.expectedFirmwareVersion = expectedFirmwareVersion;
		// Null or empty here leaves the product without a key; see hasKey.
		this.setAccessProfile(accessProfile);

		this.lockState = new LockStateManager(this);
	}

	/**
	 * Constructor
	 */
	@Deprecated
	public MLProduct(String deviceId, String accessProfile, int expectedFirmwareVersion, String region) {
		// The delegated constructor sets NorthAmerica first, and the parsed region then overwrites
		// it.
		this(deviceId, accessProfile, expectedFirmwareVersion);
		this.region = MLRegion.fromString(region);

		this.lockState = new LockStateManager(this);
	}

	/**
	 * Constructor
	 */
	public MLProduct(String deviceId, IMLProductDelegate delegate) {
		// No access profile is applied, so the key, the profile and expectedFirmwareVersion stay
		// unset until setAccessProfile is called.
		super();
		this.manager = new ProductManager(this);

		this.delegate = delegate;
		this.deviceId = deviceId;

		this.lockState = new LockStateManager(this);
	}

	/**
	 * Constructor that includes firmware version.
	 */
	public MLProduct(String deviceId, String accessProfile, int expectedFirmwareVersion, IMLProductDelegate delegate) {
		super();
		this.manager = new ProductManager(this);

		this.deviceId = deviceId;

		this.expectedFirmwareVersion = expectedFirmwareVersion;
		this.setAccessProfile(accessProfile);

		this.delegate = delegate;
		this.region = MLRegion.NorthAmerica;

		this.lockState = new LockStateManager(this);
	}

	/**
	 * Constructor that includes firmware version.
	 */
	public MLProduct(String deviceId, String accessProfile, int expectedFirmwareVersion, String region, IMLProductDelegate delegate) {
		// The delegated constructor sets NorthAmerica, and the parsed region then replaces it.
		this(deviceId, accessProfile, expectedFirmwareVersion, delegate);
		this.region = MLRegion.fromString(region);
	}

	/**
	 * Constructor that includes firmware version, region, auto disconnect and time management strategy
	 */
	public MLProduct(String deviceId, String accessProfile, int expectedFirmwareVersion, String region, IMLProductDelegate delegate, boolean autoDisconnect, TimeManagementStrategy timeManagementStrategy) {
		// Same order as the other constructors: the manager comes before setAccessProfile, and
		// lockState comes last.
		super();
		this.manager = new ProductManager(this);

		this.deviceId = deviceId;

		this.expectedFirmwareVersion = expectedFirmwareVersion;
		this.autoDisconnect = autoDisconnect;

		this.setAccessProfile(accessProfile);

		this.delegate = delegate;
		this.region = MLRegion.fromString(region);

		this.timeManagementStrategy = timeManagementStrategy;

		this.lockState = new LockStateManager(this);
	}

	//region Getters / Setters

	/**
	 * Sets access profile and associated data such as key and profile
	 *
	 * The format is:
	 *
	 * <base64 encryption key> | <base64 profile> [| <base64 audit trail index>]
	 */
	public final void setAccessProfile(String value) {
		// Null or empty clears both key and profile. auditTrailIndex keeps whatever value it
		// already had.
		if (value == null || value.isEmpty()) {
			this.manager.key = null;
			this.manager.profile = null;
			return;
		}

		// The pipe is escaped because split takes a regex. Trailing empty fields are dropped, so
		// "k|" gives one part and is rejected as invalid.
		String[] parts = value.split("\\|");
		if (parts.length < 2) {
			this.manager.key = null;
			this.manager.profile = null;
			Log.d(TAG, "Invalid accessProfile supplied to MLProduct");
			return;
		}

		this.manager.key = Base64.decode(parts[0], Base64.DEFAULT);

		this.manager.profile = Base64.decode(parts[1], Base64.DEFAULT);

		// The third field is optional. When it is absent, auditTrailIndex is left as it was rather
		// than reset to null.
		if (parts.length > 2) {
			// The decoded bytes are read as a little-endian int.
			this.auditTrailIndex = LittleEndian.getInt(Base64.decode(parts[2], Base64.DEFAULT));
		}
	}

	//endregion

	//region Public Product Commands

	public void readPublicConfigurationCounter(MLCommandCallback<Integer> callback) {
		new PublicConfigurationCounter(this, callback).read(this);
	}

	public void readPrimaryPasscodeCounter(MLCommandCallback<Integer> callback) {
		new PrimaryPasscodeCounter(this, callback).read(this);
	}

	public void readSecondaryPasscodeCounter(MLCommandCallback<Integer> callback) {
		new SecondaryPasscodeCounter(this, callback).read(this);
	}

	public void readFirmwareCounter(MLCommandCallback<Integer> callback) {
		new FirmwareCounter(this, callback).read(this);
	}

	/**
	 * Returns whether a firmware update is in progress
	 */
	public final boolean isUpdatingFirmware() {
		// Guards against a null manager; returns false in that case.
		if (this.manager == null) {return false;}

		return this.manager.inFirmwareUpdate;
	}

	@Override
	@Deprecated
	public Boolean hasManager() {
		return Boolean.TRUE;
	}

	/**
	 * Returns whether the product has an encryption key
	 */
	public final boolean hasKey() {
		byte[] key = this.manager.key;
		// An empty key array counts the same as no key.
		return key != null && key.length > 0;
	}

	@Deprecated
	public void setSessionEndDisconnectType(MLDisconnectType type) {
		this.manager.sessionEndDisconnectType = type;
	}

	/**
	 * Updates the firmware on the device.
	 */
	public void updateFirmware(int firmwareBinResourceId) throws MLCommandNotAllowedError, MLSDKNotInitializedException {
		// The license validity check runs before the permission check, so an uninitialized SDK
		// always reports MLSDKNotInitializedException first.
		if (!LicenseManager.getInstance().isValid) {
			throw new MLSDKNotInitializedException();
		}

		if (!LicenseManager.isCommandAllowed(CommandType.FWUpdate)) {
			throw new MLCommandNotAllowedError();
		}

		this.getManager().doFirmwareUpdate(firmwareBinResourceId);
	}

	/**
	 * Starts a lock reset
	 */
	public void lockReset(final MLCommandCallback<String> callback) throws MLCommandNotAllowedError, MLSDKNotInitializedException {
		if (!LicenseManager.getInstance().isValid) {
			throw new MLSDKNotInitializedException();
		}

		// Reset is gated by the same FWUpdate permission as a firmware update.
		if (!LicenseManager.isCommandAllowed(CommandType.FWUpdate)) {
			throw new MLCommandNotAllowedError();
		}

		this.getManager().doReset(callback);
	}

	/**
	 * Used to cancel a previous lock reset operation
	 */
	public void cancelLockReset(MLCommandCallback<String> callback) {
		this.getManager().cancelReset(callback);
	}

	/**
	 * Writes a firmware update command to the product.
	 */
	public void updateFirmwareCommand(String firmwareData, MLCommandCallback<String> callback) {
		new FirmwareUpdateCommand(firmwareData, this, callback).write(this);
	}

	//region KeepAlive


	/**
	 * Sets the interval in seconds between keep alive messages.
	 * Values below 4 seconds are read back as 4 seconds.
	 */
	public void setKeepAliveIntervalSeconds(int seconds) {
		// The raw value is stored unclamped; the getter applies the 4 second minimum.
		this.keepAliveIntervalSeconds = seconds;
	}

	/**
	 * Returns the <code>this.keepAliveIntervalSeconds</code> value.
	 * The returned value will never be below 4 seconds
	 */
	public int getKeepAliveIntervalSeconds() {
		// Example: a stored 2, 0 or -5 reads back as 4; a stored 30 reads back as 30.
		return Math.max(keepAliveIntervalSeconds, 4);
	}

	/**
	 * Sends a keep-alive command
	 */
	public void keepAlive(MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new KeepAlive(callback));
	}

	/**
	 * Default log callback using Log.d
	 */
	private static void logDefaultKeepAlive(String result, Exception error) {

		// The result and error are ignored; only a fixed message is logged.
		Log.d(MLProduct.TAG, "Default Keepalive Callback");

	}

	/**
	 * Public entry point so the log callback classes in this package can reach the private logger.
	 */
	public static void logKeepAlive(String result, Exception error) {
		logDefaultKeepAlive(result, error);
	}

	//endregion

	/**
	 * Gets the firmware version reported by the product.
	 */
	public Integer getFirmwareVersion() {
		return this.manager.firmwareVersion;
	}

	/**
	 * Sets the expected firmware version and updates the access profile.
	 */
	public final void setAccessProfile(String profileId, int version) {
		this.expectedFirmwareVersion = version;
		this.setAccessProfile(profileId);
	}

	/**
	 * Reads the current time value on the lock
	 */
	public void readTime(MLCommandCallback<Date> callback) {
		this.getManager().queueCommand(new ReadTime(callback));
	}

	/**
	 * Unlock primary lock
	 */
	@Deprecated
	public void unlockPrimaryLock(int unlockTimeoutSeconds, MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new UnlockPrimaryLock(unlockTimeoutSeconds, callback));
	}

	/**
	 * Unlock secondary lock
	 */
	@Deprecated
	public void unlockSecondaryLock(int unlockTimeoutSeconds, MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new UnlockSecondaryLock(unlockTimeoutSeconds, callback));
	}

	/**
	 * Relocks the primary lock
	 */
	public void relock(MLCommandCallback<String> callback) {
		// The state is marked pending before the command is queued, so listeners see the pending
		// relock before any result.
		this.lockState.transitionPendingRelock();

		this.getManager().queueCommand(new LockPrimaryLock(callback));
	}

	/**
	 * Clears all secondary passcodes
	 */
	public void clearAllSecondaryPasscodes(MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new ClearAllSecondaryPasscodes(callback));
	}

	/**
	 * Clears a single secondary passcode
	 */
	public void clearSecondaryPasscode(short slot, MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new ClearSecondaryPasscode(slot, callback));
	}

	/**
	 * Reads the current primary lock state
	 */
	public void readPrimaryLockState(MLCommandCallback<MLState> callback)  {
		this.getManager().queueCommand(new ReadPrimaryLockState(callback));
	}

	/**
	 * Reads the current secondary lock state
	 */
	public void readSecondaryLockState(MLCommandCallback<MLState> callback)  {
		this.getManager().queueCommand(new ReadSecondaryLockState(callback));
	}

	/**
	 * Disconnects from the lock
	 */
	public void disconnect(MLDisconnectType type, MLCommandCallback<String> callback) {
		this.getManager().queueCommand(new Disconnect(type, callback));
	}

	/**
	 * This only changes the flag. It does not disconnect an open connection.
	 */
	public void setAutoDisconnect(boolean value) {
		this.autoDisconnect = value;
	}


	/**
	 * Reads the lock battery level
	 */
	public void readBatteryLevel(MLCommandCallback<MLBatteryLevelModel> callback) {

		this.getManager().queueCommand(new ReadBatteryLevel(callback));
	}

	public void readUnlockTimeout(MLCommandCallback<Integer> callback) {
		new UnlockTimeout(this, callback).read(this);
	}

	public void writeUnlockTimeout(int duration, MLCommandCallback<Integer> callback) {
		new UnlockTimeout(duration, this, callback).write(this);
	}

	public void writeAuthenticatedCommand(String command, MLCommandCallback<String> callback) {
		new WriteAuthenticatedCommand(command, this, callback).write(this);
	}

	public void readPrimaryPasscode(MLCommandCallback<String[]> callback) {
		new PrimaryPasscode(null, this, callback).read(this);
	}

	public void readSecondaryPasscode(int passcodeNumber, MLCommandCallback<String[]> callback) {
		new SecondaryPasscode(passcodeNumber, null, this, callback).read(this);
	}

	public void writePrimaryPasscode(String[] passcodes, MLCommandCallback<String[]> callback) {
		new PrimaryPasscode(passcodes, this, callback).write(this);
	}

	public void writeSecondaryPasscode(int passcodeNumber, String[] passcodes, MLCommandCallback<String[]> callback) {
		new SecondaryPasscode(passcodeNumber, passcodes, this, callback).write(this);
	}

	/**
	 * Reads the RSSI of the product
	 */
	public void readRssi(MLCommandCallback<Integer> callback) {
		// No command is queued; the callback waits in the manager's pending RSSI list.
		this.getManager().rssiPendingCallbackList.add(callback);
	}

	/**
	 * Gets the current mechanism options based on product features and characteristics
	 */
	public MechanismOptions[] mechanismOptions() {
		// Returns an empty array until the memory map is known. Secondary is offered only when the
		// map lists the UnlockSecondaryLock command.
		return (this.manager.memoryMap == null)
			? new MechanismOptions[] {}
			: this.manager.memoryMap.hasCommand(CommandType.UnlockSecondaryLock)
				? new MechanismOptions[] { MechanismOptions.Primary, MechanismOptions.Secondary }
				: new MechanismOptions[] { MechanismOptions.Primary };
	}

	//endregion

	//region Private Product Commands

	public void readIsDeadboltLeftHanded(MLCommandCallback<Boolean> callback) {
		new IsDoorLeftHanded(this, callback).read(this);
	}

	public void readIsForcedRelockEnabled(MLCommandCallback<Boolean> callback) {
		new IsForcedRelockEnabled(this, callback).read(this);
	}

	public void setIsForcedRelockEnabled(boolean value, MLCommandCallback<Boolean> callback) {
		new IsForcedRelockEnabled(value, this, callback).write(this);
	}

	public void readIsDoorPositionSensorEnabled(MLCommandCallback<Boolean> callback) {
		new IsDoorPositionSensorEnabled(this, callback).read(this);
	}

	public void setDeadboltLeftHanded(boolean value, MLCommandCallback<Boolean> callback) {
		new IsDoorLeftHanded(value, this, callback).write(this);
	}

	public void setIsDoorPositionSensorEnabled(boolean value, MLCommandCallback<Boolean> callback) {
		new IsDoorPositionSensorEnabled(value, this, callback).write(this);
	}

	//endregion

	//region Convenience Commands

	/**
	 * Unlock with timeout
	 */
	public void unlock(MechanismOptions mechanism, int unlockTimeoutSeconds, MLCommandCallback<String> callback) {
		// The pending state is set before queuing, and the callback reverts it if the command
		// fails.
		this.lockState.transitionPendingUnlocked(mechanism);

		MLCommandCallback<String> unlockCommandCallback = new UnlockCommandCallback(unlockTimeoutSeconds, callback, this, mechanism);

		// Any mechanism other than Primary is sent as a secondary unlock.
		BaseCommand command = (mechanism == MechanismOptions.Primary)
			? new UnlockPrimaryLock(unlockTimeoutSeconds, unlockCommandCallback)
			: new UnlockSecondaryLock(unlockTimeoutSeconds, unlockCommandCallback);

		this.getManager().queueCommand(command);
	}

	/**
	 * Unlocks the mechanism using the lock's internal timeout value
	 */
	public void unlock(MechanismOptions mechanism, MLCommandCallback<String> callback) {
		this.lockState.transitionPendingUnlocked(mechanism);

		// The lock's own timeout is read first. If the read fails or yields null, the unlock still
		// proceeds with a timeout of 0.
		this.readUnlockTimeout((timeout, error) -> this.unlockWithTimeout(mechanism, callback, timeout, error));
	}

	/**
	 * Unlock primary
	 */
	public void unlock(int unlockTimeoutSeconds, MLCommandCallback<String> callback) {
		this.unlock(MechanismOptions.Primary, unlockTimeoutSeconds, callback);
	}

	//endregion

	public LockState state() {
		return this.lockState.value();
	}

	@Override
	public void onChanged(LockState value) {
		// The delegate is optional, so state changes are dropped when it is null.
		if (this.delegate != null) {
			this.delegate.onLockStateChange(this, value);
		}
	}

	/**
	 * A builder for MLProduct instances.
	 */
	public static class MLProductBuilder {

		/**
		 * Product's device ID
		 */
		private final String deviceId;

		/**
		 * Product's delegate
		 */
		private final IMLProductDelegate delegate;

		/**
		 * Product's access profile.
		 */
		private String accessProfile;

		/**
		 * Product's expected firmware version.
		 */
		private Integer expectedFirmwareVersion;

		/**
		 * Region which the product belongs to.
		 */
		private String region = MLRegion.NorthAmerica.getValue();

		/**
		 * Whether to disconnect after every command.
		 */
		private boolean autoDisconnect;

		/**
		 * TimeStrategy for the product to use.
		 */
		private TimeManagementStrategy timeManagementStrategy;

		/**
		 * Builder
		 */
		public MLProductBuilder(String deviceId, IMLProductDelegate delegate) {
			this.deviceId = deviceId;
			this.delegate = delegate;
		}

		/**
		 * Sets the Access Profile that corresponds to this product.
		 *
		 * @param accessProfile - Must correspond to this specific product.
		 * @return MLProductBuilder - self
		 */
		public MLProductBuilder accessProfile(String accessProfile) {
			this.accessProfile = accessProfile;
			return this;
		}

		/**
		 * Sets the expected firmware version to what the library expects this product to have.
		 *
		 * @param expectedFirmwareVersion - Any expected value.
		 * @return MLProductBuilder - self
		 */
		public MLProductBuilder expectedFirmwareVersion(Integer expectedFirmwareVersion) {
			this.expectedFirmwareVersion = expectedFirmwareVersion;
			return this;
		}

		/**
		 * Sets the currently set region. Defaults to NorthAmerica.
		 *
		 * @param region - Region value parsed with MLRegion.fromString
		 * @return MLProductBuilder - self
		 */
		public MLProductBuilder region(String region) {
			this.region = region;
			return this;
		}

		/**
		 * Whether the library should disconnect from the device after every command. Defaults to false
		 *
		 * @param autoDisconnect - true if library should disconnect after every command.
		 * @return MLProductBuilder - self
		 */
		public MLProductBuilder autoDisconnect(boolean autoDisconnect) {
			this.autoDisconnect = autoDisconnect;
			return this;
		}

		/**
		 * Sets the time management strategy
		 *
		 * @param timeManagementStrategy - strategy for the product to use
		 * @return MLProductBuilder - self
		 */
		public MLProductBuilder requiresTrustedTime(TimeManagementStrategy timeManagementStrategy){
			this.timeManagementStrategy = timeManagementStrategy;
			return this;
		}

		/**
		 * Builds an MLProduct from the data in this builder.
		 *
		 * @return MLProduct - built with the data from this Builder.
		 */
		public MLProduct build() {
			// The private constructor reads every field through the static accessors below.
			return new MLProduct(this);
		}

		/**
		 * Accessor for autoDisconnect.
		 *
		 * @return boolean
		 */
		public static boolean isAutoDisconnect(MLProductBuilder builder) {
			return builder.autoDisconnect;
		}

		/**
		 * Accessor for the access profile.
		 *
		 * @return String
		 */
		public static String getAccessProfile(MLProductBuilder builder) {
			return builder.accessProfile;
		}

		/**
		 * Accessor for the product delegate.
		 *
		 * @return IMLProductDelegate
		 */
		public static IMLProductDelegate getDelegate(MLProductBuilder builder) {
			return builder.delegate;
		}

		/**
		 * Accessor for region.
		 *
		 * @return String
		 */
		public static String getRegion(MLProductBuilder builder) {
			return builder.region;
		}

		/**
		 * Accessor for the device ID.
		 *
		 * @return String
		 */
		public static String getDeviceId(MLProductBuilder builder) {
			return builder.deviceId;
		}

		/**
		 * Accessor for the expected firmware version.
		 *
		 * @return Integer
		 */
		public static Integer getExpectedFirmwareVersion(MLProductBuilder builder) {
			return builder.expectedFirmwareVersion;
		}

		/**
		 * Accessor for the time strategy.
		 *
		 * @return TimeManagementStrategy
		 */
		public static TimeManagementStrategy getTimeManagementStrategy(MLProductBuilder builder) {
			return builder.timeManagementStrategy;
		}
	}

    /**
     * Private constructor which configures a product based on a builder
     * @param builder builder
     */
    private MLProduct(MLProductBuilder builder) {
        super();
        // The manager must exist before setAccessProfile writes the key and profile into it.
        this.manager = new ProductManager(this);

        this.deviceId = MLProductBuilder.getDeviceId(builder);

        // This may be null if the builder never set a version.
        this.expectedFirmwareVersion = MLProductBuilder.getExpectedFirmwareVersion(builder);
        this.autoDisconnect = MLProductBuilder.isAutoDisconnect(builder);

        this.setAccessProfile(MLProductBuilder.getAccessProfile(builder));

        this.delegate = MLProductBuilder.getDelegate(builder);
        this.region = MLRegion.fromString(MLProductBuilder.getRegion(builder));

        // This overwrites the TrustUserTime default, with null when the builder left it unset.
        this.timeManagementStrategy = MLProductBuilder.getTimeManagementStrategy(builder);

        this.lockState = new LockStateManager(this);
    }

    /**
     * Static bridge that lets UnlockCommandCallback reach the private unlock handler.
     */
    public static void forwardUnlockResult(int duration, MLCommandCallback callback, MLProduct product, MechanismOptions mechanismOptions, Exception error, String result) {
        product.onUnlockResult(mechanismOptions, callback, duration, result, error);
	}

	/**
	 * Static bridge that lets DisconnectUnlockCallback reach the private success handler.
	 */
	public static void forwardDisconnectUnlock(int duration, MLCommandCallback callback, MLProduct product, MechanismOptions mechanismOptions, Exception error, String result) {
        product.onUnlockSuccess(duration, mechanismOptions, callback, result, error);
	}

	private void onUnlockSuccess(int duration, MechanismOptions mechanismOptions, MLCommandCallback callback, String result, Exception error) {
    	// Locks without an unlock timeout setting report no timeout
    	boolean canHasUnlock = this.manager.memoryMap.hasSetting(SettingType.UnlockTimeout);
    	// Example: with the setting present, 30 stays 30; without it, 30 becomes 0.
    	int translatedDuration = canHasUnlock ? duration : 0;
        this.lockState.transitionUnlocked(mechanismOptions, translatedDuration);
        // The disconnect's result and error are not passed on, so the caller always receives
        // "Success".
        callback.result("Success", null);
    }

    private void onUnlockResult(MechanismOptions mechanismOptions, MLCommandCallback callback, int unlockTimeoutSeconds, String result, Exception error) {
        if (error != null) {
            // On failure the pending unlock is reverted before the caller is told, so the reported
            // state never stays pending.
            this.lockState.transitionCancelPendingUnlock(mechanismOptions);

            callback.result(null, error);
			return;
        }

        // The unlocked state is recorded only after this disconnect completes, through
        // DisconnectUnlockCallback.
        this.disconnect(MLDisconnectType.None, new DisconnectUnlockCallback(unlockTimeoutSeconds, callback, this, mechanismOptions));
    }

    private void unlockWithTimeout(MechanismOptions mechanismOptions, MLCommandCallback callback, Integer timeout, Exception error) {
        // A null timeout becomes 0.
        this.unlock(mechanismOptions, (timeout != null) ? timeout : 0, callback);
    }
}
