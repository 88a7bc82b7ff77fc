package com.netease.mam.agent.android.tracing;

import com.netease.mam.agent.util.LogUtils;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Times the instrumented methods: enterMethod starts a timing on the calling thread, exitMethod
 * ends the latest one and logs how long it took.
 */
public class TraceMachine {
	public static final AtomicBoolean disabled = new AtomicBoolean(true);

	private static final ThreadLocal<ArrayDeque<Object[]>> running = new ThreadLocal<ArrayDeque<Object[]>>() {
		@Override
		protected ArrayDeque<Object[]> initialValue() {
			return new ArrayDeque<Object[]>();
		}
	};

	public static void enterMethod(String className, String methodName, Object annotationParams) {
		if (!disabled.get()) {
			running.get().push(new Object[] { className + "#" + methodName, System.currentTimeMillis() });
		}
	}

	public static void exitMethod() {
		ArrayDeque<Object[]> stack = running.get();
		if (!stack.isEmpty()) {
			Object[] entry = stack.pop();
			LogUtils.logConsole("trace " + entry[0] + " " + (System.currentTimeMillis() - (Long) entry[1]) + "ms");
		}
	}
}
