package com.evvelix.enterprise.vaultenterprise.utils

/** An alert of a title and a message (string resources), with the default action button. */
fun MLAlert(title: Int, message: Int): MLAlert = MLAlert().apply {
    titleResourceId = title
    subtitleResourceId = message
}

/**
 * An alert with all its settings but the background tap (which does not close it); a text not
 * given (null) is empty.
 */
fun MLAlert(
    titleResourceId: Int?,
    title: String?,
    subtitleResourceId: Int?,
    subtitle: String?,
    cancelTextResourceId: Int?,
    cancelText: String?,
    actionTextResourceId: Int?,
    actionText: String?,
    actionButtonEnabled: Boolean,
    parcelData: android.os.Parcelable?,
    actionTextResourceId2: Int?,
    actionText2: String?,
    actionButton2Enabled: Boolean,
    cancelBtnEnabled: Boolean,
    type: MLAlert.AlertType?,
    shareText: String?,
    rawDirectionalCode: String?,
): MLAlert = MLAlert(
    titleResourceId, title.orEmpty(), subtitleResourceId, subtitle.orEmpty(), cancelTextResourceId, cancelText.orEmpty(),
    actionTextResourceId, actionText.orEmpty(), actionButtonEnabled, parcelData, actionTextResourceId2, actionText2.orEmpty(),
    actionButton2Enabled, cancelBtnEnabled, false, type, shareText, rawDirectionalCode,
)
