/*
 * Packs two files into a ZIP with ZipUtils, then walks, lists and reads its entries, unpacks it
 * and extracts one entry. It also checks that an entry reaching above the target folder is refused
 * on unpacking.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

	private static final byte[] BINARY = {0, 1, (byte)0xFF, '\r', '\n'};

	@TempDir
	Path folder;

	@Test
	void packsReadsAndUnpacks() throws Exception {

		// LinkedHashMap keeps insertion order, so the expected order of the entries is fixed.
		final Map<String, File> entries = new LinkedHashMap<>();
		entries.put("a.txt", Files.writeString(this.folder.resolve("a.txt"), "text").toFile());
		// A backslash in the entry name is stored as a slash, as dir/b.bin below shows.
		entries.put("dir\\b.bin", Files.write(this.folder.resolve("b.bin"), ZipUtilsTest.BINARY).toFile());
		final File zip = this.folder.resolve("archive.zip").toFile();

		ZipUtils.pack(zip, entries);

		final List<String> walked = new ArrayList<>();
		// The callback gets an Object array whose first element is the ZipEntry.
		ZipUtils.goThrough(zip, arguments -> walked.add(((ZipEntry)arguments[0]).getName()));

		assertEquals(List.of("a.txt", "dir/b.bin"), walked);
		assertEquals(walked, Arrays.stream(ZipUtils.getEntries(zip)).map(ZipEntry::getName).toList());
		// Reads the bytes of one entry without unpacking the archive.
		assertArrayEquals(ZipUtilsTest.BINARY, ZipUtils.getInputStream(zip, "dir/b.bin").readAllBytes());

		// unpack creates out and out/dir as needed.
		ZipUtils.unpack(zip, this.folder.resolve("out").toFile());

		assertEquals("text", Files.readString(this.folder.resolve("out/a.txt")));
		assertArrayEquals(ZipUtilsTest.BINARY, Files.readAllBytes(this.folder.resolve("out/dir/b.bin")));

		// Extracts a single entry to a path chosen by the caller.
		ZipUtils.extract(zip.toPath(), "dir/b.bin", this.folder.resolve("extracted.bin"));

		assertArrayEquals(ZipUtilsTest.BINARY, Files.readAllBytes(this.folder.resolve("extracted.bin")));
	}

	@Test
	void refusesAnEntryOutsideTheTarget() throws Exception {

		final File zip = this.folder.resolve("evil.zip").toFile();
		// ../evil.txt would land in out, one level above the target.
		ZipUtils.pack(zip, Map.of("../evil.txt", Files.writeString(this.folder.resolve("a.txt"), "evil").toFile()));

		// unpack must throw IOException and must write nothing outside the target.
		assertThrows(IOException.class, () -> ZipUtils.unpack(zip, Files.createDirectories(this.folder.resolve("out/target")).toFile()));
		assertFalse(Files.exists(this.folder.resolve("out/evil.txt")));
	}
}
