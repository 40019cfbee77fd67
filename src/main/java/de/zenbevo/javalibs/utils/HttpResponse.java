package de.zenbevo.javalibs.utils;

import java.util.Map;

/**
 * This represents a response by a server.
 * You can't instantiate this class.
 */
public final class HttpResponse {
	
	private final int status;
	private final String statusText;
	private final byte[] content;
	private final String contentType;
	private final Map<String, String> headers;
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param status the status of the server response
	 * @param statusText the status text of the server response
	 * @param content the content sent by the server
	 * @param contentType the content type of the content sent by the server
	 * @param headers the headers sent by the server
	 */
	HttpResponse(final int status, final String statusText, final byte[] content, final String contentType, final Map<String, String> headers) {
		
		this.status = status;
		this.statusText = statusText;
		this.content = content;
		this.contentType = contentType;
		this.headers = headers;
	}
	
	/**
	 * Gets the status of the server response.
	 * 
	 * @return the status of the server response
	 */
	public final int getStatus() {
		
		return this.status;
	}
	
	/**
	 * Gets the status text of the server response.
	 * 
	 * @return the status text of the server response
	 */
	public final String getStatusText() {
		
		return this.statusText;
	}
	
	/**
	 * Gets the content sent by the server.
	 * 
	 * @return the content sent by the server
	 */
	public final byte[] getContent() {
		
		// Returns the stored array itself. Writing to it changes what later callers see.
		return this.content;
	}
	
	/**
	 * Gets the content type of the content sent by the server.
	 * 
	 * @return the content type of the content sent by the server
	 */
	public final String getContentType() {
		
		return this.contentType;
	}
	
	/**
	 * Gets the value of a header sent by the server.
	 * 
	 * @return the header value or <code>null</code>, if the header has not been sent
	 */
	public final String getHeader(final String name) {
		
		return this.headers.get(name);
	}
	
	/**
	 * Gets all headers sent by the server.
	 * 
	 * @return all headers sent by the server
	 */
	public final Map<String, String> getHeaders() {
		
		return this.headers;
	}
}
