/*
 * Replaces Retrofit's stock Gson converter factory, so every response body, whatever its declared
 * type, is parsed by GsonResponseBodyConverter with a Gson adapter for that type. No request body
 * converter is overridden, and the shown calls send form fields and multipart parts.
 */
package com.cyvinex.takeoutrunner.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands every reply to GsonResponseBodyConverter, which checks the envelope's state first.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * A default Gson maps field names one to one onto JSON keys, which is why the beans use the
     * server's key names.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
