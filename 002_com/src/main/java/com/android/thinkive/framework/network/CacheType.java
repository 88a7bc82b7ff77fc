/*
 * Six cache modes: memory or disk, each with update and W variants.
 */
package com.android.thinkive.framework.network;

public enum CacheType {
	MEMORY,
	DISK,
	MEMORYANDUPDATE,
	DISKANDUPDATE,
	
	MEMORY_W,
	DISK_W	
}
