package o;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the signed-in user's password change (inferFromValueType.read): the current password and
 * the new one, in ProfileRepository's (name, value) order.
 */
public final class NavigatorState {
    @SerializedName("currentPassword")
    public final String currentPassword;
    @SerializedName("newPassword")
    public final String newPassword;

    public NavigatorState(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
