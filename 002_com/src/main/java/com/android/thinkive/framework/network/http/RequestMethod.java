/*
 * Two HTTP request verbs a caller can choose between: POST or GET.
 */
package com.android.thinkive.framework.network.http;

public enum RequestMethod {
    POST, GET

}
