/*
 * Stand-in for the data-share provider app, a separate program on the device that is not
 * rebuilt here. Its call() answers a Bundle whose "result" is a JSON object made from what it
 * received: "code" 1000, "method", "uri" (the arg) and each extra, a map as a JSON object.
 * Its other ContentProvider methods do nothing.
 */
package com.example.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.jalvoza.datashare.utils.DataShareHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DataShareProvider extends ContentProvider {
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", DataShareHelper.IC_CODE_SUCCESS);
        result.put("method", method);
        result.put("uri", arg);
        for (String key : extras.keySet()) {
            result.put(key, extras.get(key));
        }
        Bundle answer = new Bundle();
        answer.putString("result", new JSONObject(result).toString());
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
