/*
 * Static helpers for ZIP archives: walk entries with a callback, list them, read one entry into
 * memory, pack files into a new archive, and extract one or all entries to disk. Each File
 * overload does the work, and the Path and String overloads only convert their argument and
 * delegate. Every call opens the archive itself and closes it before returning, so no handle is
 * shared between calls.
 */
package de.zenbevo.javalibs.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
	
	private ZipUtils() {}
	
	/**
	 * Calls function once per entry, in the archive's enumeration order; an exception from the
	 * callback stops the walk and propagates after the archive is closed.
	 */
	public static final void goThrough(final File file, final Function function) throws Exception {
		
		try(ZipFile zip = new ZipFile(file)) {
			
			for(final Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				
				function.call(entries.nextElement());
			}
		}
	}
	
	public static final void goThrough(final Path path, final Function function) throws Exception {
		
		ZipUtils.goThrough(path.toFile(), function);
	}
	
	public static final void goThrough(final String filePath, final Function function) throws Exception {
		
		ZipUtils.goThrough(new File(FileUtils.getPath(filePath)), function);
	}
	
	/**
	 * Entries are collected while the archive is open, and the array holds only entry metadata, so
	 * it stays usable after closing; an archive without entries yields an empty array.
	 */
	public static final ZipEntry[] getEntries(final File file) throws IOException {
		
		final ArrayList<ZipEntry> entries = new ArrayList<>();
		
		try(ZipFile zip = new ZipFile(file)) {
			
			for(final Enumeration<? extends ZipEntry> zipEntries = zip.entries(); zipEntries.hasMoreElements();) {
				
				entries.add(zipEntries.nextElement());
			}
		}
		
		return entries.toArray(new ZipEntry[entries.size()]);
	}
	
	public static final ZipEntry[] getEntries(final Path path) throws IOException {
		
		return ZipUtils.getEntries(path.toFile());
	}
	
	public static final ZipEntry[] getEntries(final String filePath) throws IOException {
		
		return ZipUtils.getEntries(new File(FileUtils.getPath(filePath)));
	}
	
	public static final InputStream getInputStream(final File file, final String entry) throws IOException {
		
		try(ZipFile zip = new ZipFile(file); InputStream input = zip.getInputStream(zip.getEntry(entry))) {
			
			// the zip file is closed on return, so the entry is buffered in memory first
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length = 0;
			
			// read returns -1 only at the end of the entry, so every chunk, including a short
			// final one, is appended.
			while((length = input.read(buffer)) > -1) {
				
				content.write(buffer, 0, length);
			}
			
			return new ByteArrayInputStream(content.toByteArray());
		}
	}
	
	public static final InputStream getInputStream(final Path path, final String entry) throws IOException {
		
		return ZipUtils.getInputStream(path.toFile(), entry);
	}
	
	public static final InputStream getInputStream(final String filePath, final String entry) throws IOException {
		
		return ZipUtils.getInputStream(new File(FileUtils.getPath(filePath)), entry);
	}
	
	/**
	 * Creates or overwrites file and writes one entry per map element, in the map's iteration
	 * order; the key names the entry and the value supplies its bytes.
	 */
	public static final void pack(final File file, final Map<String, File> entries) throws IOException {
		
		try(ZipOutputStream zop = new ZipOutputStream(new FileOutputStream(file))) {
			
			for(Map.Entry<String, File> entry : entries.entrySet()) {
				
				try(FileInputStream fip = new FileInputStream(entry.getValue())) {
						
					// A key like "dir\\a.txt" is stored as "dir/a.txt", since ZIP names use
					// forward slashes; two keys that end up with the same name make putNextEntry
					// throw.
					final ZipEntry zipEntry = new ZipEntry(entry.getKey().replace('\\', '/'));
					
					zop.putNextEntry(zipEntry);
						
					byte[] buffer = new byte[4096];
					int length = 0;
						
					while((length = fip.read(buffer)) > -1) {
							
						zop.write(buffer, 0, length);
					}
					
					zop.closeEntry();
				}
			}
		}
	}
	
	public static final void pack(final Path path, final Map<String, File> entries) throws IOException {
		
		ZipUtils.pack(path.toFile(), entries);
	}
	
	public static final void pack(final String filePath, final Map<String, File> entries) throws IOException {
		
		ZipUtils.pack(new File(FileUtils.getPath(filePath)), entries);
	}
	
	public static final void unpack(final File file, final File destination) throws IOException {
		
		// getEntries has already closed the archive, so these entries supply only names and
		// directory flags; directory entries are skipped because each file's parent folders are
		// created below.
		for(ZipEntry entry : ZipUtils.getEntries(file)) {
			
			if(!entry.isDirectory()) {
				
				final String entryPath  = FileUtils.getPath(entry.getName());
				final File targetFile = new File(destination.getAbsolutePath() + File.separator + entryPath);
				
				// refuse entries that would be written outside of the destination directory
				if(!targetFile.getCanonicalFile().toPath().startsWith(destination.getCanonicalFile().toPath())) {
					
					throw new IOException("Entry is outside of the target directory: " + entry.getName());
				}
				
				File dirs = targetFile.getParentFile();
				
				if(!dirs.exists()) {
					
					dirs.mkdirs();
				}
				
				// A ZIP file system is opened and closed for every file entry; the ClassLoader
				// cast selects the Path-and-ClassLoader overload, and REPLACE_EXISTING lets a
				// repeated unpack overwrite earlier output instead of failing.
				try(FileSystem zipFileSystem = FileSystems.newFileSystem(file.toPath(), (ClassLoader)null)) {
					
					Files.copy(zipFileSystem.getPath(entryPath), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
	
	public static final void unpack(final Path source, final Path destination) throws IOException {
		
		ZipUtils.unpack(source.toFile(), destination.toFile());
	}
	
	public static final void unpack(final String source, final String destination) throws IOException {
		
		ZipUtils.unpack(new File(source), new File(destination));
	}
	
	/**
	 * The entry string is resolved as a path inside the archive; a missing entry or a missing
	 * target folder makes Files.copy throw.
	 */
	public static final void extract(final File source, final String entry, final File target) throws IOException {
		
		try(FileSystem zipFileSystem = FileSystems.newFileSystem(source.toPath(), (ClassLoader)null)) {
			
			Files.copy(zipFileSystem.getPath(entry), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	public static final void extract(final Path source, final String entry, final Path target) throws IOException {
		
		ZipUtils.extract(source.toFile(), entry, target.toFile());
	}
	
	public static final void extract(final String source, final String entry, final String target) throws IOException {
		
		ZipUtils.extract(new File(source), entry, new File(target));
	}
}
