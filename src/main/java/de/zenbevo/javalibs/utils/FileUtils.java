/*
 * Static helpers for files, directories, classpath resources and URLs, with no state kept between
 * calls. The file readers build on getContentOfInputStream. The String and Path overloads convert
 * their argument and pass it to the File versions. Resources are looked up through this class's
 * class loader, and getRessource turns the URL it finds into a File through getFileFromURL.
 * Deleting a tree and searching by name or by filter both walk recursively below a given root.
 */
package de.zenbevo.javalibs.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;

/**
 * A set of often used methods related to files and directories. The main idea behind this class is to make common file operations easier and more convenient to do.<br>
 * <br>
 * Most methods throw an {@link IOException} or other exceptions when errors occur, so handle that!
 */
public final class FileUtils {

	private FileUtils() {}

	/**
	 * Binary sizes of 1024, 1,048,576 and 1,073,741,824 bytes, held as longs so that products such
	 * as 5 * GB_BI do not overflow.
	 */
	public static final long KB_BI = 1024L;
	public static final long MB_BI = KB_BI * KB_BI;
	public static final long GB_BI = MB_BI * KB_BI;

	/**
	 * Decimal sizes of 1000, 1,000,000 and 1,000,000,000 bytes.
	 */
	public static final long KB = 1000L;
	public static final long MB = KB * KB;
	public static final long GB = MB * KB;
	
	/**
	 * Both slash kinds become the platform separator, so "a/b\\c" turns into "a\b\c" on Windows
	 * and "a/b/c" elsewhere.
	 */
	public static final String getPath(String path) {
		
		return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}
	
	/**
	 * Reads the stream to its end in 4096-byte chunks and returns every byte; an empty stream
	 * gives an empty array. The stream is left open for the caller to close, as the
	 * getContentOfFile overloads do with try-with-resources.
	 */
	public static final byte[] getContentOfInputStream(InputStream inputStream) throws IOException {
		
		try(ByteArrayOutputStream result = new ByteArrayOutputStream()) {
			
			byte[] buffer = new byte[4096];
			int i = 0;
			
			while((i	= inputStream.read(buffer)) != -1) {
				
				result.write(buffer, 0, i);
			}
			
			result.flush();
			
			return result.toByteArray();
		}
	}
	
	/**
	 * Writes each classpath resource to destination + name, creating the destination directory
	 * first if needed, and overwrites any file already there. The path is built by plain
	 * concatenation, so destination needs a trailing separator: "out/" with "conf.xml" gives
	 * "out/conf.xml".
	 */
	public static final void exportRessources(final String destination, final String... classpaths) throws IOException {
		
		for(int i = 0; i < classpaths.length; i++) {
			
			try(final InputStream in = FileUtils.class.getClassLoader().getResourceAsStream(classpaths[i])) {

				final File directory = new File(destination);

				if(!directory.exists() || !directory.isDirectory()) {

					directory.mkdirs();
				}

				try(final OutputStream out = new FileOutputStream(new File(destination + classpaths[i]))) {
					
					int read = 0;
					byte[] bytes = new byte[2048];

					while((read = in.read(bytes)) > 0) {

						out.write(bytes, 0, read);
					}
					
					out.flush();
				}
			}
		}
	}
	
