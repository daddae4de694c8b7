package o;

/** The broker message JSON reader ({@link JsonMapper}) under the name that the Java callers use. */
public final class access$addEntryToBackStack {
    public <T> T read(String json, Class<T> type) {
        return new JsonMapper().read(json, type);
    }
}
