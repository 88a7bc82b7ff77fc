package com.netease.mam.agent.handler;

import java.util.Map;

/**
 * Sends one batch of collected data, with its headers.
 */
public interface DataHandler {
	void handle(Map<String, String> headers, String body);
}
