/*
 * Replacement for UriProviderHelper of the maker's common library, which no registry serves:
 * only the members that DataShareHelper calls. It reaches the data-share provider app through
 * ContentResolver.call on content://<provider package>, method "query" or "route", with the
 * uri as arg, and hands the "result" string of the answer on unchanged, or null when nothing
 * answers.
 */
package com.jalvoza.libdev.common.utils;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;

public class UriProviderHelper {
    private static String sProviderPackage;

    public static void initProviderPackage(String providerPackage) {
        sProviderPackage = providerPackage;
    }

    public static void query(String uri, IUriResult result, int type) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        call("query", uri, extras, result);
    }

    public static void route(String uri, IUriResult result) {
        call("route", uri, new Bundle(), result);
    }

    public static void route(String uri, HashMap<String, Object> param, IUriResult result) {
        Bundle extras = new Bundle();
        extras.putSerializable("param", param);
        call("route", uri, extras, result);
    }

    private static void call(String method, String uri, Bundle extras, IUriResult result) {
        String answer = null;
        if (sProviderPackage != null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                Bundle bundle = app.getContentResolver()
                        .call(Uri.parse("content://" + sProviderPackage), method, uri, extras);
                if (bundle != null) {
                    answer = bundle.getString("result");
                }
            } catch (Exception e) {
                // No such provider, or the call failed: the answer stays null.
            }
        }
        result.onUriResult(answer);
    }

    public interface IUriResult {
        void onUriResult(String result);
    }
}
