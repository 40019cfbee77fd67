/*
 * Stand-in for the JsonArray of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here.
 */
package com.niton.media.json.basic;

import java.util.List;

/**
 * A JSON array.
 */
public class JsonArray extends JsonValue<List<JsonValue<?>>> {

	/**
	 * @param elements the elements in document order
	 */
	public JsonArray(final List<JsonValue<?>> elements) {

		super(elements);
	}

	/**
	 * @param index the index of the element
	 * @return the element at that index
	 */
	public JsonValue<?> get(final int index) {

		return this.getValue().get(index);
	}
}
