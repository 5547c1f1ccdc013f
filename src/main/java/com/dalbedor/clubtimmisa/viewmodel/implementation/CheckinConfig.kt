package com.dalbedor.clubtimmisa.viewmodel.implementation

import config.AppConfig

/*
 * The check-in settings as the check-in view model and its steps read them. The debug screen's
 * "Use Objective historic values" switch is config.debugOverride, and its "Objective historic
 * call identifier" is stored in config.tenantId.
 */

/** True when the check-in provider is asked to replay a recorded (historic) call. */
internal fun AppConfig.useHistoricValues(): Boolean = debugOverride

/** The recorded call identifier that historic calls replay. */
internal fun AppConfig.historicCallIdentifier(): String = tenantId.orEmpty()

/** Travels departing within this many minutes (the teaser margin) are looked up for check-in. */
internal fun AppConfig.departureMargin(): Int = maxRetentionMinutes
