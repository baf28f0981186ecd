package app.network.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A RequestBody that sends a prebuilt JSON string as UTF-8 and keeps that string readable through
 * getContent.
 */
public class JsonRequestBody extends RequestBody {

    public String content;
    public JsonRequestBody(String content) {
        this.content = content;
    }

    public static RequestBody create(String content) {
      return new JsonRequestBody(content);
    }

    public static final MediaType MEDIA_TYPE =  MediaType.get("application/json; charset=utf-8");
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public String getContent() {
        return content;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return MEDIA_TYPE;
    }

    @Override
    public void writeTo(@NonNull okio.BufferedSink sink) throws IOException {
        // The content is only checked when the body is written. A null string is accepted at
        // construction and fails only at send time.
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        byte[] b = content.getBytes(UTF_8);
        // This range check always passes, because the offset is 0 and the count equals the array
        // length.
        okhttp3.internal.Util.checkOffsetAndCount(b.length, 0L, b.length);
        sink.write(b, 0, b.length);
    }
}
