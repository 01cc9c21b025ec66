/*
 * Walks the target's class and then each superclass up to Object. For every field annotated with
 * InjectId, it looks up that id under root and stores the view in the field, even if the field is
 * private.
 */
package com.fendatia.musicgo.utils.inject;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the {@link InjectId} fields of a target, its superclasses included, with the views of
 * those ids found under root.
 */
public class ViewInjector {

    public static void inject(Object target, View root) {
        // Subclass fields are filled first, and each class's own declared fields are read, so
        // inherited private fields are covered too.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                InjectId injectId = field.getAnnotation(InjectId.class);
                if (injectId == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // findViewById returns null when no view has the id, so a missing view leaves
                    // the field null rather than failing.
                    field.set(target, root.findViewById(injectId.value()));
                } catch (IllegalAccessException e) {
                    // A field that still cannot be written aborts the whole injection with an
                    // unchecked exception.
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
