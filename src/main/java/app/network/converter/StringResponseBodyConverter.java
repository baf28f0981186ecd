/*
 * Returns the whole response body as a string decoded by OkHttp, and closes the body afterwards
 * even if reading fails.
 */
package app.network.converter;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

/**
 * String response body Converter
 */
public class StringResponseBodyConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
