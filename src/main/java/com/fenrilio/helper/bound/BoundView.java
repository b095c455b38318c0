/*
 * Field annotation holding a view id; Bound.bind reads it by reflection at runtime, which is why
 * it has RUNTIME retention.
 */
package com.fenrilio.helper.bound;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按 id 绑定控件, 见 Bound.bind
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BoundView {
    int value();
}
