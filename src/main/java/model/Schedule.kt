package model

import com.evvelix.enterprise.core.model.Authorization

/** What the scanner's access checks start from: the signed-in authorization ([details]). */
data class Schedule(val details: Authorization?)
