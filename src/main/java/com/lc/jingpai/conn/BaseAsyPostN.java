/*
 * Form-POST base with the same body as BaseAsyPost, also naming Conn.SERVICE; list requests such
 * as GetAuctionList extend it.
 */
package com.lc.jingpai.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.SERVICE)
public class BaseAsyPostN<T> extends AsyPostForm<T> {
    public BaseAsyPostN(AsyCallBack<T> asyCallBack){
        super(asyCallBack);
    }
}
