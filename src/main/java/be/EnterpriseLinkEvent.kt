package be

import ne.AnalyticsEvent

/** The user opened the web portal from the time window step. */
object EnterpriseLinkEvent : AnalyticsEvent("ENTERPRISE_LINK")
