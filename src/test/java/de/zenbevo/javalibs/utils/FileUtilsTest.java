/*
 * Exercises FileUtils against a fresh JUnit temporary folder for each test. It covers reading
 * bytes and lines, copying and moving, deleting a tree, searching by name, temp files under the
 * system temp folder, exporting a class-path resource, mapping file URLs to files, and file age in
 * days.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	Path folder;

	/**
	 * Collects the names into a set, so the order of the search results is ignored.
	 */
	private static Set<String> names(final File[] files) {

		return Arrays.stream(files).map(File::getName).collect(Collectors.toSet());
	}

	@Test
	void readsContents() throws Exception {

		// The CR LF and the 0xFF byte check that reading bytes changes nothing.
		final Path file = Files.write(this.folder.resolve("a.txt"), new byte[] {'a', '\r', '\n', 'b', (byte)0xFF});

		assertArrayEquals(Files.readAllBytes(file), FileUtils.getContentOfFile(file));
		// The string form joins lines with System.lineSeparator() and ends with one even though
		// the file has no final line break, so "a\r\nb" becomes a, separator, b, separator.
		assertEquals("a" + System.lineSeparator() + "b" + System.lineSeparator(), FileUtils.getContentOfFileAsString(Files.writeString(this.folder.resolve("b.txt"), "a\r\nb").toString()));
		assertArrayEquals(new byte[] {1, 2, 3}, FileUtils.getContentOfInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3})));
	}

	@Test
	void copiesAndMoves() throws Exception {

		final File source = Files.writeString(this.folder.resolve("a.txt"), "content").toFile();
		final File copy = this.folder.resolve("b.txt").toFile();
		final File moved = this.folder.resolve("c.txt").toFile();

		FileUtils.copy(source, copy);
		FileUtils.move(copy, moved);

		assertTrue(source.isFile());
		// move takes the copy away, while copy leaves the source in place.
		assertFalse(copy.exists());
		assertEquals("content", Files.readString(moved.toPath()));
	}

	@Test
	void deletesADirectoryTree() throws Exception {

		// A nested folder holding a file shows that a tree which is not empty is removed.
		final Path tree = Files.createDirectories(this.folder.resolve("tree/sub"));
		Files.writeString(tree.resolve("a.txt"), "a");

		FileUtils.deleteDirectory(this.folder.resolve("tree"));

		assertFalse(Files.exists(this.folder.resolve("tree")));
	}

	@Test
	void searchesFilesAndFolders() throws Exception {

		Files.createDirectories(this.folder.resolve("a/photos"));
		Files.writeString(this.folder.resolve("a/photo1.png"), "");
		Files.writeString(this.folder.resolve("a/photos/Photo2.png"), "");
		final File root = this.folder.toFile();

		// photo1.png lies inside subfolder a, so search descends into folders. By default only
		// files match and case counts; the second flag adds folders such as photos, and the third
		// ignores case, adding Photo2.png for PHOTO.
		assertEquals(Set.of("photo1.png"), FileUtilsTest.names(FileUtils.search(root, "photo")));
		assertEquals(Set.of("photo1.png", "photos"), FileUtilsTest.names(FileUtils.search(root, "photo", true)));
		assertEquals(Set.of("photo1.png", "photos", "Photo2.png"), FileUtilsTest.names(FileUtils.search(root, "PHOTO", true, true)));
	}

	@Test
	void createsATempFileInASubfolder() throws Exception {

		// nanoTime keeps the folder name unique across runs; the unique folder and sub are created
		// under java.io.tmpdir, and the paths are compared canonically because the temp path may
		// be a link or end in a separator.
		final File file = FileUtils.createTempFile("FileUtilsTest-" + System.nanoTime() + "/sub/a.txt");

		assertTrue(file.isFile());
		assertEquals(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile(), file.getParentFile().getParentFile().getParentFile().getCanonicalFile());
	}

	@Test
	void exportsRessources() throws Exception {

		// The target is a folder prefix ending in the separator, to which the resource name is
		// appended; the out folder does not exist beforehand and gets created.
		FileUtils.exportRessources(this.folder.resolve("out") + File.separator, "tone.wav");

		assertArrayEquals(FileUtils.getContentOfFile(FileUtils.getRessource("tone.wav")), FileUtils.getContentOfFile(this.folder.resolve("out/tone.wav")));
	}

	@Test
	void getsTheFileOfAURL() throws Exception {

		// The space is percent-encoded in the URI while + stays as it is, so decoding must turn
		// %20 back into a space and leave + alone.
		final File file = this.folder.resolve("a+b c.txt").toFile();

		assertEquals(file, FileUtils.getFileFromURL(file.toURI().toURL()));
		// A URL with a scheme other than file yields null.
		assertNull(FileUtils.getFileFromURL(new URL("http://127.0.0.1/a.txt")));
	}

	@Test
	void getsTheAgeOfAFile() throws Exception {

		final File file = Files.writeString(this.folder.resolve("a.txt"), "").toFile();
		// The time is set two days and one minute back, that is 172,800,000 + 60,000 ms; the extra
		// minute keeps the age off the day boundary, so counting whole days gives 2.
		file.setLastModified(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L - 60000);

		assertEquals(2, FileUtils.getFileAge(file));
	}
}
