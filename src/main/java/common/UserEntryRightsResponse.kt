package common

import com.evvelix.enterprise.api.entity.UserEntryRightListItem
import com.google.gson.annotations.SerializedName

/** The answer of entryrights/list: a user's entry rights. */
data class UserEntryRightsResponse(@SerializedName("entryRights") val entryRights: List<UserEntryRightListItem>)
