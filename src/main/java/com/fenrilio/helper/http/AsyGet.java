/*
 * GET request builder that turns each non-null public instance field of the subclass into a query
 * parameter named after the field.
 */
package com.fenrilio.helper.http;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET, 参数放在查询串里
 */
public class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    Request request(String url) throws Exception {
        // HttpUrl.get throws on a malformed URL; send catches that and the request goes on as
        // null.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Field field : fields()) {
            Object value = field.get(this);
            if (value != null) {
                // Example: page = 2 and key = null yield only ?page=2.
                builder.addQueryParameter(field.getName(), String.valueOf(value));
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

}
