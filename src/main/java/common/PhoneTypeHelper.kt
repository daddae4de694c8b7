package common

import android.content.Context
import com.evvelix.enterprise.core.model.enums.PhoneTypes
import o.PhoneTypeLabels

/** The phone types' names, in the order of PhoneTypes (the code of the n-th is n + 1). */
object PhoneTypeHelper {
    /** Each type's code to its name, in the order of PhoneTypes. */
    fun phoneTypeMap(context: Context): Map<Int, String> =
        PhoneTypes.values().associate { it.code to PhoneTypeLabels.label(it, context) }
}
