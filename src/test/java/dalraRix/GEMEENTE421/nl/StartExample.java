package dalraRix.GEMEENTE421.nl;

import gemeenteserver.GemeenteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The app's start (see README): starts the gemeente server's stand-in, runs the app from its
 * launcher screen, follows the screens that open and prints the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		GemeenteServer server = GemeenteServer.start(GemeenteServer.PORT, new File("stubs/server/gemeenten.xml"));
		try {
			Host host = new Host();
			host.start(info_startup.class);
			menu_main main = host.top(menu_main.class);
			System.out.println(main.getTitle());
			for (String label : AppTest.labels(main)) {
				System.out.println("  " + label);
			}
		} finally {
			server.stop();
		}
	}
}
