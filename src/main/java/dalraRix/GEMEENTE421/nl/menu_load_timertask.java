/*
 * Timer task that, each time it runs, posts a menu_load_timertask_runnable to the given Handler.
 */
package dalraRix.GEMEENTE421.nl;

import android.os.Handler;

import java.util.TimerTask;

class menu_load_timertask extends TimerTask {
	private final Handler handler;

	menu_load_timertask(Handler handler) {
		super();
		this.handler = handler;
	}

	public void run() {
		handler.post(new menu_load_timertask_runnable());
	}

}
