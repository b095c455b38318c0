/*
 * POST body builder that fills a url-encoded form and a multipart form in parallel from the public
 * fields. It sends the multipart body only if some value is a File. List fields expand into one
 * entry per element, keyed by fieldKey.
 */
package com.fenrilio.helper.http;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单; 有文件字段时用 multipart
 */
public class AsyPostForm<T> extends AsyRequest<T> {
    /**
     * Content type for every file part.
     */
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * List 字段里第 index 个值的参数名
     */
    protected String fieldKey(String field, int index) {
        // The default repeats the field name for each element; a subclass can override it to build
        // per-index keys.
        return field;
    }

    @Override
    Request request(String url) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        for (Field field : fields()) {
            Object value = field.get(this);
            // Example: ids = [3, 5] sends ids=3 and ids=5 with the default fieldKey.
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    hasFile |= add(form, multipart, fieldKey(field.getName(), i), list.get(i));
                }
            } else {
                hasFile |= add(form, multipart, field.getName(), value);
            }
        }
        // Both builders are filled because whether a file is present is known only after every
        // field has been seen.
        RequestBody body = hasFile ? multipart.build() : form.build();
        return new Request.Builder().url(url).post(body).build();
    }

    private static boolean add(FormBody.Builder form, MultipartBody.Builder multipart, String key, Object value) {
        // Null fields and null list elements are skipped.
        if (value == null) {
            return false;
        }
        if (value instanceof File) {
            File file = (File) value;
            multipart.addFormDataPart(key, file.getName(), RequestBody.create(FILE, file));
            return true;
        }
        form.add(key, String.valueOf(value));
        // Text values go into both builders so that either body can be sent.
        multipart.addFormDataPart(key, String.valueOf(value));
        return false;
    }

}