	/**
	 * An existing target is replaced instead of raising FileAlreadyExistsException.
	 */
	public static final void move(final File source, final File target) throws IOException {
		
		Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
	
	/**
	 * For a directory, Files.copy creates only the directory itself and not its contents.
	 */
	public static final void copy(final File source, final File target) throws IOException {
		
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
	
	/**
	 * Returns null when there is no such resource, or when its URL is not a file: URL, for example
	 * a resource inside a jar.
	 */
	public static final File getRessource(String classpath) {
		
		return getFileFromURL(FileUtils.class.getClassLoader().getResource(classpath));
	}

	public static final byte[] getContentOfFile(File file) throws IOException {
		
		try(InputStream inputStream = new FileInputStream(file)) {
			
			return getContentOfInputStream(inputStream);
		}
	}
	
	public static final byte[] getContentOfFile(String file) throws IOException {
		
		try(InputStream inputStream = new FileInputStream(file)) {
			
			return getContentOfInputStream(inputStream);
		}
	}

	public static final byte[] getContentOfFile(Path file) throws IOException {
		
		return getContentOfFile(file.toFile());
	}

	/**
	 * Reads with the platform default charset and ends every line, the last one too, with the
	 * platform separator. So "a\r\nb" read on Linux yields "a\nb\n", and an empty file yields "".
	 */
	public static final String getContentOfFileAsString(File file) throws IOException {
		
		StringBuilder builder = new StringBuilder();
		String line = null;
		String lineSeperator = System.getProperty("line.separator");

		try(BufferedReader reader = new BufferedReader(new FileReader(file))) {

			while((line = reader.readLine()) != null) {

				builder.append(line).append(lineSeperator);
			}
		}
		
		return builder.toString();
	}
	
	public static final String getContentOfFileAsString(String file) throws IOException {
		
		return getContentOfFileAsString(new File(file));
	}
	
	public static final String getFileContentAsString(Path file) throws IOException {
		
		return getContentOfFileAsString(file.toFile());
	}

	public static final void deleteDirectory(String directory) throws IOException {
		
		deleteDirectory(new File(directory));
	}

	public static final void deleteDirectory(Path directory) throws IOException {
		
		deleteDirectory(directory.toFile());
	}

	/**
	 * Does nothing when the argument is not an existing directory. postVisitDirectory runs only
	 * after all of a directory's entries have been visited, so each directory is already empty
	 * when it is deleted, and the root goes last. A failed delete throws and stops the walk.
	 */
	public static final void deleteDirectory(File directory) throws IOException {
		
		if(directory.isDirectory()) {
			
			Path path = directory.toPath();
			
			Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
					
					Files.delete(file);
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
					
					Files.delete(dir);
					return FileVisitResult.CONTINUE;
				}
			});
		}
	}

	public static final File getFileFromURL(String url) throws MalformedURLException {

		return getFileFromURL(new URL(url));
	}

	/**
	 * The protocol check ignores case; any other protocol, or no URL, returns null. URLDecoder
	 * turns "%20" into a space; a literal '+' is escaped first, so it stays a '+'.
	 */
	public static final File getFileFromURL(URL url) {

		File returnFile = null;

		if(url != null && url.getProtocol().toUpperCase().equals("FILE")) {

			try {

				returnFile = new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));

			} catch (UnsupportedEncodingException exception) {

				exception.printStackTrace();
			}
		}

		return returnFile;
	}

	/**
	 * Whole days, truncated, so 47 hours give 1. File.lastModified returns 0 for a missing file,
	 * which yields the days since the epoch.
	 */
	public static final int getFileAge(File file) {

		return (int)((System.currentTimeMillis() - file.lastModified()) / 1000 / 60 / 60 / 24);
	}

	public static final int getFileAge(Path file) {

		return getFileAge(file.toFile());
	}

	public static final int getFileAge(String file) {

		return getFileAge(new File(file));
	}

	/**
	 * The name is resolved below java.io.tmpdir after its separators are normalised, so
	 * "logs/run.txt" creates a logs directory and then the file. An existing file is kept, because
	 * createNewFile only returns false in that case.
	 */
	public static final File createTempFile(String name) throws IOException, SecurityException {

		name = getPath(name);

		File file = new File(System.getProperty("java.io.tmpdir") + File.separator + name);

		if(!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
			
			file.getParentFile().mkdirs();
		}
		
		file.createNewFile();
		file.deleteOnExit();

		return file;
	}
	
	public static final File[] search(File root, String term) {
		
		return search(root, term, false, false);
	}
	
	public static final File[] search(File root, String term, boolean alsoReturnFolders) {
		
		return search(root, term, alsoReturnFolders, false);
	}
	
	/**
	 * Directories are passed to the filter and always descended into.
	 */
	public static final File[] search(final File root, FileFilter filter) {
		
		final ArrayList<File> listWithAllTheFoundFiles = new ArrayList<File>();
		// listFiles returns null when root is not a directory or cannot be read, which gives an
		// empty result. Results are depth-first: an accepted entry comes before the results found
		// inside it.
		final File[] subFiles = root.listFiles();

		if(subFiles != null) {

			for(final File subFile : subFiles) {
				
				if(filter.accept(subFile)) {
					
					listWithAllTheFoundFiles.add(subFile);
				}
				
				if(subFile.isDirectory()) {

					final File[] subFilesOfTheSubDirectory = search(subFile, filter);

					if(subFilesOfTheSubDirectory != null) {
						
						for(final File subFileOfTheSubDirectory : subFilesOfTheSubDirectory) {
							
							listWithAllTheFoundFiles.add(subFileOfTheSubDirectory);
						}
					}
				}
			}
		}

		return listWithAllTheFoundFiles.toArray(new File[listWithAllTheFoundFiles.size()]);
	}

	/**
	 * An entry matches when its name contains term, ignoring case if ignoreCase is set;
	 * directories match only with alsoReturnFolders. An empty term matches every entry, and "LOG"
	 * with ignoreCase matches "app.log".
	 */
	public static final File[] search(File root, final String term, final boolean alsoReturnFolders, final boolean ignoreCase) {
		
		return search(root, new FileFilter() {

			@Override
			public boolean accept(File file) {
				
				String name = file.getName();
				String searchTerm = term;
				
				if(ignoreCase) {
					
					name = name.toUpperCase();
					searchTerm = term.toUpperCase();
				}
				
				if((name.contains(searchTerm) && file.isFile()) || (name.contains(searchTerm) && alsoReturnFolders && file.isDirectory())) {
					
					return true;
				}
				
				return false;
			}
		});
	}
}
