package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON to and from objects (Gson); fromJson returns null for text it can't read.
 */
public class JsonConverter {

    private static final JsonConverter instance = new JsonConverter();
    private final Gson gson = new Gson();

    public static JsonConverter getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** A collection of elements, e.g. fromJson(json, ArrayList.class, CFBankCardList.class). */
    public <T> T fromJson(String json, Class<T> collectionType, Class<?> elementType) {
        try {
            return gson.fromJson(json, TypeToken.getParameterized(collectionType, elementType).getType());
        } catch (Exception e) {
            return null;
        }
    }
}
