/*
 * Its run() is empty, so posting it has no effect.
 */
package dalraRix.GEMEENTE421.nl;

class menu_load_timertask_runnable implements Runnable {
	public void run() {
	}
}
