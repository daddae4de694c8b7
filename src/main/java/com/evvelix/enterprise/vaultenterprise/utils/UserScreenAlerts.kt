package com.evvelix.enterprise.vaultenterprise.utils

import android.content.Context
import android.os.Parcelable
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/*
 * The alerts and formats of the user screens, under the names they use in this package.
 */

/**
 * An alert by the names the user screens give its parts: title (titleId), message (messageId,
 * subtitle), the action button's text (positiveButton), the data handed to the action (data,
 * optionalData) and whether a cancel button shows (showCancel).
 */
fun MLAlert(
    title: Int? = null,
    message: Int? = null,
    subtitle: Int? = null,
    titleId: Int? = null,
    messageId: Int? = null,
    positiveButton: Int? = null,
    data: Parcelable? = null,
    optionalData: Parcelable? = null,
    showCancel: Boolean = false
): MLAlert = MLAlert().apply {
    titleResourceId = title ?: titleId
    subtitleResourceId = message ?: messageId ?: subtitle
    actionTextResourceId = positiveButton
    parcelData = data ?: optionalData
    cancelBtnEnabled = showCancel
}

/** A date as the user reads it, e.g. "Mar 5, 2030" (in the time's own zone). */
fun ZonedDateTime.formatDate(context: Context): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(context.resources.configuration.locales[0]))

/** The time of day of an end date, e.g. "5:30 PM". */
fun endTimeLabel(context: Context, endDate: ZonedDateTime): String =
    endDate.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(context.resources.configuration.locales[0]))
