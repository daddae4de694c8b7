package service

/**
 * The servers the Bluetooth jobs report to: [url] is the placeholder host, and with the API setting
 * (ApiModule.API_URL_PROPERTY) set, the server is served under [localPath] of that address.
 */
enum class Backend(val url: String, val localPath: String) {
    DEFAULT("https://problemhandler.example/", "/problemhandler/"),
}
