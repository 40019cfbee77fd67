/*
 * Captures what ReadJson.main prints and compares it with the message line followed by the inner
 * pairs, one per line.
 */
package examples.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ReadJsonTest {

	@Test
	void printsTheMessageAndTheInnerPairs() throws Exception {

		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The capture stream flushes automatically and uses UTF-8; the finally block restores the
		// old System.out even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));

		try {

			ReadJson.main(new String[0]);

		} finally {

			System.setOut(out);
		}

		// The trailing empty string makes the expected text end with a line separator after the
		// last pair.
		assertEquals(String.join(System.lineSeparator(), "MSG : Thanks for register", "username = dss", "password = 12545", "email = someone@mail.example", "name = s", "gender = w", "mobile = 123456789", ""), printed.toString("UTF-8"));
	}
}
