package app.api;

import com.google.gson.Gson;

import d.b0;
import d.v;

import java.util.Map;

import org.json.JSONObject;

public class JsonBody {

    public static b0 toJsonBody(Map<?, ?> dataMap) {
        JSONObject jsonObject = new JSONObject(dataMap);
        return b0.d(v.c("application/json; charset=utf-8"), jsonObject.toString());
    }
    public static b0 toGsonBody(Map<?, ?> dataMap) {
        Gson gson = new Gson();
        return b0.d(v.c("application/json; charset=utf-8"),gson.toJson(dataMap));
    }

}
