package o;

import com.evvelix.enterprise.api.entity.ConnectedLockListItem;
import com.evvelix.enterprise.api.entity.CreateEntryRightRequest;
import com.evvelix.enterprise.api.entity.CreateUserRequest;
import com.evvelix.enterprise.api.entity.CustomerListItem;
import com.evvelix.enterprise.api.entity.GroupHistoryItem;
import com.evvelix.enterprise.api.entity.EditUserRequest;
import com.evvelix.enterprise.api.entity.GroupListItem;
import com.evvelix.enterprise.api.entity.MLListResponse;
import com.evvelix.enterprise.api.entity.RegionInfo;
import com.evvelix.enterprise.api.entity.SignInRequest;
import com.evvelix.enterprise.api.entity.SignInResponse;
import com.evvelix.enterprise.api.entity.UserEntryRightListItem;
import com.evvelix.enterprise.core.model.EntryRight;
import com.evvelix.enterprise.core.model.User;
import com.evvelix.enterprise.core.model.CustomerIdsRequest;
import com.evvelix.enterprise.core.model.UserListItem;
import com.evvelix.enterprise.vaultenterprise.repository.RegionInfoRequest;

import common.ActivateDeviceRequest;
import common.ActivateDeviceResponse;
import common.DeviceEntryRightsRequest;
import common.DeviceEntryRightsResponse;
import common.DeviceGroupAssignmentRequest;
import common.DeviceIdRequest;
import common.DeviceSettingsRequest;
import common.TemporaryCodeRequest;
import common.TemporaryCodeResponse;
import common.EntryRightIdRequest;
import common.EntryRightsRequest;
import common.GroupAssignmentRequest;
import common.PasswordResetRequest;
import common.RemoveDeviceRequest;
import common.UpdateDeviceRequest;
import common.UserIdRequest;
import common.UserValidationRequest;
import common.UserValidationResponse;
import common.UserEntryRightsResponse;

import fe.TermsAcceptanceRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import kotlin.Unit;
import me.UserDetailItem;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The VE mobile API (the "veMobileApiClientNA" / "veMobileApiClientEU" of ApiModule; RegionManager
 * hands out the one of the stored region). Each method carries the name its callers use. The token
 * is the session token of a sign-in, sent in the Authorization header. An error answers with an
 * HTTP error status and a body {"error": "&lt;VaultEnterpriseError name&gt;", "message": "..."},
 * which ApiError.from turns into the app's error type.
 */
public interface inferFromValueType {
    /** POST account/signin: a session for the customer account, e-mail and password. */
    @POST("account/signin")
    Observable<SignInResponse> authorize(@Body SignInRequest request);

    /** POST account/password-reset: mails a password reset to the user ("account\bemail"). */
    @POST("account/password-reset")
    Completable MediaBrowserCompat$CustomActionResultReceiver(@Body getNameForNavigator$navigation_common_release request);

    /** POST profile/terms: the signed-in user accepts the terms of use (the body is empty). */
    @POST("profile/terms")
    Completable write(@Header("Authorization") String token, @Body Unit body);

    /** POST profile/terms: the signed-in user accepts the terms of use, with the marketing opt-in. */
    @POST("profile/terms")
    Completable acceptTerms(@Header("Authorization") String token, @Body TermsAcceptanceRequest request);

    /** POST profile/password: the signed-in user changes the password. */
    @POST("profile/password")
    Completable read(@Header("Authorization") String token, @Body NavigatorState request);

    /** POST users/validate: whether the e-mail's user may get an entry right to the device. */
    @POST("users/validate")
    Observable<UserValidationResponse> validateUser(@Header("Authorization") String token, @Body UserValidationRequest request);

    /** POST users: the signed-in customer's users (their uiName and isFavorite are the app's own). */
    @POST("users")
    Observable<MLListResponse<UserListItem>> RemoteActionCompatParcelizer(@Header("Authorization") String token, @Body Navigation$$ExternalSyntheticLambda0 request);

    /** POST users/details: one user of the signed-in customer, as the details screen shows it. */
    @POST("users/details")
    Observable<UserDetailItem> getUserDetails(@Header("Authorization") String token, @Body UserIdRequest request);

    /** POST users/create: a new user of the signed-in customer (answers the user's details). */
    @POST("users/create")
    Observable<UserDetailItem> createUser(@Header("Authorization") String token, @Body CreateUserRequest request);

    /** POST users/edit: the user's name, e-mail, notes, phone numbers, admin and active flags and end date. */
    @POST("users/edit")
    Completable editUser(@Header("Authorization") String token, @Body EditUserRequest request);

