/*
 * Stand-in for the JsonValue of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here.
 */
package com.niton.media.json.basic;

/**
 * A value read from JSON text: a string, number, boolean or null, and the base of objects and arrays.
 *
 * @param <T> the type of the value
 */
public class JsonValue<T> {

	private final T value;

	/**
	 * @param value the value
	 */
	public JsonValue(final T value) {

		this.value = value;
	}

	/**
	 * @return the value
	 */
	public T getValue() {

		return this.value;
	}

	/**
	 * @return the value itself as text
	 */
	@Override
	public String toString() {

		return String.valueOf(this.value);
	}
}
