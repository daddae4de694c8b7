/* Stand-in for Google Play Core's in-app update library (see AppUpdateManagerFactory). */
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    private final int appUpdateType;
    private final boolean allowAssetPackDeletion;

    private AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    /** AppUpdateType: 0 flexible, 1 immediate. */
    public int appUpdateType() {
        return appUpdateType;
    }

    public boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return newBuilder(appUpdateType).build();
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder(appUpdateType);
    }

    public static final class Builder {
        private int appUpdateType;
        private boolean allowAssetPackDeletion;

        Builder(int appUpdateType) {
            this.appUpdateType = appUpdateType;
        }

        public Builder setAppUpdateType(int appUpdateType) {
            this.appUpdateType = appUpdateType;
            return this;
        }

        public Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
            this.allowAssetPackDeletion = allowAssetPackDeletion;
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(appUpdateType, allowAssetPackDeletion);
        }
    }
}
