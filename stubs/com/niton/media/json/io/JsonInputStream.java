/*
 * Stand-in for the JsonInputStream of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here; the parsing is handed on to Gson.
 */
package com.niton.media.json.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.niton.media.json.basic.JsonArray;
import com.niton.media.json.basic.JsonObject;
import com.niton.media.json.basic.JsonPair;
import com.niton.media.json.basic.JsonValue;

/**
 * Reads JSON values from an input stream of UTF-8 text.
 */
public class JsonInputStream {

	private final JsonReader reader;

	/**
	 * @param inputStream the stream to read from
	 */
	public JsonInputStream(final InputStream inputStream) {

		this.reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
	}

	/**
	 * Reads the next JSON object of the stream.
	 *
	 * @return the object, with its pairs in document order
	 * @throws IOException if the stream can't be read or holds no JSON object next
	 */
	public JsonObject readNextJsonObject() throws IOException {

		try {

			return (JsonObject)JsonInputStream.convert(JsonParser.parseReader(this.reader).getAsJsonObject());

		} catch(final JsonParseException | IllegalStateException exception) {

			throw new IOException(exception);
		}
	}

	private static JsonValue<?> convert(final JsonElement element) {

		if(element.isJsonObject()) {

			final List<JsonPair<JsonValue<?>>> pairs = new ArrayList<>();

			for(final Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {

				pairs.add(new JsonPair<>(entry.getKey(), JsonInputStream.convert(entry.getValue())));
			}

			return new JsonObject(pairs);
		}

		if(element.isJsonArray()) {

			final List<JsonValue<?>> elements = new ArrayList<>();

			for(final JsonElement child : element.getAsJsonArray()) {

				elements.add(JsonInputStream.convert(child));
			}

			return new JsonArray(elements);
		}

		if(element.isJsonNull()) {

			return new JsonValue<>(null);
		}

		final JsonPrimitive primitive = element.getAsJsonPrimitive();

		return new JsonValue<>(primitive.isBoolean() ? (Object)primitive.getAsBoolean() : primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString());
	}
}
