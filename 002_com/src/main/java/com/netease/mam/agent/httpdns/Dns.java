/*
 * Declares a hostname-to-address-list lookup, plus one cached thread pool shared by all
 * implementations.
 */
package com.netease.mam.agent.httpdns;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface Dns {
    public static final ExecutorService threadPool = Executors.newCachedThreadPool();

    public List<String> lookup(String hostname);

}
