package de.zenbevo.javalibs.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * This allows you to configure an HTTP request.
 */
public class HttpRequest {
	
	/**
	 * The method of the request.
	 */
	public static enum Method {
		
		GET, POST, PUT, DELETE, PATCH, CONNECT, HEAD, OPTIONS, TRACE;
	}
	
	/**
	 * Only the URL and method are fixed at construction. Headers, body and content type can change
	 * until the request is sent.
	 */
	private final URL url;
	private final Method method;
	private final Map<String, String> headers;	
	private byte[] content;
	private String contentType;
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param url the URL of the server to contact
	 * @param method the method you want to use
	 */
	public HttpRequest(final URL url, final Method method) {
		
		this.url = url;
		this.method = method;
		// Keys are matched exactly as given, so "Content-Type" and "content-type" are two
		// different headers.
		this.headers = new HashMap<>();
	}
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param fullURL the full URL of the server to contact
	 * @param method the method you want to use
	 * @throws MalformedURLException if the URL is invalid
	 */
	public HttpRequest(final String fullURL, final Method method) throws MalformedURLException {
		
		// new URL throws MalformedURLException for a string with no known protocol, so a bad
		// address fails here.
		this(new URL(fullURL), method);
	}
	
	/**
	 * Sets the content that should be sent.
	 * 
	 * @param content the content as byte array
	 * @param contentType the content type
	 */
	public void setContent(final byte[] content, final String contentType) {
		
		this.content = content;
		this.contentType = contentType;
		
		this.headers.put("Content-Length", Integer.toString(content.length));
	}
	
	/**
	 * Sets the content that should be sent.
	 * 
	 * @param content the file to send
	 * @param contentType the content type
	 * @throws IOException if the file could not be read
	 */
	public void setContent(final File content, String contentType) throws IOException {
		
		// A null type becomes application/octet-stream. That value is written into the part header;
		// the request itself goes out as multipart/form-data.
		if(contentType == null) {
			
			contentType = HttpClient.CONTENT_TYPE_STREAM;
		}
		
		// The boundary is 27 dashes plus three base-36 numbers. Negative longs add a '-' to their
		// piece, so its length varies.
		final StringBuilder boundary = new StringBuilder("---------------------------");
		Random random = new Random();
		
		for(int counter = 0; counter < 3; counter++) {
			
			boundary.append(Long.toString(random.nextLong(), 36));
		}
		
		// form-data part, starting with the boundary line
		final StringBuilder pack = new StringBuilder("--").append(boundary);
		pack.append('\r').append('\n');
		pack.append("Content-Disposition: form-data; name=\"");
		// The form field name is the file name up to its last dot, so "photo.v2.png" gives name
		// "photo.v2". A name without a dot is used whole.
		pack.append(content.getName().contains(".") ? content.getName().substring(0, content.getName().lastIndexOf('.')) : content.getName());
		pack.append("\"; filename=\"");
		pack.append(content.getName());
		pack.append("\"\r\n");
		pack.append("Content-Type: ");
		pack.append(contentType);
		pack.append("\r\n\r\n");
		// Part headers and body are separated by one blank line, which the "\r\n\r\n" before this
		// line provides. The file's bytes go in as they are, followed by the closing delimiter.
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(pack.toString().getBytes());
		body.write(FileUtils.getContentOfFile(content));
		body.write(new StringBuilder("\r\n--").append(boundary).append("--\r\n").toString().getBytes());
		
		// Delegates so that Content-Length is computed from the finished body, including the
		// boundary and headers.
		this.setContent(body.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}
	
	/**
	 * Each call replaces any earlier Authorization header, including one set by the Basic
	 * overload.
	 */
	public void setAuthorization(final String apiKey) {
		
		this.headers.put("Authorization", new StringBuilder("Bearer ").append(apiKey).toString());
	}
	
	public void setAuthorization(final String username, final String password) {
		
		// Base64 of "username:password". String.valueOf and append turn a null username or
		// password into the text "null".
		this.headers.put("Authorization", new StringBuilder("Basic ").append(Encoder.getEncoderByName("Base64").encode(new StringBuilder(String.valueOf(username)).append(':').append(password).toString())).toString());
	}
	
	/**
	 * Sets the content that should be sent.
	 * 
	 * @param content the string to send
	 * @param contentType the content type
	 */
	public void setContent(final String content, final String contentType) {
		
		// getBytes() without an argument uses the platform default charset, so non-ASCII text can
		// encode differently on different machines.
		this.setContent(content.getBytes(), contentType);
	}
	
	/**
	 * Sets a header.
	 * 
	 * @param key the header key
	 * @param value the header value
	 */
	public void setHeader(final String key, final String value) {
		
		this.headers.put(key, value);
	}
	
	/**
	 * Removes a header.
	 * 
	 * @param key the header key
	 */
	public void removeHeader(final String key) {
		
		this.headers.remove(key);
	}
	
	/**
	 * Gets the value of a header.
	 * 
	 * @param key the header key
	 * @return the value of the header
	 */
	public String getHeader(final String key) {
		
		return this.headers.get(key);
	}
	
	/**
	 * Gets the method of this request.
	 * 
	 * @return the <code>Method</code>
	 */
	public Method getMethod() {
		
		return this.method;
	}
	
	/**
	 * Gets the URL of this request.
	 * 
	 * @return the <code>URL</code>
	 */
	public URL getURL() {
		
		return this.url;
	}
	
	/**
	 * Gets the content of this request.
	 * 
	 * @return the content of this request
	 */
	public byte[] getContent() {
		
		return this.content;
	}
	
	/**
	 * Gets the content type of this request.
	 * 
	 * @return the content type of this request or "<code>&#42;/&#42;</code>" if no content type has been defined
	 */
	public String getContentType() {
		
		return this.contentType == null ? HttpClient.CONTENT_TYPE_ANYTHING : this.contentType;
	}
	
	/**
	 * @return the headers of this request
	 */
	public Map<String, String> getHeaders() {
		
		// This is the live map itself, so changes made through it change the request.
		return this.headers;
	}
}
