/*
 * Declares a callback that takes any arguments, returns an Object and may throw.
 */
package de.zenbevo.javalibs.utils;

public interface Function {
	
	public abstract Object call(Object...args) throws Exception;
}
