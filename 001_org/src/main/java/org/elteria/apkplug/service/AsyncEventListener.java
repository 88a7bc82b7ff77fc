package org.elteria.apkplug.service;

/**
 * Told how a bundle download, boot or remote list refresh goes: onProgress while loading, onFinish
 * with the result (1 installed or done, -1 download failed, -2 install failed, -3 cancelled, -4 no
 * remote list).
 */
public interface AsyncEventListener {

	void onFinish(int resultCode);

	void onProgress(int size, int total);
}
