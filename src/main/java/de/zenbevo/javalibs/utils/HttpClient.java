/*
 * Sends an HttpRequest over HttpURLConnection and wraps the reply in an HttpResponse. send first
 * lets _send_performRequest open, configure and connect the connection and write any body, and
 * then reads the status. A 3xx with redirect following on goes to _send_redirect, which builds a
 * follow-up request and calls send again; every other status goes to _send_buildResponse. Each
 * instance keeps its own timeouts, in seconds, and its redirect flag, and reads them on every
 * send, so changing them affects only later calls.
 */
package de.zenbevo.javalibs.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HttpClient {
	
	/**
	 * Named HTTP status codes, for comparing with the status of a response.
	 */
	public static final int HTTP_STATUS_CODE_OK = 200;
	public static final int HTTP_STATUS_CODE_CREATED = 201;
	public static final int HTTP_STATUS_CODE_ACCEPTED = 202;
	public static final int HTTP_STATUS_CODE_NON_AUTHORITATIVE_INFORMATION = 203;
	public static final int HTTP_STATUS_CODE_NO_CONTENT = 204;
	public static final int HTTP_STATUS_CODE_RESET_CONTENT = 205;
	public static final int HTTP_STATUS_CODE_PARTIAL_CONTENT = 206;
	public static final int HTTP_STATUS_CODE_MULTI_STATUS = 207;
	public static final int HTTP_STATUS_CODE_ALREADY_REPORTED = 208;
	public static final int HTTP_STATUS_CODE_IM_USED = 226;
	public static final int HTTP_STATUS_CODE_MULTIPLE_CHOICES = 300;
	public static final int HTTP_STATUS_CODE_MOVED_PERMANENTLY = 301;
	public static final int HTTP_STATUS_CODE_FOUND = 302;
	public static final int HTTP_STATUS_CODE_SEE_OTHER = 303;
	public static final int HTTP_STATUS_CODE_NOT_MODIFIED = 304;
	public static final int HTTP_STATUS_CODE_USE_PROXY = 305;
	public static final int HTTP_STATUS_CODE_TEMPORARY_REDIRECT = 307;
	public static final int HTTP_STATUS_CODE_PERMANENTLY_REDIRECT = 308;
	public static final int HTTP_STATUS_CODE_BAD_REQUEST = 400;
	public static final int HTTP_STATUS_CODE_UNAUTHORIZED = 401;
	public static final int HTTP_STATUS_CODE_PAYMENT_REQUIRED = 402;
	public static final int HTTP_STATUS_CODE_FORBIDDEN = 403;
	public static final int HTTP_STATUS_CODE_NOT_FOUND = 404;
	public static final int HTTP_STATUS_CODE_METHOD_NOT_ALLOWED = 405;
	public static final int HTTP_STATUS_CODE_NOT_ACCEPTABLE = 406;
	public static final int HTTP_STATUS_CODE_PROXY_AUTHENTICATION_REQUIRED = 407;
	public static final int HTTP_STATUS_CODE_REQUEST_TIME_OUT = 408;
	public static final int HTTP_STATUS_CODE_CONFLICT = 409;
	public static final int HTTP_STATUS_CODE_GONE = 410;
	public static final int HTTP_STATUS_CODE_LENGTH_REQUIRED = 411;
	public static final int HTTP_STATUS_CODE_PRECONDITION_FAILED = 412;
	public static final int HTTP_STATUS_CODE_REQUEST_ENTITY_TOO_LARGE = 413;
	public static final int HTTP_STATUS_CODE_REQUEST_URL_TOO_LONG = 414;
	public static final int HTTP_STATUS_CODE_UNSUPPORTED_MEDIA_TYPE = 415;
	public static final int HTTP_STATUS_CODE_REQUESTED_RANGE_NOT_STATISFIABLE = 416;
	public static final int HTTP_STATUS_CODE_EXPECTATION_FAILED = 417;
	public static final int HTTP_STATUS_CODE_POLICY_NOT_FULFILLED = 420;
	public static final int HTTP_STATUS_CODE_MISDIRECTED_REQUEST = 421;
	public static final int HTTP_STATUS_CODE_UNPROCESSABLE_ENTITY = 422;
	public static final int HTTP_STATUS_CODE_LOCKED = 423;
	public static final int HTTP_STATUS_CODE_FAILED_DEPENDENCY = 424;
	public static final int HTTP_STATUS_CODE_UNORDERED_COLLECTION = 425;
	public static final int HTTP_STATUS_CODE_UPGRADE_REQUIRED = 426;
	public static final int HTTP_STATUS_CODE_PRECONDITION_REQUIRED = 428;
	public static final int HTTP_STATUS_CODE_TOO_MANY_REQUESTS = 429;
	public static final int HTTP_STATUS_CODE_REQUEST_HEADER_FIELDS_TOO_LARGE = 431;
	public static final int HTTP_STATUS_CODE_UNAVAILABLE_FOR_LEGAL_REASONS = 451;
	public static final int HTTP_STATUS_CODE_NO_RESPONSE = 444;
	public static final int HTTP_STATUS_CODE_INTERNAL_SERVER_ERROR = 500;
	public static final int HTTP_STATUS_CODE_NOT_IMPLEMENTED = 501;
	public static final int HTTP_STATUS_CODE_BAD_GATEWAY = 502;
	public static final int HTTP_STATUS_CODE_SERVICE_UNAVAILABLE = 503;
	public static final int HTTP_STATUS_CODE_GATEWAY_TIME_OUT = 504;
	public static final int HTTP_STATUS_CODE_VERSION_NOT_SUPPORTED = 505;
	public static final int HTTP_STATUS_CODE_VARIANT_ALSO_NEGOTIATES = 506;
	public static final int HTTP_STATUS_CODE_INSUFFICIENT_STORAGE = 507;
	public static final int HTTP_STATUS_CODE_LOOP_DETECTED = 508;
	public static final int HTTP_STATUS_CODE_BANDWIDTH_LIMIT_EXCEEDED = 509;
	public static final int HTTP_STATUS_CODE_NOT_EXTENDED = 510;
	public static final int HTTP_STATUS_CODE_NETWORK_AUTHENTICATION_REQUIRED = 511;
	
	/**
	 * Media type strings. CONTENT_TYPE_ANYTHING is also the type a response gets when the server
	 * sends no Content-Type.
	 */
	public static final String CONTENT_TYPE_ANYTHING = "*/*";
	public static final String CONTENT_TYPE_PLAIN_TEXT = "text/plain";
	public static final String CONTENT_TYPE_XML = "application/xml";
	public static final String CONTENT_TYPE_JSON = "application/json";
	public static final String CONTENT_TYPE_PDF = "application/pdf";
	public static final String CONTENT_TYPE_ZIP = "application/zip";
	public static final String CONTENT_TYPE_STREAM = "application/octet-stream";
	
	/**
	 * Both timeouts are in seconds and are multiplied by 1000 for HttpURLConnection. The defaults
	 * are 10 seconds to connect and 30 to read.
	 */
	private int connectTimeout  = 10;
	private int readTimeout     = 30;
	private boolean followRedirects = false;
	
	/**
	 * Zero or a negative value becomes 1 second. Anything above Integer.MAX_VALUE / 1000 =
	 * 2,147,483 is cut to that limit, so the later multiplication by 1000 stays within int. For
	 * example, setTimeout(0, 5000000) stores 1 and 2147483.
	 */
	public void setTimeout(int connect, int read) {
		
		this.connectTimeout = (connect > 0 ? (connect > (Integer.MAX_VALUE / 1000) ? Integer.MAX_VALUE / 1000 : connect) : 1);
		this.readTimeout    = (read > 0 ? (read > (Integer.MAX_VALUE / 1000) ? Integer.MAX_VALUE / 1000 : read) : 1);
	}
	
	public void setFollowRedirects(boolean followRedirects) {
		
		this.followRedirects = followRedirects;
	}
	
	public HttpResponse send(HttpRequest request) throws IOException {
		
		HttpResponse response = null;
		HttpURLConnection connection = this._send_performRequest(request);
		int status = connection.getResponseCode();
		
		// With following on, HttpURLConnection follows most redirects itself. A 3xx that still
		// arrives here, such as one that switches between http and https, is followed by
		// _send_redirect. With following off, the 3xx is returned as the response.
		if(status >= 300 && status < 400 && this.followRedirects) {
			
			response = this._send_redirect(request, connection);
			
		} else {
			
			response = this._send_buildResponse(connection, status);
		}
		
		return response;
	}
	
	public boolean isFollowingRedirects() {
		
		return this.followRedirects;
	}
	
	public int getConnectTimeout() {
		
		return this.connectTimeout;
	}
	
	public int getReadTimeout() {
		
		return this.readTimeout;
	}
	
	/**
	 * A status of 400 or more reads the error stream instead of the input stream. The content is
	 * the bytes the server sent, and empty when an error status comes without a body.
	 */
	private final HttpResponse _send_buildResponse(HttpURLConnection connection, int status) throws IOException {
		
		String statusText = connection.getResponseMessage();
		String responseContentType = connection.getHeaderField("Content-Type");
		byte[] responseContent = new byte[0];
		
		if(responseContentType == null || responseContentType.isEmpty()) responseContentType = HttpClient.CONTENT_TYPE_ANYTHING;
		
		// getErrorStream is null when there is no body, and a null resource is not closed.
		try (
				InputStream input = (status >= 400 ? connection.getErrorStream() : connection.getInputStream())
		) {
			
			if(input != null) {
				
				responseContent = FileUtils.getContentOfInputStream(input);
			}
		}
		
		// A header with several values is joined into one string with commas, so two Set-Cookie
		// lines become one entry. HttpURLConnection lists the status line under a null key, and it
		// is stored here under "".
		Map<String, String> headers = new HashMap<String, String>();
		
		for(Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
			
			String key = (entry.getKey() != null ? entry.getKey(): "");
			StringBuilder value = new StringBuilder();
			boolean isFirstValue = true;
			
			for(String element : entry.getValue()) {
				
				if(isFirstValue) {
					
					isFirstValue = false;
					
				} else {
					
					value.append(',');
				}
				
				value.append(element);
			}
			
			headers.put(key, value.toString());
		}
		
		return new HttpResponse(
			status,
			statusText,
			responseContent,
			responseContentType,
			headers
		);
	}
	
	/**
	 * Returns the 3xx response itself when there is no Location header, as for 304. The new request
	 * keeps the method, headers, content and content type, but the Authorization header only for
	 * the same host and not from https to http.
	 */
	private final HttpResponse _send_redirect(HttpRequest request, HttpURLConnection connection) throws IOException {
		
		HttpResponse response = null;
		String newURL = connection.getHeaderField("Location");
		
		if(newURL != null) {
			
			// A relative Location is resolved against the URL that was asked for.
			HttpRequest newRequest = new HttpRequest(new URL(request.getURL(), newURL), request.getMethod());
			// getHost leaves out the port, so a move to another port on the same host still keeps
			// Authorization.
			boolean keepsAuthorization = newRequest.getURL().getHost().equalsIgnoreCase(request.getURL().getHost()) && !(request.getURL().getProtocol().equals("https") && newRequest.getURL().getProtocol().equals("http"));
			
			for(Entry<String, String> entry : request.getHeaders().entrySet()) {
				
				if(keepsAuthorization || !entry.getKey().equalsIgnoreCase("Authorization")) {
					
					newRequest.setHeader(entry.getKey(), entry.getValue());
				}
			}
			
			if(request.getContent() != null) {
				
				newRequest.setContent(request.getContent(), request.getContentType());
			}
			
			// Because this goes back through send, each further redirect is handled the same way,
			// and each hop gets a fresh connection.
			response = this.send(newRequest);
			
		} else {
			
			response = this._send_buildResponse(connection, connection.getResponseCode());
		}
		
		return response;
	}
	
	/**
	 * Every option is set before connect, since HttpURLConnection rejects most of them afterwards.
	 * Output is enabled only for non-empty content, but a Content-Type header is added for any
	 * non-null content, even an empty array.
	 */
	private final HttpURLConnection _send_performRequest(HttpRequest request) throws IOException {

		HttpURLConnection connection = (HttpURLConnection)request.getURL().openConnection();
		connection.setRequestMethod(request.getMethod().name());
		connection.setConnectTimeout(this.connectTimeout * 1000);
		connection.setReadTimeout(this.readTimeout * 1000);
		connection.setAllowUserInteraction(false);
		connection.setDefaultUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput((request.getContent() != null ? (request.getContent().length > 0) : false));
		connection.setInstanceFollowRedirects(this.followRedirects);
		connection.setUseCaches(false);

		for(Entry<String, String> entry : request.getHeaders().entrySet()) {

			// addRequestProperty appends a value instead of replacing one already set under the
			// same name.
			connection.addRequestProperty(entry.getKey(), entry.getValue());
		}

		// request properties can no longer be added once the connection is established
		if(request.getContent() != null) {

			connection.addRequestProperty("Content-Type", request.getContentType());
		}

		connection.connect();

		if(connection.getDoOutput()) {

			// The body is written after connect and its stream is then closed. The response is
			// read only later, when send asks for the status code.
			connection.getOutputStream().write(request.getContent(), 0, request.getContent().length);
			connection.getOutputStream().flush();
			connection.getOutputStream().close();
		}
		
		return connection;
	}
}
