package de.zenbevo.javalibs.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;

import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * This class contains useful tools for evaluating JavaScript code via Java.
 */
public final class JavaScript {

	/**
	 * You can't make an object of this class.
	 * It only has static methods.
	 */
	private JavaScript() {}
	
	/**
	 * Evaluates JavaScript code.
	 * 
	 * @param code the JavaScript code
	 * @return the return value of the code
	 * @throws ScriptException if something went wrong
	 */
	public static final Object evaluate(final String code) throws ScriptException {
		
		// getEngineByName returns null when no engine is registered as "js", so this call then
		// throws NullPointerException. The result is the value of the last evaluated statement.
		return new ScriptEngineManager().getEngineByName("js").eval(code);
	}
	
	/**
	 * Evaluates JavaScript code.
	 * 
	 * @param file the file with the code
	 * @return the return value of the code
	 * @throws ScriptException if something went wrong
	 * @throws FileNotFoundException if the file was not found
	 */
	public static final Object evaluate(final File file) throws ScriptException, FileNotFoundException {
		
		// FileReader decodes the file with the platform default charset.
		return new ScriptEngineManager().getEngineByName("js").eval(new FileReader(file));
	}
	
	/**
	 * Evaluates JavaScript code.
	 * 
	 * @param file the file with the code
	 * @return the return value of the code
	 * @throws ScriptException if something went wrong
	 * @throws FileNotFoundException if the file was not found
	 */
	public static final Object evaluate(final Path file) throws FileNotFoundException, ScriptException {
		
		// Converts to a File and uses the File overload, with the same exceptions.
		return evaluate(file.toFile());
	}
	
	/**
	 * Evaluates JavaScript code.
	 * 
	 * @param inputStream the <code>InputStream</code> from which the code should be read
	 * @return the return value of the code
	 * @throws ScriptException if something went wrong
	 */
	public static final Object evaluate(final InputStream inputStream) throws ScriptException {
		
		// InputStreamReader also uses the default charset. The stream is read by the engine and
		// left open here.
		return new ScriptEngineManager().getEngineByName("js").eval(new InputStreamReader(inputStream));
	}
}
