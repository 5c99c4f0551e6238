/*
 * Server replacement (see StubServer): the bus API.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

final class BusServices {
	private BusServices() {
	}

	static void handle(HttpExchange ex, String path) throws Exception {
		StubServer.reply(ex, 404, "text/plain", "no bus service at " + path);
	}
}
