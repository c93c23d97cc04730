/*
 * Fetches one sheet synchronously over HTTP and parses the response body as a JSON object. The
 * sheet name is appended to Constant.MAIN_URL, and any I/O or JSON failure returns null.
 */
package com.evvodex.util;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public static JSONObject getDataFromWeb(String sheet) {
        JSONObject jsonObject = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Constant.MAIN_URL + sheet)
                    .build();
            // execute() blocks until the response arrives, so callers must stay off Android's main
            // thread.
            Response response = client.newCall(request).execute();
            jsonObject = new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            // Callers must check for null.
            return null;
        }
        return jsonObject;
    }
}
