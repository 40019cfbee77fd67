/*
 * Stand-in for the JsonObject of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here.
 */
package com.niton.media.json.basic;

import java.util.List;

/**
 * A JSON object.
 */
public class JsonObject extends JsonValue<List<JsonPair<JsonValue<?>>>> {

	/**
	 * @param pairs the pairs in document order
	 */
	public JsonObject(final List<JsonPair<JsonValue<?>>> pairs) {

		super(pairs);
	}

	/**
	 * @param name the name of a pair
	 * @return the value of the first pair of that name, or <code>null</code>
	 */
	public JsonValue<?> get(final String name) {

		for(final JsonPair<JsonValue<?>> pair : this.getValue()) {

			if(pair.getName().equals(name)) {

				return pair.getValue();
			}
		}

		return null;
	}

	/**
	 * @return the pairs in document order
	 */
	public List<JsonPair<JsonValue<?>>> getAsArray() {

		return this.getValue();
	}
}
