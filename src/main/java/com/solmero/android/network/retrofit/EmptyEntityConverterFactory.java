/*
 * Retrofit converter factory that handles only EmptyEntity responses, discarding the body and
 * returning a fresh EmptyEntity.
 */
package com.solmero.android.network.retrofit;

import com.solmero.android.network.EmptyEntity;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class EmptyEntityConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != EmptyEntity.class) {
            // Returning null lets Retrofit try the next registered factory for every other type.
            return null;
        }

        return body ->
                convertEmpty(body);

    }

    private static Object convertEmpty(ResponseBody value) throws IOException {
        // Closing the body frees its resources without reading its content.
        value.close();
        return new EmptyEntity();
    }
}
