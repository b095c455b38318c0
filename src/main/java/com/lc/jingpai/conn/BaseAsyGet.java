/*
 * Generic GET request base that names Conn.SERVICE as its @HttpServer value; it only passes the
 * callback up to AsyGet.
 */
package com.lc.jingpai.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.SERVICE)
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> asyCallBack){
        super(asyCallBack);
    }
}
