package com.netease.mam.agent.android.tracing;

import java.util.UUID;

/**
 * One timed method of a screen (from TraceMachine); previousTrace is the method timed just before
 * on the same thread, if still unsent.
 */
public class Trace {
	public Trace previousTrace;
	private final String uuID = UUID.randomUUID().toString();
	private final long entryTimestamp;
	private final long exitTimestamp;
	private final String signature;
	private final String typeName;

	public Trace(String signature, String typeName, long entryTimestamp, long exitTimestamp) {
		this.signature = signature;
		this.typeName = typeName;
		this.entryTimestamp = entryTimestamp;
		this.exitTimestamp = exitTimestamp;
	}

	public String getUuID() { return uuID; }
	public long getEntryTimestamp() { return entryTimestamp; }
	public long getExitTimestamp() { return exitTimestamp; }
	public String getSignature() { return signature; }
	public String getTypeName() { return typeName; }
}
