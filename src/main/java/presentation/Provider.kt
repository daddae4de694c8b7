package presentation

/** Where the access codes screen goes: back, or to the editing of the code picked. */
interface Provider {
    fun goBack()

    fun gotoEditCode()
}
