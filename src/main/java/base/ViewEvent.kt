package base

import com.evvelix.enterprise.api.util.VaultEnterpriseError

/** Something the user did on a screen, handed to its view model. */
abstract class ViewEvent {

    /** The other way: a request of the view model failed with the error type (terms of use). */
    class ErrorEvent(val errorType: VaultEnterpriseError) : ViewEvent()
}
