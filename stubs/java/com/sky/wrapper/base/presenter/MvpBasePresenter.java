// Stand-in for the app maker's com.sky framework (not published): real HTTP with OkHttp, JSON with Gson, results on the main thread.
package com.sky.wrapper.base.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sky.wrapper.base.view.WrapperActivity;
import com.sky.wrapper.core.model.BaseVo;
import com.sky.wrapper.core.network.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MvpBasePresenter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static String baseUrl;
    private static Supplier<String> token;

    private MvpView view;
    private Activity activity;
    private boolean needDialog;
    private final AtomicInteger requestCount = new AtomicInteger();
    private int dialogCount;

    /** 由 Application 调用一次：baseUrl 以 "/" 结尾；token 非空时每个请求带 Authorization: Bearer */
    public static void init(String baseUrl, Supplier<String> token) {
        MvpBasePresenter.baseUrl = baseUrl;
        MvpBasePresenter.token = token;
    }

    /** 按 view 类的泛型实参创建 presenter 并绑定 view */
    @SuppressWarnings("unchecked")
    public static <T extends MvpBasePresenter> T create(MvpView view, Activity activity) {
        MvpBasePresenter p = null;
        for (Class<?> c = view.getClass(); p == null && c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof Class && MvpBasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    p = (MvpBasePresenter) ((Class<?>) arg).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (p == null) p = new MvpBasePresenter();
        p.view = view;
        p.activity = activity;
        return (T) p;
    }

    /** 页面销毁：之后到达的结果不再回调 */
    public void detach() {
        if (dialogCount > 0 && activity instanceof WrapperActivity) ((WrapperActivity) activity).onStopLoading();
        view = null;
        activity = null;
    }

    public void setNeedDialog(boolean need) {
        needDialog = need;
    }

    /** 尚未回调的请求数（回调前已减一） */
    public int getRequestCount() {
        return requestCount.get();
    }

    public void getData(String url, Class<? extends BaseVo> cls) {
        getData(url, null, cls);
    }

    public void getData(String url, Map<String, Object> params, Class<? extends BaseVo> cls) {
        HttpUrl.Builder hb = HttpUrl.get(baseUrl + url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) hb.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(url, new Request.Builder().url(hb.build()), cls);
    }

    /** 表单提交；参数里有 File 时改为 multipart */
    public void postData(String url, Map<String, Object> params, Class<? extends BaseVo> cls) {
        boolean multipart = false;
        for (Object v : params.values()) multipart |= v instanceof File;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    mb.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(f, MediaType.parse(type != null ? type : "application/octet-stream")));
                } else if (v != null) {
                    mb.addFormDataPart(e.getKey(), String.valueOf(v));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) fb.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = fb.build();
        }
        send(url, new Request.Builder().url(baseUrl + url).post(body), cls);
    }

    private void send(String url, Request.Builder rb, Class<? extends BaseVo> cls) {
        String t = token == null ? null : token.get();
        if (t != null && !t.isEmpty()) rb.header("Authorization", "Bearer " + t);
        boolean dialog = needDialog;
        requestCount.incrementAndGet();
        if (dialog) onMain(() -> loading(true));
        CLIENT.newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(url, dialog, null, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseVo vo = null;
                String msg;
                try (ResponseBody body = response.body()) {
                    JsonObject root = JsonParser.parseString(body.string()).getAsJsonObject();
                    int code = root.has("code") ? root.get("code").getAsInt() : response.code();
                    JsonElement m = root.get("msg");
                    msg = m != null && !m.isJsonNull() ? m.getAsString() : "请求失败(" + code + ")";
                    if (code == 200) vo = parse(root.get("data"), cls);
                } catch (Exception e) {
                    msg = "数据解析失败";
                }
                deliver(url, dialog, vo, msg);
            }
        });
    }

    /** data 为对象按 cls 解析；为数组则逐个按 elementType() 解析后 setDataList；为空则新建 cls */
    private static BaseVo parse(JsonElement data, Class<? extends BaseVo> cls) throws ReflectiveOperationException {
        if (data != null && data.isJsonObject()) return GSON.fromJson(data, cls);
        Constructor<? extends BaseVo> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        BaseVo vo = ctor.newInstance();
        if (data != null && data.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray()) list.add(GSON.fromJson(e, vo.elementType()));
            vo.setDataList(list);
        }
        return vo;
    }

    private void deliver(String url, boolean dialog, BaseVo vo, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            requestCount.decrementAndGet();
            if (dialog) loading(false);
            if (view == null) return;
            if (vo != null) view.showContentView(url, vo);
            else view.onError(new ResponseInfo(url, msg));
        });
    }

    /** 加载框即页面的 showLoadingView：最后一个带加载框的请求结束时关闭它（含页面自己打开的） */
    private void loading(boolean show) {
        if (!(activity instanceof WrapperActivity)) return;
        if (show) {
            if (dialogCount++ == 0) ((WrapperActivity) activity).showLoadingView();
        } else if (--dialogCount == 0) {
            ((WrapperActivity) activity).onStopLoading();
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
