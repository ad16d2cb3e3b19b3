/*
 * Robolectric tests of DataShareHelper against a provider registered under com.example.provider,
 * whose answer echoes the method, the uri and each extra back as JSON. setUp clears the helper's
 * static context so that every test can bind afresh. route() binds, makes one call and checks the
 * success code, the route method, the uri and chosen param fields, and answer() turns a callback
 * into a return value.
 */
package com.jalvoza.datashare.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.provider.DataShareProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DataShareHelperTest {
    private static final String PROVIDER = "com.example.provider";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // init binds once per process; each test starts unbound.
        Field context = DataShareHelper.class.getDeclaredField("sContext");
        // The field is static, so set takes a null target, and setAccessible lets the reflective
        // write pass access checks whatever the field's visibility.
        context.setAccessible(true);
        context.set(null, null);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DataShareProvider.class, PROVIDER);
    }

    private static String answer(Consumer<DataShareHelper.ICallback> call) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals, and "no answer" tells a callback that never ran apart from one handed null.
        final String[] got = {"no answer"};
        // Only a callback fired before accept returns is seen here.
        call.accept(result -> got[0] = result);
        return got[0];
    }

    /** Binds the provider, makes the call and checks that it reached the route with these param fields. */
    private JSONObject route(String uri, Consumer<DataShareHelper.ICallback> call, String... fields) throws Exception {
        DataShareHelper.init(app, PROVIDER);
        JSONObject result = new JSONObject(answer(call));
        assertEquals(DataShareHelper.IC_CODE_SUCCESS, result.getInt("code"));
        assertEquals("route", result.getString("method"));
        assertEquals(uri, result.getString("uri"));
        // Fields come as name/value pairs, so "url", "u" checks that param.url equals "u"; an odd
        // count would index past the end at i + 1.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i + 1], result.getJSONObject("param").getString(fields[i]));
        }
        return result;
    }

    @Test
    public void initBindsOnlyTheFirstValidPackage() throws Exception {
        DataShareHelper.init(null, PROVIDER);
        DataShareHelper.init(app, "");
        // A null application and an empty package both leave the helper unbound.
        assertNull(DataShareHelper.getContext());
        DataShareHelper.init(app, PROVIDER);
        DataShareHelper.init(app, "com.example.other");
        // The later init with another package does not rebind, and the success answer below shows
        // that calls still reach PROVIDER.
        assertEquals(app, DataShareHelper.getContext());
        JSONObject result = new JSONObject(answer(DataShareHelper::getUserInfo));
        assertEquals(DataShareHelper.IC_CODE_SUCCESS, result.getInt("code"));
    }

    @Test
    public void getUserInfoHandsOnTheProviderAnswer() throws Exception {
        DataShareHelper.init(app, PROVIDER);
        String raw = answer(DataShareHelper::getUserInfo);
        JSONObject result = new JSONObject(raw);
        assertEquals("query", result.getString("method"));
        assertEquals("data.app.partner-user-sub", result.getString("uri"));
        assertEquals(1, result.getInt("type"));
        // Re-serializing the parsed answer gives back raw, so the callback got the provider's
        // string without reformatting.
        assertEquals(result.toString(), raw);
    }

    @Test
    public void screensReachTheirRoutes() throws Exception {
        route("router.app.login", DataShareHelper::openLogin);
        route("router.payment.main", DataShareHelper::openPaymentMain);
        route("router.payment.open-vip", DataShareHelper::openPaymentVip);
    }

    @Test
    public void openWebViewSendsPageAndTitleBar() throws Exception {
        JSONObject webView = route("router.app.webview", cb -> DataShareHelper.openWebView("u", "t", "h", cb),
                "url", "u", "title", "t", "header", "h");
        // The caller passes no title bar flag, so the helper itself sends it as true.
        assertTrue(webView.getJSONObject("param").getBoolean("showTitleBar"));
    }

    @Test
    public void openShareSendsContentAndPlatform() throws Exception {
        route("router.cqcity.share", cb -> DataShareHelper.openShare("t", "d", "i", "u",
                DataShareHelper.SHARE_PLATFORM_WECHAT, cb), "text", "t", "description", "d", "imageUrl", "i",
                "url", "u", "platform", DataShareHelper.SHARE_PLATFORM_WECHAT);
    }

    @Test
    public void recordPvSendsPageViewFields() throws Exception {
        route("router.cqcity.statistic-pv", cb -> DataShareHelper.recordPv("/home", "7", "list", "Home", "p1", "1", cb),
                "pageUrl", "/home", "pageEnumId", "7", "pageType", "list", "pageTitle", "Home", "posId", "p1",
                "upload", "1");
    }

    @Test
    public void noAnsweringProviderGivesNull() {
        DataShareHelper.init(app, "com.example.absent");
        // Nothing is registered under that package, so the callback still runs but gets null, not
        // "no answer".
        assertNull(answer(DataShareHelper::getUserInfo));
    }
}
