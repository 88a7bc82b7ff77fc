package core;

/**
 * Tells the install listener, on the main thread, whether the bundle installed (1) or not (-2).
 */
final class InstallResultTask implements Runnable {
	final InstallTask task;
	final boolean success;

	InstallResultTask(InstallTask task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public final void run() {
		task.downloadHandler.listener.onFinish(success ? 1 : -2);
	}
}
