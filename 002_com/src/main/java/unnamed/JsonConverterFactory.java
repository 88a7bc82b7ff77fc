/*
 * A Retrofit converter factory that gives every request and response type a Gson converter,
 * whatever the annotations are. Responses are parsed from the body's character stream. Requests
 * are serialized to JSON text and sent as application/json in UTF-8.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 的 JSON 转换: 请求体与返回体都用 Gson
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for the converter, so converting each
        // response only parses.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    return adapter.fromJson(value.charStream());
                } finally {
                    // The body is closed even when parsing throws, so the connection is always
                    // released.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets toJson accept the value that Retrofit passes for the declared
        // parameter type.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(JSON, adapter.toJson(value));
            }
        };
    }
}
