package com.dravator.basic.dao.utils;

import android.content.Context;

import com.dravator.basic.dao.presenter.BasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the presenter of a screen from its class: screens are declared as
 * {@code class SomeActivity extends BaseActivity<SomePresenter>}, and the presenter is built with
 * {@code new SomePresenter(context, screen)}.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The presenter class named as type argument by the screen class or its nearest parent that
     * names one, or null when there is none.
     */
    public static Class<?> reflectPresenterClass(Class<?> screenClass) {
        for (Class<?> c = screenClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                Class<?> raw = rawClass(argument);
                if (raw != null && BasePresenter.class.isAssignableFrom(raw)
                        && !raw.isInterface() && !java.lang.reflect.Modifier.isAbstract(raw.getModifiers())) {
                    return raw;
                }
            }
        }
        return null;
    }

    /**
     * The constructor of the screen's presenter that takes (Context, screen): its first parameter
     * accepts a Context and its second an instance of the screen class. Null when the screen names
     * no presenter or the presenter has no such constructor.
     */
    public static Constructor<?> reflectConstructor(Class<?> screenClass) {
        Class<?> presenterClass = reflectPresenterClass(screenClass);
        if (presenterClass == null) {
            return null;
        }
        for (Constructor<?> constructor : presenterClass.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 2
                    && parameters[0].isAssignableFrom(Context.class)
                    && parameters[1].isAssignableFrom(screenClass)) {
                return constructor;
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            return raw instanceof Class ? (Class<?>) raw : null;
        }
        return null;
    }
}
