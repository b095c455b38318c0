/*
 * Reflection-based view binder that walks the target's class and its superclasses, stopping at the
 * first class whose name starts with "android.". Each field marked @BoundView is set to
 * root.findViewById of the annotation's id.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

/**
 * 把 root 里的控件赋给 target 中带 @BoundView 的字段(含父类的字段)
 */
public class Bound {

    public static void bind(Object target, View root) {
        // Stopping at framework classes means only fields declared in app classes are scanned.
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView boundView = field.getAnnotation(BoundView.class);
                if (boundView == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // An id missing from root sets the field to null instead of failing.
                    field.set(target, root.findViewById(boundView.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
