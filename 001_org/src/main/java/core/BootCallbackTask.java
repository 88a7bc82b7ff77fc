package core;

/**
 * Tells the boot listener, on the main thread, that the boot is done.
 */
final class BootCallbackTask implements Runnable {
	final BootTask task;

	BootCallbackTask(BootTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.listener.onFinish(1);
	}
}
