package com.vk.sdk.api.b;

import com.vk.sdk.api.d;
import com.vk.sdk.api.f;

import java.util.Locale;

public abstract class b {
    /**
     * Section prefix joined with the method name, e.g. "audio" and "get" give "audio.get".
     */
    protected abstract String a();

    /**
     * Returns new api request named "section.method"
     *
     * @param method     method name within the section, like "get"
     * @param parameters method parameters
     * @return new request, ready for executing
     */
    protected f a(String method, d parameters) {
        // Same as the three-argument form below, with a null model class.
        return new f(String.format(Locale.US, "%s.%s", a(), method), parameters, null);
    }

    /**
     * Returns new api request named "section.method", ready for executing
     *
     * @param method     method name within the section, like "get"
     * @param parameters method parameters
     * @param modelClass expected objects class
     * @return new request, ready for executing
     */
    protected f a(String method, d parameters, Class modelClass) {
        return new f(String.format(Locale.US, "%s.%s", a(), method), parameters, modelClass);
    }
}
