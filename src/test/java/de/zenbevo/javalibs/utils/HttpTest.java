package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

/**
 * Runs against an HTTP server on 127.0.0.1.
 */
class HttpTest {

	/**
	 * The NUL byte, CR LF, lone LF and bytes 0x80 and 0xFF reveal any text decoding or line-ending
	 * change along the way.
	 */
	private static final byte[] BINARY = {0, '\r', '\n', 'a', (byte)0x80, (byte)0xFF, '\n'};

	private static HttpServer server;
	private static Headers receivedHeaders;
	private static byte[] receivedBody;

	@BeforeAll
	static void startServer() throws Exception {

		// Port 0 lets the system pick a free port, which request() reads back.
		HttpTest.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool runs each exchange on its own thread, so the slow handler does not hold up
		// other requests.
		HttpTest.server.setExecutor(Executors.newCachedThreadPool());
		HttpTest.server.createContext("/", exchange -> {

			HttpTest.receivedHeaders = exchange.getRequestHeaders();
			// The body is read in full before any reply, so the stored fields are set before the
			// client receives a status.
			HttpTest.receivedBody = exchange.getRequestBody().readAllBytes();

			switch(exchange.getRequestURI().getPath()) {

				case "/binary":
					exchange.getResponseHeaders().add("Content-Type", HttpClient.CONTENT_TYPE_ZIP);
					exchange.getResponseHeaders().add("X-Test", "yes");
					// Giving the length up front sends a fixed Content-Length; -1 in the other
					// branches means no body.
					exchange.sendResponseHeaders(200, HttpTest.BINARY.length);
					exchange.getResponseBody().write(HttpTest.BINARY);
					break;

				case "/redirect":
					// The Location is relative, so a client that follows it reaches /binary on the
					// same server.
					exchange.getResponseHeaders().add("Location", "/binary");
					exchange.sendResponseHeaders(302, -1);
					break;

				case "/moved":
					// The query, where there is one, is the Location of a 308, which HttpURLConnection does not follow.
					if(exchange.getRequestURI().getQuery() != null) {

						exchange.getResponseHeaders().add("Location", exchange.getRequestURI().getQuery());
					}

					exchange.sendResponseHeaders(308, -1);
					break;

				case "/slow":
					try {

						// The 2.5 s wait is longer than the timeouts set in timesOutReading.
						Thread.sleep(2500);

					} catch(final InterruptedException exception) {

						// Restores the interrupt flag and still answers, so the exchange ends.
						Thread.currentThread().interrupt();
					}

					exchange.sendResponseHeaders(204, -1);
					break;

				case "/missing":
					exchange.sendResponseHeaders(404, -1);
					break;

				default:
					exchange.sendResponseHeaders(204, -1);
			}

			// Closing ends the exchange and its streams, which completes the response for the
			// client.
			exchange.close();
		});
		HttpTest.server.start();
	}

	@AfterAll
	static void stopServer() {

		// A delay of 0 stops the server at once, without waiting for open exchanges.
		HttpTest.server.stop(0);
	}

	private static HttpRequest request(final String path, final HttpRequest.Method method) throws Exception {

		// The URL is built from the bound port, which is known only after the server starts.
		return new HttpRequest("http://127.0.0.1:" + HttpTest.server.getAddress().getPort() + path, method);
	}

	@Test
	void getsBinaryContent() throws Exception {

		final HttpResponse response = new HttpClient().send(HttpTest.request("/binary", HttpRequest.Method.GET));

		assertEquals(HttpClient.HTTP_STATUS_CODE_OK, response.getStatus());
		assertEquals("OK", response.getStatusText());
		assertEquals(HttpClient.CONTENT_TYPE_ZIP, response.getContentType());
		// The header is asked for as X-test though it was sent as X-Test, so header lookup ignores
		// case.
		assertEquals("yes", response.getHeader("X-test"));
		assertArrayEquals(HttpTest.BINARY, response.getContent());
	}

	@Test
	void postsTextAndHeaders() throws Exception {

		final HttpRequest request = HttpTest.request("/echo", HttpRequest.Method.POST);
		request.setContent("Hello server", HttpClient.CONTENT_TYPE_PLAIN_TEXT);
		request.setHeader("X-Own", "mine");

		assertEquals(HttpClient.HTTP_STATUS_CODE_NO_CONTENT, new HttpClient().send(request).getStatus());
		assertEquals("Hello server", new String(HttpTest.receivedBody, StandardCharsets.UTF_8));
		assertEquals(HttpClient.CONTENT_TYPE_PLAIN_TEXT, HttpTest.receivedHeaders.getFirst("Content-Type"));
		assertEquals("mine", HttpTest.receivedHeaders.getFirst("X-Own"));

		// The request is reused with empty content, which must arrive as a zero-length body rather
		// than the old text.
		request.setContent("", HttpClient.CONTENT_TYPE_PLAIN_TEXT);

		assertEquals(HttpClient.HTTP_STATUS_CODE_NO_CONTENT, new HttpClient().send(request).getStatus());
		assertEquals(0, HttpTest.receivedBody.length);
	}

