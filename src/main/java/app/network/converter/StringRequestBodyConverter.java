package app.network.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * String request body converter
 */
public class StringRequestBodyConverter implements Converter<String, RequestBody> {
    public static final MediaType
            MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        writer.write(value);
        // Closing flushes the encoder into the buffer before its bytes are read into the body.
        writer.close();

        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