    /** POST entryrights/list: the entry rights of a user. */
    @POST("entryrights/list")
    Observable<UserEntryRightsResponse> getEntryRights(@Header("Authorization") String token, @Body EntryRightsRequest request);

    /** POST groups: the groups of the signed-in customer. */
    @POST("groups")
    Observable<MLListResponse<GroupListItem>> getGroups(@Header("Authorization") String token);

    /** POST logs: what the users of the signed-in customer did, oldest first. */
    @POST("logs")
    Observable<MLListResponse<com.evvelix.enterprise.vaultenterprise.viewmodel.users.UserHistoryItem>> getLogs(@Header("Authorization") String token);

    @POST("users/delete")
    Completable deleteUser(@Header("Authorization") String token, @Body UserIdRequest request);

    /** POST users/groups: the groups the user belongs to (replaces the user's groups). */
    @POST("users/groups")
    Completable updateUserGroups(@Header("Authorization") String token, @Body GroupAssignmentRequest request);

    /** POST users/password-reset: an administrator sends a user a password reset. */
    @POST("users/password-reset")
    Completable resetPassword(@Header("Authorization") String token, @Body PasswordResetRequest request);


    /** POST entryrights/device: the entry rights that users hold to the device. */
    @POST("entryrights/device")
    Observable<DeviceEntryRightsResponse> getDeviceEntryRights(@Header("Authorization") String token, @Body DeviceEntryRightsRequest request);

    /** POST entryrights/create: gives the user an entry right to the device (no time window: unlimited). */
    @POST("entryrights/create")
    Observable<UserEntryRightListItem> createEntryRight(@Header("Authorization") String token, @Body CreateEntryRightRequest request);

    /** POST entryrights/update: a new time window for the entry right. */
    @POST("entryrights/update")
    Observable<UserEntryRightListItem> updateEntryRight(@Header("Authorization") String token, @Body EntryRight request);

    @POST("entryrights/delete")
    Completable deleteEntryRight(@Header("Authorization") String token, @Body EntryRightIdRequest request);

    /** POST customers: the signed-in user's permissions and role schedules in each of the customers. */
    @POST("customers")
    Observable<MLListResponse<CustomerListItem>> fetchWith(@Header("Authorization") String token, @Body CustomerIdsRequest request);

    /** POST customers/regioninfo: where a customer space is served. */
    @POST("customers/regioninfo")
    Observable<RegionInfo> getRegionInfo(@Header("Authorization") String token, @Body RegionInfoRequest request);

    /** POST devices/remove: removes the device from the signed-in user's account. */
    @POST("devices/remove")
    Completable remove(@Header("Authorization") String token, @Body RemoveDeviceRequest request);

    /** POST devices: the devices of the signed-in user's customer space. */
    @POST("devices")
    Observable<MLListResponse<ConnectedLockListItem>> getDevices(@Header("Authorization") String token);

    /** POST devices/details: one device as the list names it. */
    @POST("devices/details")
    Observable<ConnectedLockListItem> getDeviceDetails(@Header("Authorization") String token, @Body DeviceIdRequest request);

    /** POST devices/update: a new name and notes for the device; answers the device as stored. */
    @POST("devices/update")
    Observable<ConnectedLockListItem> updateDevice(@Header("Authorization") String token, @Body UpdateDeviceRequest request);

    /** POST devices/groups: the groups that hold the device (replaces them); answers the device as stored. */
    @POST("devices/groups")
    Observable<ConnectedLockListItem> updateDeviceGroups(@Header("Authorization") String token, @Body DeviceGroupAssignmentRequest request);

    /** POST devices/activate: activates a device (its device id and activation code) for the signed-in user's customer space. */
    @POST("devices/activate")
    Observable<ActivateDeviceResponse> activateDevice(@Header("Authorization") String token, @Body ActivateDeviceRequest request);

    /** POST devices/logs: the device's history, the events of its log (newest first or in any order). */
    @POST("devices/logs")
    Observable<MLListResponse<GroupHistoryItem>> getDeviceLogs(@Header("Authorization") String token, @Body DeviceIdRequest request);

    /**
     * POST devices/settings: asks for new settings of the device (codes, their nicknames, the
     * auto-relock delay); answers the device as stored, the settings still pending until the lock
     * takes them.
     */
    @POST("devices/settings")
    Observable<ConnectedLockListItem> updateDeviceSettings(@Header("Authorization") String token, @Body DeviceSettingsRequest request);

    /** POST devices/tempcode: a temporary code of the device for a time slot. */
    @POST("devices/tempcode")
    Observable<TemporaryCodeResponse> getTemporaryCode(@Header("Authorization") String token, @Body TemporaryCodeRequest request);
}