	@Test
	void sendsAuthorization() throws Exception {

		final HttpRequest request = HttpTest.request("/echo", HttpRequest.Method.GET);
		request.setAuthorization("key123");
		new HttpClient().send(request);

		assertEquals("Bearer key123", HttpTest.receivedHeaders.getFirst("Authorization"));

		// The two-argument form switches the header to Basic with the encoded user and password.
		request.setAuthorization("user", "pass");
		new HttpClient().send(request);

		assertEquals("Basic dXNlcjpwYXNz", HttpTest.receivedHeaders.getFirst("Authorization"));
	}

	@Test
	void returnsAnErrorStatusWithoutABody() throws Exception {

		final HttpResponse response = new HttpClient().send(HttpTest.request("/missing", HttpRequest.Method.GET));

		assertEquals(HttpClient.HTTP_STATUS_CODE_NOT_FOUND, response.getStatus());
		// A 404 gives a status and an empty array rather than an exception or null.
		assertEquals(0, response.getContent().length);
	}

	@Test
	void uploadsAFile(@TempDir final Path folder) throws Exception {

		final File file = Files.write(folder.resolve("data.bin"), HttpTest.BINARY).toFile();
		final HttpRequest request = HttpTest.request("/upload", HttpRequest.Method.POST);
		// A File with a null content type makes the client build multipart/form-data with its own
		// boundary.
		request.setContent(file, null);
		new HttpClient().send(request);

		final String contentType = HttpTest.receivedHeaders.getFirst("Content-Type");
		assertTrue(contentType.startsWith("multipart/form-data; boundary="), contentType);

		final String boundary = contentType.substring(contentType.indexOf('=') + 1);
		// ISO-8859-1 maps each byte to one char and back, so the binary part survives the String
		// round trip.
		final String body = new String(HttpTest.receivedBody, StandardCharsets.ISO_8859_1);
		assertTrue(body.startsWith("--" + boundary + "\r\n") && body.endsWith("\r\n--" + boundary + "--\r\n"), body);
		final String part = body.substring(("--" + boundary + "\r\n").length(), body.length() - ("\r\n--" + boundary + "--\r\n").length());

		// A limit of 2 splits only at the first blank line, which puts the single part's headers
		// before it and the raw bytes after it.
		final String[] headersAndContent = part.split("\r\n\r\n", 2);
		assertEquals("Content-Disposition: form-data; name=\"data\"; filename=\"data.bin\"\r\nContent-Type: application/octet-stream", headersAndContent[0]);
		assertArrayEquals(HttpTest.BINARY, headersAndContent[1].getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	void followsRedirectsWhenAsked() throws Exception {

		final HttpClient client = new HttpClient();

		// Without setFollowRedirects, the 302 itself is returned.
		assertEquals(HttpClient.HTTP_STATUS_CODE_FOUND, client.send(HttpTest.request("/redirect", HttpRequest.Method.GET)).getStatus());

		client.setFollowRedirects(true);

		assertArrayEquals(HttpTest.BINARY, client.send(HttpTest.request("/redirect", HttpRequest.Method.GET)).getContent());
		// /moved without a query has no Location, so the 308 comes back as the status.
		assertEquals(HttpClient.HTTP_STATUS_CODE_PERMANENTLY_REDIRECT, client.send(HttpTest.request("/moved", HttpRequest.Method.GET)).getStatus());
	}

	@Test
	void followsA308WithTheAuthorizationToTheSameHostOnly() throws Exception {

		final HttpClient client = new HttpClient();
		client.setFollowRedirects(true);
		// The query /echo is the Location of the 308, a path on the same host.
		final HttpRequest sameHost = HttpTest.request("/moved?/echo", HttpRequest.Method.GET);
		sameHost.setAuthorization("key123");

		assertEquals(HttpClient.HTTP_STATUS_CODE_NO_CONTENT, client.send(sameHost).getStatus());
		assertEquals("Bearer key123", HttpTest.receivedHeaders.getFirst("Authorization"));

		// localhost reaches the same server under another host name, so the client treats the
		// target as a different host.
		final String otherHost = "localhost:" + HttpTest.server.getAddress().getPort();
		final HttpRequest toOtherHost = HttpTest.request("/moved?http://" + otherHost + "/echo", HttpRequest.Method.GET);
		toOtherHost.setAuthorization("key123");

		assertEquals(HttpClient.HTTP_STATUS_CODE_NO_CONTENT, client.send(toOtherHost).getStatus());
		// The Host header shows that the second hop went to localhost, and there the Authorization
		// header is left out.
		assertEquals(otherHost, HttpTest.receivedHeaders.getFirst("Host"));
		assertNull(HttpTest.receivedHeaders.getFirst("Authorization"));
	}

	@Test
	void timesOutReading() {

		final HttpClient client = new HttpClient();
		// The short timeouts against the 2.5 s wait of /slow make the read fail with
		// SocketTimeoutException instead of returning a status.
		client.setTimeout(1, 1);

		assertThrows(SocketTimeoutException.class, () -> client.send(HttpTest.request("/slow", HttpRequest.Method.GET)));
	}
}
