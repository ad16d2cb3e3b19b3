/*
 * Static facade that lets a host app reach a separate data-provider app through UriProviderHelper.
 * init stores the Application once and hands the provider package name to UriProviderHelper. Each
 * public method then either queries a data key or routes to a named target, with any arguments
 * packed into a HashMap. The string result comes back through UriProviderHelper.IUriResult and is
 * passed unchanged to an optional ICallback. The shared state is the static sContext plus whatever
 * UriProviderHelper keeps from initProviderPackage.
 */
package com.jalvoza.datashare.utils;

import android.app.Application;
import android.text.TextUtils;

import com.jalvoza.libdev.common.utils.UriProviderHelper;

import java.util.HashMap;

public class DataShareHelper {
    /**
     * Null until a successful init, and written only there, so it holds the first valid
     * Application.
     */
    private static Application sContext;
    //标准返回code
    //成功
    public static final int IC_CODE_SUCCESS = 1000;
    //失败
    public static final int IC_CODE_ERROR = 1001;
    //参数错误
    public static final int IC_CODE_PARAM_ERROR = 1002;
    //链接无效
    public static final int IC_CODE_URL_NOT_AVAILABLE = 1003;
    //用户未登录
    public static final int IC_CODE_USER_NOT_LOGIN = 1004;

    //分享平台标准id
    //新浪微博
    public static final String SHARE_PLATFORM_SINA = "1";
    //短信
    public static final String SHARE_PLATFORM_SMS = "2";
    //QQ
    public static final String SHARE_PLATFORM_QQ = "3";
    //微信
    public static final String SHARE_PLATFORM_WECHAT = "4";
    //微信朋友圈
    public static final String SHARE_PLATFORM_WECHAT_CIRCLE = "5";

    /**
     * 初始化
     *
     * @param context              上下文
     * @param dataShareProviderPkg 需要连接的数据提供方的提供者包名
     */
    public static void init(Application context, String dataShareProviderPkg) {
        // A null context or an empty package returns without storing anything, so a later call
        // with valid arguments can still initialize.
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(dataShareProviderPkg)) {
            return;
        }
        // Only the first successful init takes effect; a second call with a different package is
        // ignored and the provider package set the first time stays in place.
        if (sContext != null) {
            return;
        }
        sContext = context;
        UriProviderHelper.initProviderPackage(dataShareProviderPkg);
    }

    /**
     * Package-private accessor; callers get null if init has not yet succeeded.
     */
    static Application getContext() {
        return sContext;
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final ICallback callback) {
        // The key names the data to read from the provider, and the trailing 1 is passed straight
        // to UriProviderHelper.query. If callback is null the result is simply dropped.
        UriProviderHelper.query("data.app.partner-user-sub", new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        }, 1);
    }

    /**
     * 跳转登录
     */
    public static void openLogin(final ICallback callback) {
        UriProviderHelper.route("router.app.login", new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 跳转webView
     *
     * @param url    跳转的链接
     * @param title  标题
     * @param header http-header
     */
    public static void openWebView(String url, String title, String header, final ICallback callback) {
        // These map keys are what the webview route receives. Null arguments are stored as null
        // values, since HashMap accepts them, and showTitleBar is fixed to true, so callers cannot
        // hide the title bar.
        HashMap<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("title", title);
        param.put("header", header);
        param.put("showTitleBar", true);
        UriProviderHelper.route("router.app.webview", param, new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 触发分享功能
     *
     * @param text        文本内容
     * @param description 描述
     * @param imageUrl    图片链接
     * @param url         打开链接
     * @param platform    分享平台，见上方标准
     */
    public static void openShare(String text, String description, String imageUrl, String url, String platform, final ICallback callback) {
        // platform is not checked here and is forwarded as given; the intended values are the
        // SHARE_PLATFORM_* ids above, for example "5" for WeChat Moments.
        HashMap<String, Object> param = new HashMap<>();
        param.put("text", text);
        param.put("description", description);
        param.put("imageUrl", imageUrl);
        param.put("url", url);
        param.put("platform", platform);
        UriProviderHelper.route("router.cqcity.share", param, new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });

    }

    /**
     * 打开支付首页
     */
    public static void openPaymentMain(final ICallback callback) {
        UriProviderHelper.route("router.payment.main", new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 直接开通会员
     */
    public static void openPaymentVip(final ICallback callback) {
        UriProviderHelper.route("router.payment.open-vip", new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * 页面流量统计
     */
    public static void recordPv(String pageUrl, String pageEnumId, String pageType, String pageTitle, String posId, String upload, final ICallback callback) {
        // All six page-view fields go through as strings, including upload, with no validation or
        // defaults; a null argument becomes a null entry.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageUrl", pageUrl);
        param.put("pageEnumId", pageEnumId);
        param.put("pageType", pageType);
        param.put("pageTitle", pageTitle);
        param.put("posId", posId);
        param.put("upload", upload);
        UriProviderHelper.route("router.cqcity.statistic-pv", param, new UriProviderHelper.IUriResult() {
            @Override
            public void onUriResult(String result) {
                if (callback != null) {
                    //不做任何转换，原样返回
                    callback.onResult(result);
                }
            }
        });

    }

    /**
     * Receives the provider's raw result string exactly as UriProviderHelper delivered it, with no
     * parsing into the IC_CODE_* values.
     */
    public interface ICallback {
        void onResult(String result);
    }
}
