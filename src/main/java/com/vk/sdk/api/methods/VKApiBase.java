/*
 * Base for one API section. A subclass returns its section name, and both prepareRequest forms
 * join that name with a method name into a new VKRequest. The request carries the parameters and
 * an optional model class. Nothing is sent from here.
 */
package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

import java.util.Locale;

public abstract class VKApiBase {
    /**
     * Section prefix joined with the method name, e.g. "audio" and "get" give "audio.get".
     */
    protected abstract String getMethodsGroup();

    /**
     * Returns new api request named "section.method"
     *
     * @param method     method name within the section, like "get"
     * @param parameters method parameters
     * @return new request, ready for executing
     */
    protected VKRequest prepareRequest(String method, VKParameters parameters) {
        // Same as the three-argument form below, with a null model class.
        return new VKRequest(String.format(Locale.US, "%s.%s", getMethodsGroup(), method), parameters, null);
    }

    /**
     * Returns new api request named "section.method", ready for executing
     *
     * @param method     method name within the section, like "get"
     * @param parameters method parameters
     * @param modelClass expected objects class
     * @return new request, ready for executing
     */
    protected VKRequest prepareRequest(String method, VKParameters parameters, Class modelClass) {
        // Locale.US keeps the join free of device-locale formatting. The names are not checked, so
        // a null method gives "audio.null" for the audio section.
        return new VKRequest(String.format(Locale.US, "%s.%s", getMethodsGroup(), method), parameters, modelClass);
    }
}
