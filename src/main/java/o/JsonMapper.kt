package o

import com.google.gson.Gson

/** Reads the JSON body of a broker message (Gson's fromJson) under the names its callers use. */
class JsonMapper {
    private val gson = Gson()

    fun <T> read(json: String, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> parse(json: String, type: Class<T>): T = read(json, type)

    fun <T> get(json: String, type: Class<T>): T = read(json, type)
}

typealias ServiceLocator = JsonMapper
