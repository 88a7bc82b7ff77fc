/*
 * Wraps an Apache HTTP client in a dynamic proxy that forwards every call to the wrapped client
 * and, for calls named execute, reports the request URL, start and end times and outcome to the
 * MobileBench singleton. The static factory builds the handler around the client and returns the
 * proxy; invoke then locates the request argument, strips the query string, delegates, and records
 * either the status code on success or -1 plus the exception class name on failure. Exceptions
 * from the client are rethrown unwrapped.
 */
package com.netease.mobilebench.proxy;

import android.text.TextUtils;

import com.netease.mobilebench.MobileBench;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientProxy implements InvocationHandler{
	/**
	 * Wrapped client that every proxied call is forwarded to.
	 */
	private Object dele;
	
	public static HttpClient getHttpClientProxy(DefaultHttpClient obj){
		HttpClientProxy httpClientProxy = new HttpClientProxy(obj);
        // The proxy exposes only the interfaces declared directly by the superclass of the
        // client's class; the HttpClient cast relies on that.
        return (HttpClient)Proxy.newProxyInstance(obj.getClass().getSuperclass().getClassLoader(),
        		obj.getClass().getSuperclass().getInterfaces(), httpClientProxy);
	}
	
	public HttpClientProxy(Object obj) {
        this.dele = obj;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    	long startTime = 0;
        long endTime = 0;
        String urlTemp="";
        boolean isExecute = false;
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
        
        if(method.getName().equals("execute")){
        	isExecute = true;
        	HttpRequest request = null;
        	for (Object object : args) {
				if(object instanceof HttpRequest){
					request = (HttpRequest)object;
					break;
				}
			}
        	
        	String requestUrl = request.getRequestLine().getUri().toString();
   		 	urlTemp = requestUrl;
   		 	if(!TextUtils.isEmpty(requestUrl)){
   		 		// Drops the query part, e.g. /api/list?page=2 is recorded as /api/list.
   		 		int index = urlTemp.indexOf("?");
   		 		if(index != -1){
   		 			urlTemp = urlTemp.substring(0, index);
   		 		}
   		 	}
        }
        
        Object obj;
    	try {
            obj = method.invoke(dele, args); 
        } catch (InvocationTargetException ite) {
            if(isExecute){
            	String name = "";
            	if (ite.getTargetException() == null) {
            		name = ite.getClass().getName();
            	}else{
            		name = ite.getTargetException().getClass().getName() ;
            	}
            	endTime = System.currentTimeMillis();
            	MobileBench.getInstance().addUrlEvent(urlTemp, startTime, endTime, -1, name);
            }
            // Rethrows the client's own exception rather than the reflection wrapper, so callers
            // see the same exceptions as with an unproxied client.
            throw ite.getTargetException() == null ? ite : ite.getTargetException();
        } catch (Exception e) {
        	if(isExecute){
        		String name = e.getClass().getName();
        		endTime = System.currentTimeMillis();
            	MobileBench.getInstance().addUrlEvent(urlTemp, startTime, endTime, -1, name);
        	}
            throw e;
        }
        
        if(isExecute){
        	try {
            	endTime = System.currentTimeMillis();
            	HttpResponse response = (HttpResponse)obj;
            	int responseCode = response.getStatusLine().getStatusCode();
            	MobileBench.getInstance().addUrlEvent(urlTemp, startTime, endTime, responseCode, "");
        	} catch (Exception e) {
        		// recording failures must not affect the returned response
			}
        }
        return obj;
    }
}
