/*
 * Serializes a map into a JSON request body labelled application/json; charset=utf-8, with
 * org.json's JSONObject in toJsonBody and Gson in toGsonBody.
 */
package app.api;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Map;

import org.json.JSONObject;

public class JsonBody {

    public static RequestBody toJsonBody(Map<?, ?> dataMap) {
        JSONObject jsonObject = new JSONObject(dataMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }
    public static RequestBody toGsonBody(Map<?, ?> dataMap) {
        // A fresh Gson with default settings is built on every call.
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(dataMap));
    }

}
