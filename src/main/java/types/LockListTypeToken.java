package types;

import com.evvelix.common.model.LockWearableDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of the locks list the phone sends in its /locks data item.
 */
public final class LockListTypeToken extends TypeToken<List<LockWearableDTO>> {
}
