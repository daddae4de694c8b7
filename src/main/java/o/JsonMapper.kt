package o

import com.google.gson.Gson

/** Reads the JSON body of a broker message (Gson's fromJson). */
class JsonMapper {
    private val gson = Gson()

    fun <T> read(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
