package common

/** Where an alert (MLDialogFragment) leads once it is answered; kept with the alert while it shows. */
class AlertNavOptions
