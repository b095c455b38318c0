/*
 * Generic GET request base like BaseAsyGet, but it names Conn.PIC_URL, the site root without
 * index.php/, as its @HttpServer value.
 */
package com.lc.jingpai.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer(Conn.PIC_URL)
public class BaseAsyGetTwo<T> extends AsyGet<T> {
    public BaseAsyGetTwo(AsyCallBack<T> asyCallBack){
        super(asyCallBack);
    }
}
