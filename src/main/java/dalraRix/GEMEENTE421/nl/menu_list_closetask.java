/*
 * Timer task that posts a menu_list_closetask_runnable to the given Handler, whose run calls
 * menu_list.close().
 */
package dalraRix.GEMEENTE421.nl;

import android.os.Handler;

import java.util.TimerTask;

class menu_list_closetask extends TimerTask {
	private final Handler handler;

	menu_list_closetask(Handler handler) {
		super();
		this.handler = handler;
	}

	public void run() {
		handler.post(new menu_list_closetask_runnable());
	}

}
