package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HttpTest {

	@Test
	void setsBasicAuthorization() throws Exception {

		final HttpRequest request = new HttpRequest("http://127.0.0.1/", HttpRequest.Method.GET);
		request.setAuthorization("user", "pass");

		assertEquals("Basic dXNlcjpwYXNz", request.getHeader("Authorization"));
	}
}
