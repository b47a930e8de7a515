package dalraRix.GEMEENTE421.nl;

/**
 * Closes menu_list. It is posted by menu_list_closetask onto the handler's thread.
 */
class menu_list_closetask_runnable implements Runnable {
	public void run() {
		// Close the view
		menu_list.close();
	}
}
