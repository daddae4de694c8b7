package modes;

/**
 * Where the new-password screen was opened from: DEFAULT after sign-in or at start (an expired or
 * reset password; the stored password is the old one), SETTINGS from the settings (the current
 * password must be typed, and the user is signed out after the change).
 */
public enum NewPasswordMode {
    DEFAULT,
    SETTINGS;

    /** The mode of the screen's activityWorkflow argument (1 is SETTINGS). */
    public static NewPasswordMode fromWorkflow(int activityWorkflow) {
        return activityWorkflow == 1 ? SETTINGS : DEFAULT;
    }
}
