// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

/**
 * HTTP client of the app (OkHttp). The typed calls send the map as a form POST (post) or as a
 * query string (get), parse the JSON reply into the given bean class with Gson and answer on the
 * main thread through the CallBack:
 * - rt == 1: onResultOk(bean); any other rt: onResultError(bean);
 * - empty or unparsable body: onNull();
 * - I/O failure, bad URL or an HTTP error status: onNetError().
 * Entries whose value is null are not sent.
 */
public class YRequest {
    private static volatile YRequest sInstance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private YRequest() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static YRequest getInstance() {
        if (sInstance == null) {
            synchronized (YRequest.class) {
                if (sInstance == null) {
                    sInstance = new YRequest();
                }
            }
        }
        return sInstance;
    }

    /** Form POST; the reply is parsed into cls and handed to callBack on the main thread. */
    public <T> void post(Context context, String url, Class<? extends T> cls, HashMap<String, String> params, CallBack<T> callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            deliverNetError(callBack);
            return;
        }
        enqueue(request, cls, callBack);
    }

    /** GET with the map as query string; the reply is handled as for post. */
    public <T> void get(Context context, String url, Class<? extends T> cls, HashMap<String, String> params, CallBack<T> callBack) {
        HttpUrl httpUrl = buildGetUrl(url, params);
        if (httpUrl == null) {
            deliverNetError(callBack);
            return;
        }
        enqueue(new Request.Builder().url(httpUrl).get().build(), cls, callBack);
    }

    /** Multipart POST of the form fields and the files; the reply is handled as for post. */
    public <T> void postFile(Context context, String url, Class<? extends T> cls, HashMap<String, String> params, List<YFile> files, CallBack<T> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        if (files != null) {
            for (YFile f : files) {
                if (f == null || f.getFile() == null) {
                    continue;
                }
                String name = f.getFileName() != null ? f.getFileName() : f.getFile().getName();
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(f.getFileKey(), name, RequestBody.create(mediaType, f.getFile()));
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            // Bad URL, or a multipart body with no part at all.
            deliverNetError(callBack);
            return;
        }
        enqueue(request, cls, callBack);
    }

    /** GET with the map as query string; the OkHttp callback gets the raw reply on OkHttp's thread. */
    public void get(String url, HashMap<String, String> params, Callback callback) {
        HttpUrl httpUrl = buildGetUrl(url, params);
        if (httpUrl == null) {
            if (callback != null) {
                try {
                    callback.onFailure(null, new IOException("bad url: " + url));
                } catch (RuntimeException ignored) {
                }
            }
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(callback);
    }

    /** Form POST whose reply is ignored. */
    public void post(String url, HashMap<String, String> params) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(formBody(params)).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    private static FormBody formBody(HashMap<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        return form.build();
    }

    private static HttpUrl buildGetUrl(String url, HashMap<String, String> params) {
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder b = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return b.build();
    }

    private <T> void enqueue(Request request, final Class<? extends T> cls, final CallBack<T> callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverNetError(callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        deliverNetError(callBack);
                        return;
                    }
                    ResponseBody rb = response.body();
                    body = rb == null ? null : rb.string();
                } catch (IOException e) {
                    deliverNetError(callBack);
                    return;
                } finally {
                    response.close();
                }
                handleBody(body, cls, callBack);
            }
        });
    }

    private <T> void handleBody(String body, Class<? extends T> cls, final CallBack<T> callBack) {
        if (body == null || body.trim().isEmpty() || cls == null) {
            deliverNull(callBack);
            return;
        }
        final T bean;
        final boolean ok;
        try {
            JsonElement json = new JsonParser().parse(body);
            if (json == null || json.isJsonNull()) {
                deliverNull(callBack);
                return;
            }
            bean = gson.fromJson(json, cls);
            if (bean == null) {
                deliverNull(callBack);
                return;
            }
            ok = resultCode(bean, json) == 1;
        } catch (RuntimeException e) {
            // JsonSyntaxException / JsonParseException / NumberFormatException ...
            deliverNull(callBack);
            return;
        }
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onResultOk(bean);
                } else {
                    callBack.onResultError(bean);
                }
            }
        });
    }

    /** rt of the reply: from the bean when it is a BaseBean, else from the JSON "rt" field (1 when absent). */
    private static int resultCode(Object bean, JsonElement json) {
        if (bean instanceof BaseBean) {
            return ((BaseBean) bean).getRt();
        }
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement rt = obj.get("rt");
            if (rt != null && rt.isJsonPrimitive()) {
                JsonPrimitive p = rt.getAsJsonPrimitive();
                return p.isNumber() ? p.getAsInt() : Integer.parseInt(p.getAsString().trim());
            }
        }
        return 1;
    }

    private void deliverNull(final CallBack<?> callBack) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onNull();
            }
        });
    }

    private void deliverNetError(final CallBack<?> callBack) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onNetError();
            }
        });
    }
}
