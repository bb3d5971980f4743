// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** A request with a body: JSON, form, or multipart when a parameter is a file or a list of files. */
public abstract class BodyRequest<T extends BodyRequest<?>> extends BaseRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    public BodyRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected Request.Builder createRequest(String url, Map<String, Object> params, OnHttpListener<?> listener) {
        RequestBody body = createBody(params);
        if (listener instanceof OnUpdateListener) {
            body = new ProgressBody(body, (OnUpdateListener<?>) listener);
        }
        return new Request.Builder().url(url).post(body);
    }

    private RequestBody createBody(Map<String, Object> params) {
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof File || (value instanceof List && !((List<?>) value).isEmpty()
                    && ((List<?>) value).get(0) instanceof File)) {
                multipart = true;
            }
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    addFile(builder, entry.getKey(), (File) entry.getValue());
                } else if (entry.getValue() instanceof List && ((List<?>) entry.getValue()).get(0) instanceof File) {
                    for (Object file : (List<?>) entry.getValue()) {
                        addFile(builder, entry.getKey(), (File) file);
                    }
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.build();
        }
        Object api = getRequestApi();
        if (api instanceof IRequestType && ((IRequestType) api).getType() == BodyType.JSON) {
            return RequestBody.create(JSON, new Gson().toJson(params));
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /** Reports the bytes written of the body to an upload listener, on the main thread. */
    private final class ProgressBody extends RequestBody {

        private final RequestBody mBody;
        private final OnUpdateListener<?> mListener;

        ProgressBody(RequestBody body, OnUpdateListener<?> listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long mWritten;
                int mProgress = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    long written = mWritten;
                    post(() -> mListener.onByte(total, written));
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    if (progress != mProgress) {
                        mProgress = progress;
                        post(() -> mListener.onProgress(progress));
                    }
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }

    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        builder.addFormDataPart(key, file.getName(), RequestBody.create(STREAM, file));
    }
}
