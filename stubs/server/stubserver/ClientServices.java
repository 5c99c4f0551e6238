/*
 * Server replacement (see StubServer): the client's servlets and files under /mcd2/ — usage and
 * SMS logs (stored), the check for changed client files (compared with the times in
 * data/filesupdate/<client flag>.txt) and the files themselves.
 */
package stubserver;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

final class ClientServices {
	private static final String UPDATE_HOST = "http://www.mcdserver.example";

	private ClientServices() {
	}

	static void handle(HttpExchange ex, String path) throws Exception {
		if (path.startsWith("/mcd2/servlet/")) {
			Map<String, String> p = StubServer.params(ex);
			String servlet = path.substring("/mcd2/servlet/".length());
			StubServer.store(servlet, p.toString());
			StubServer.reply(ex, 200, "text/plain", "1");
		} else if (path.equals("/mcd2/filesupdate/checkfilesupdate.jsp")) {
			Map<String, String> p = StubServer.params(ex);
			String flag = p.get("clientFlag");
			Date since = time(p.get("filesTimeFlag"));
			boolean newer = false;
			for (String[] entry : updates(flag)) {
				newer |= time(entry[0]).after(since);
			}
			StubServer.reply(ex, 200, "text/html", !newer ? "0"
					: UPDATE_HOST + "/mcd2/filesupdate/" + flag + "/update_" + since.getTime() + ".txt");
		} else if (path.matches("/mcd2/filesupdate/[^/]+/update_\\d+\\.txt")) {
			String flag = path.split("/")[3];
			Date since = new Date(Long.parseLong(path.replaceAll(".*update_(\\d+)\\.txt", "$1")));
			StringBuilder list = new StringBuilder();
			for (String[] entry : updates(flag)) {
				if (time(entry[0]).after(since)) {
					list.append(UPDATE_HOST).append("/mcd2/filesupdate/").append(flag).append('/').append(entry[1]).append('\n');
				}
			}
			StubServer.reply(ex, 200, "text/plain", list.toString());
		} else {
			StubServer.replyFile(ex, new File(StubServer.DATA, path.substring("/mcd2/".length())));
		}
	}

	/** The client's changed files: time and name, one a line of data/filesupdate/<flag>.txt. */
	private static java.util.List<String[]> updates(String flag) throws Exception {
		java.util.List<String[]> list = new java.util.ArrayList<String[]>();
		File f = new File(StubServer.DATA, "filesupdate/" + flag + ".txt");
		if (f.exists()) {
			for (String line : java.nio.file.Files.readAllLines(f.toPath())) {
				if (line.contains("\t")) {
					list.add(line.split("\t"));
				}
			}
		}
		return list;
	}

	static Date time(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(text.trim());
	}
}
