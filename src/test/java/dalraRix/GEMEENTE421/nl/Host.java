package dalraRix.GEMEENTE421.nl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the host's part for the app under Robolectric: it starts the screens that open, keeps
 * them on a stack, and hands a finished screen's result to the screen that asked for it (to its
 * caller when the screen was opened with FLAG_ACTIVITY_FORWARD_RESULT).
 */
public class Host {
	private static class Screen {
		ActivityController<? extends Activity> controller;
		Screen caller;
		int request = -1;
		/** Results waiting for this screen to come back on top: request, code, data. */
		final List<Object[]> results = new ArrayList<Object[]>();
	}

	private final List<Screen> stack = new ArrayList<Screen>();
	/** Every screen that opened, in order. */
	public final List<Class<?>> opened = new ArrayList<Class<?>>();
	/** Intents for other apps (a browser, a share, the camera) that the app started. */
	public final List<Intent> elsewhere = new ArrayList<Intent>();
	private final AtomicInteger running = new AtomicInteger();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public Host() {
		// background tasks (AsyncTask) run on real threads; the host waits for them
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			pool.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	/** Starts a screen, as the launcher does, and runs until the app waits for the user. */
	public Host start(Class<? extends Activity> screen, Intent intent) {
		open(intent.setClass(RuntimeEnvironment.getApplication(), screen), null, -1);
		return settle();
	}

	public Host start(Class<? extends Activity> screen) {
		return start(screen, new Intent());
	}

	/** The screen on top. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> screen) {
		Activity top = top();
		if (!screen.isInstance(top)) {
			throw new AssertionError("on top: " + (top == null ? "nothing" : top.getClass().getSimpleName()) + ", not " + screen.getSimpleName());
		}
		return (T) top;
	}

	/** The screens on the stack, bottom first. */
	public List<Activity> screens() {
		List<Activity> list = new ArrayList<Activity>();
		for (Screen s : stack) {
			list.add(s.controller.get());
		}
		return list;
	}

	/** Runs the main looper, the background tasks and the screens they open or close. */
	public Host settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int round = 0; round < 2000; round++) {
			looper.idle();
			if (running.get() > 0) {
				sleep();
				continue;
			}
			if (step()) {
				continue;
			}
			Duration next = looper.getNextScheduledTaskTime();
			Duration now = Duration.ofMillis(android.os.SystemClock.uptimeMillis());
			if (next.isZero() || next.minus(now).toMillis() > 2000) {
				return this;
			}
			looper.idleFor(next.minus(now));
		}
		throw new AssertionError("the app does not settle");
	}

	/** Presses Back on the top screen. */
	public Host back() {
		top().onBackPressed();
		return settle();
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens what the top screen started, or closes a finished screen; false when there was nothing. */
	private boolean step() {
		if (stack.isEmpty()) {
			return false;
		}
		List<IntentForResult> started = new ArrayList<IntentForResult>();
		for (IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null;) {
			started.add(next);
		}
		Screen starter = stack.get(stack.size() - 1);
		for (IntentForResult next : started) {
			if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				elsewhere.add(next.intent);
			} else if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
				open(next.intent, starter.caller, starter.request);
				starter.request = -1;
			} else {
				open(next.intent, starter, next.requestCode);
			}
		}
		if (!started.isEmpty()) {
			return true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				close(s);
				return true;
			}
		}
		return false;
	}

	private void open(Intent intent, Screen caller, int request) {
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.controller.pause();
		}
		Screen s = new Screen();
		s.caller = caller;
		s.request = request;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) load(intent.getComponent().getClassName());
		s.controller = Robolectric.buildActivity(type, intent);
		opened.add(type);
		stack.add(s);
		if (caller != null && request >= 0) {
			shadowOf(s.controller.get()).setCallingActivity(caller.controller.get().getComponentName());
		}
		s.controller.setup();
		if (below != null) {
			below.controller.stop();
		}
	}

	private void close(Screen s) {
		boolean onTop = s == stack.get(stack.size() - 1);
		stack.remove(s);
		s.controller.pause().stop().destroy();
		if (s.caller != null && s.request >= 0) {
			Activity finished = s.controller.get();
			s.caller.results.add(new Object[] { s.request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent() });
		}
		if (onTop && !stack.isEmpty()) {
			Screen top = stack.get(stack.size() - 1);
			top.controller.restart();
			for (Object[] result : top.results) {
				shadowOf(top.controller.get()).callOnActivityResult((Integer) result[0], (Integer) result[1], (Intent) result[2]);
			}
			top.results.clear();
			top.controller.resume();
		}
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
