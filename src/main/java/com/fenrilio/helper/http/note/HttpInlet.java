/*
 * Inherited type annotation holding the endpoint path, joined directly after the HttpServer value
 * with no separator added; because it is inherited, a base request class can carry it for its
 * subclasses.
 */
package com.fenrilio.helper.http.note;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口路径, 接在 HttpServer 之后
 */
@Inherited
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpInlet {
    String value();
}
