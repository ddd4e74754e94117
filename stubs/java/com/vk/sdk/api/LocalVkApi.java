/*
 * Replacement of the VK API server (which can't be had here), answering in process. Its data come
 * from the JSON file named by the system property vk.api.data (default stubs/vk-api.json):
 * "audio" records (id, owner_id, artist, title, duration, url), the "additional" flag and the
 * "checkUserInstall" answer. The current user is the SDK's signed-in user; with none, every
 * method answers an error. Each request is logged under the tag "VkApi".
 */
package com.vk.sdk.api;

import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalVkApi {
    private static String dataPath;
    private static JSONObject data;
    private static final List<Object> receipts = new ArrayList<>();

    private LocalVkApi() {
    }

    /** The whole answer: {"response": ...} or {"error": {"error_msg": ...}}. */
    static synchronized JSONObject answer(String method, Map<String, Object> parameters) {
        Log.v("VkApi", method + " " + parameters);
        try {
            VKAccessToken token = VKSdk.currentToken();
            if (token == null) {
                return error("User authorization failed: no access_token passed.");
            }
            load();
            int user = Integer.parseInt(token.userId);
            JSONArray audio = data.getJSONArray("audio");
            Object response;
            switch (method) {
                case "audio.get":
                    response = page(audio, parameters, user, null);
                    break;
                case "audio.search":
                    response = page(audio, parameters, null, String.valueOf(parameters.get("q")).toLowerCase(Locale.ROOT));
                    break;
                case "audio.add":
                    response = add(audio, number(parameters, "audio_id", 0), number(parameters, "owner_id", 0), user);
                    break;
                case "execute.additional":
                    response = data.optBoolean("additional");
                    break;
                case "apps.checkUserInstall":
                    response = data.opt("checkUserInstall");
                    break;
                case "apps.saveTransaction":
                    receipts.add(parameters.get("receipt"));
                    response = 1;
                    break;
                default:
                    return error("Unknown method passed: " + method);
            }
            return new JSONObject().put("response", response);
        } catch (Exception e) {
            return error(e.toString());
        }
    }

    private static void load() throws Exception {
        String path = System.getProperty("vk.api.data", "stubs/vk-api.json");
        if (!path.equals(dataPath)) {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            dataPath = path;
        }
    }

    private static JSONObject page(JSONArray audio, Map<String, Object> parameters, Integer owner, String query)
            throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < audio.length(); i++) {
            JSONObject record = audio.getJSONObject(i);
            boolean matches = owner != null ? record.getInt("owner_id") == owner
                    : (record.optString("artist") + "\n" + record.optString("title")).toLowerCase(Locale.ROOT).contains(query);
            if (matches) {
                found.put(record);
            }
        }
        int offset = number(parameters, "offset", 0);
        int count = number(parameters, "count", 100);
        JSONArray items = new JSONArray();
        for (int i = offset; i < found.length() && i < offset + count; i++) {
            items.put(found.get(i));
        }
        return new JSONObject().put("count", found.length()).put("items", items);
    }

    private static int add(JSONArray audio, int audioId, int ownerId, int user) throws JSONException {
        JSONObject original = null;
        int newId = 0;
        for (int i = 0; i < audio.length(); i++) {
            JSONObject record = audio.getJSONObject(i);
            if (record.getInt("id") == audioId && record.getInt("owner_id") == ownerId) {
                original = record;
            }
            newId = Math.max(newId, record.getInt("id") + 1);
        }
        if (original == null) {
            throw new JSONException("Access denied: no audio " + ownerId + "_" + audioId);
        }
        audio.put(new JSONObject(original.toString()).put("id", newId).put("owner_id", user));
        return newId;
    }

    private static int number(Map<String, Object> parameters, String name, int otherwise) {
        Object value = parameters.get(name);
        return value == null ? otherwise : Integer.parseInt(String.valueOf(value));
    }

    private static JSONObject error(String message) {
        try {
            // The real VK API also puts an error_code number in each error object; this one holds
            // only error_msg.
            return new JSONObject().put("error", new JSONObject().put("error_msg", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
