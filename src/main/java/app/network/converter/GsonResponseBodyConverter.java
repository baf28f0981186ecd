/*
 * Reads a whole response body, unwraps the server's envelope and passes the resulting JSON to the
 * Gson adapter. The envelope carries reCode, reMsg, an encode flag and data. An error code yields
 * a small JSON holding the codes. A success marked as encoded yields the decrypted data, and any
 * other success keeps the raw text. Text that is not a JSON object is parsed exactly as read.
 */
package app.network.converter;

import android.text.TextUtils;

import app.network.Crypto;
import app.util.JsonParser;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Gson response body Converter
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        try {
            String rowJson = readAll(value.charStream());
            String before = rowJson;
            try {
                JSONObject jsonObject = new JSONObject(rowJson);
                String encode = JsonParser.getString(jsonObject, "encode", "");
                String data = JsonParser.getString(jsonObject, "data", "");
                String reCode = JsonParser.getString(jsonObject, "reCode", "");
                String reMsg = JsonParser.getString(jsonObject, "reMsg", "");
                // Any reCode other than the string "0" replaces the body with a map whose busCode
                // and busMsg copy reCode and reMsg. For example, reCode 1001 with reMsg x gives
                // the adapter four keys holding those two values.
                if (!"0".equals(reCode)) {
                    Map<String, String> result = new HashMap<>();
                    result.put("reCode", reCode);
                    result.put("reMsg", reMsg);
                    result.put("busCode", reCode);
                    result.put("busMsg", reMsg);
                    before = new Gson().toJson(result);
                } else if ("true".equals(encode)) {
                    // falls back to the still-encoded data when decryption fails
                    before = data;
                    try {
                        before = new String(Crypto.decrypt(data, "", ""));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    before = rowJson;
                }
                // An empty object, whether decrypted or raw, is also replaced with the code map,
                // so the entity still receives its status fields.
                if (TextUtils.equals(before, "{}")) {
                    Map<String, String> result = new HashMap<>();
                    result.put("reCode", reCode);
                    result.put("reMsg", reMsg);
                    result.put("busCode", reCode);
                    result.put("busMsg", reMsg);
                    before = new Gson().toJson(result);
                }
                return adapter.fromJson(before);
            } catch (JSONException e) {
                e.printStackTrace();
                return adapter.fromJson(rowJson);
            }
        } finally {
            // The body is closed on every path, including when the adapter throws.
            value.close();
        }
    }

    /**
     * Joins the lines without their line breaks. A read error is logged and then rethrown to the
     * caller.
     */
    private String readAll(Reader rd) throws IOException {
        BufferedReader readers = new BufferedReader(rd);
        StringBuffer buff = new StringBuffer();
        String line;
        try {
            while ((line = readers.readLine()) != null)
                buff.append(line);
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        }
        return buff.toString();
    }
}
