/*
 * Turns a Retrofit response body into a typed object with Gson, after checking a status envelope
 * first. convert reads the whole body into one string and parses it as BaseBean. Any state other
 * than 200 closes the body and throws ApiException carrying the reply's message and state.
 * Otherwise the same string is parsed again through the typed adapter, and the body is closed in a
 * finally block.
 */
package com.cyvinex.takeoutrunner.gsonconverter;

import com.cyvinex.takeoutrunner.api.ApiException;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() consumes the body stream, so the text is kept here and reused for the second,
        // typed parse below.
        String response = value.string();
        BaseBean baseBean = gson.fromJson(response, BaseBean.class);

        // Example: a reply with state 401 never reaches the adapter; a reply with state 200 goes
        // on to the typed parse.
        if (baseBean.getState() != 200) {
            value.close();
            throw new ApiException(baseBean.getMsg(),baseBean.getState());
        }

        try {
            MediaType contentType = value.contentType();
            // Falls back to UTF-8 when there is no content type or it names no charset, so
            // encoding and decoding below use one matching charset.
            Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
            // Re-encodes the cached string into a stream because the adapter reads from a
            // JsonReader, not from a String.
            ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes(charset)) ;
            InputStreamReader reader  = new InputStreamReader(bais,charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
