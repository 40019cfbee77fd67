/*
 * Stand-in for the JsonPair of the com.niton.media.json reader, which no registry serves.
 * Only what examples.json.ReadJson calls is here.
 */
package com.niton.media.json.basic;

/**
 * A name and its value in a JSON object.
 *
 * @param <T> the type of the value
 */
public class JsonPair<T> {

	private final String name;
	private final T value;

	/**
	 * @param name the name
	 * @param value the value
	 */
	public JsonPair(final String name, final T value) {

		this.name = name;
		this.value = value;
	}

	/**
	 * @return the name
	 */
	public String getName() {

		return this.name;
	}

	/**
	 * @return the value
	 */
	public T getValue() {

		return this.value;
	}
}
