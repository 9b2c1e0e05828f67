// Small working replacement for the app's server, which can't be had here. It is compiled for the
// tests and the start only, not into the app. It reads its data from files in one folder on each
// request (stubs/server/data by default), answers GET and POST alike, and prints its address and
// each request it answers:
//   /surah_index, /qari_list, /promoted_apps, /notifications   the JSON files of that folder
//   /alquran_audio/<qari>/<AudioLink>   a zip built from the surah data, one encrypted clip an ayah
//   any path whose last part names a file in images/           that picture
// Anything else is a 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuranServer {

	/** The key the player decrypts ayah files with: part of the audio files' format. */
	private static final byte[] AUDIO_KEY = "YOUR_16_BYTE_KEY".getBytes(StandardCharsets.US_ASCII);

	private final File data;
	private final HttpServer server;

	public QuranServer(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	public void start() {
		server.start();
		System.out.println("Server replacement at http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + data);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		try {
			if (path.equals("/surah_index")) {
				body = read("surahs.json");
			} else if (path.equals("/qari_list")) {
				body = read("qaris.json");
			} else if (path.equals("/promoted_apps")) {
				body = read("promoted_apps.json");
			} else if (path.equals("/notifications")) {
				body = read("notifications.json");
			} else if (path.startsWith("/alquran_audio/")) {
				body = surahZip(name);
			} else if (new File(data, "images/" + name).isFile()) {
				body = read("images/" + name);
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		int status = body == null ? 404 : 200;
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		exchange.getRequestBody().readAllBytes();
		// JSON in UTF-8 (the surah names hold Arabic); anything else as plain bytes, which the
		// app reads as a stream.
		exchange.getResponseHeaders().set("Content-Type",
				name.contains(".") ? "application/octet-stream" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private byte[] read(String file) throws IOException {
		return Files.readAllBytes(new File(data, file).toPath());
	}

	/** The zip of the surah whose AudioLink is audioLink, or null when no surah has it. */
	private byte[] surahZip(String audioLink) throws Exception {
		JSONArray surahs = new JSONArray(new String(read("surahs.json"), StandardCharsets.UTF_8));
		for (int i = 0; i < surahs.length(); i++) {
			JSONObject surah = surahs.getJSONObject(i);
			if (surah.getString("AudioLink").equals(audioLink)) {
				return zip(surah.getInt("S_Id"), surah.getInt("Ayats"));
			}
		}
		return null;
	}

	/** One flat file an ayah, named as the app names them; surah 9 has no bismillah file 000. */
	private byte[] zip(int surahId, int ayahs) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AUDIO_KEY, "AES"));
		byte[] clip = cipher.doFinal(read("sample.mp3"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int ayah = surahId == 9 ? 1 : 0; ayah <= ayahs; ayah++) {
			zip.putNextEntry(new ZipEntry(String.format("%03d%03d.mp3", surahId, ayah)));
			zip.write(clip);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}
}
