package com.evvelix.enterprise.vaultenterprise.utils

/** An alert of a title and a message (string resources), with the default action button. */
fun MLAlert(title: Int, message: Int): MLAlert = MLAlert().apply {
    titleResourceId = title
    subtitleResourceId = message
}
