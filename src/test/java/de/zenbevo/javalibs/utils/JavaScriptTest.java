/*
 * Runs the same script from a string, a File, a Path and a UTF-8 stream through
 * JavaScript.evaluate, and checks that a syntax error throws ScriptException.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.script.ScriptException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaScriptTest {

	/**
	 * 20 × 2 + 2 = 42, and the value of the last expression is the result.
	 */
	private static final String CODE = "var a = 20; a * 2 + 2";

	@Test
	void evaluatesAString() throws Exception {

		// The result is cast to Number because the engine may return 42 as an Integer or as a
		// Double.
		assertEquals(42, ((Number)JavaScript.evaluate(JavaScriptTest.CODE)).intValue());
	}

	@Test
	void evaluatesAFileAPathAndAStream(@TempDir final Path folder) throws Exception {

		final Path file = Files.writeString(folder.resolve("code.js"), JavaScriptTest.CODE);

		assertEquals(42, ((Number)JavaScript.evaluate(file.toFile())).intValue());
		assertEquals(42, ((Number)JavaScript.evaluate(file)).intValue());
		assertEquals(42, ((Number)JavaScript.evaluate(new ByteArrayInputStream(JavaScriptTest.CODE.getBytes(StandardCharsets.UTF_8)))).intValue());
	}

	@Test
	void throwsOnASyntaxError() {

		// The parse failure surfaces as ScriptException rather than as a returned value.
		assertThrows(ScriptException.class, () -> JavaScript.evaluate("var = ;"));
	}
}
