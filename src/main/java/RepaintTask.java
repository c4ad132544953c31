/*
 * Repaints the given panel when run.
 */

class RepaintTask implements Runnable {
	private final NonCashPanel view;

	RepaintTask(NonCashPanel view) {
		this.view = view;
	}

	/**
	 * Each run repaints the same panel, so one task can be queued many times.
	 */
	public final void run() {
		view.repaint();
	}
}
