/*
 * Plays a WAV file and generated tones through AudioUtils and compares the bytes written to the
 * file named by the AUDIO_STUB_FILE environment variable. It also loads clips in four ways and
 * checks the error for a missing file. Each test starts with that file deleted and polls it until
 * enough bytes arrive.
 */
package de.zenbevo.javalibs.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.Clip;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Reads what the sound device stand-in in stubs/ wrote.
 */
class AudioUtilsTest {

	/**
	 * System.getenv returns null when the variable is unset, and new File(null) then throws, so
	 * the class can't load without the variable.
	 */
	private static final File PLAYED = new File(System.getenv("AUDIO_STUB_FILE"));
	private static final File WAV = FileUtils.getRessource("tone.wav");

	@BeforeEach
	void forgetWhatWasPlayed() {

		// Deleting the file first makes length() start at 0, so played() waits only for this
		// test's output.
		AudioUtilsTest.PLAYED.delete();
	}

	private static byte[] played(final int length) throws Exception {

		// Polls every 20 ms for at least length bytes and gives up after 10 s; the extra 200 ms
		// lets trailing writes land before the file is read.
		final long end = System.currentTimeMillis() + 10000;

		while(AudioUtilsTest.PLAYED.length() < length && System.currentTimeMillis() < end) {

			Thread.sleep(20);
		}

		Thread.sleep(200);

		return Files.readAllBytes(AudioUtilsTest.PLAYED.toPath());
	}

	@Test
	void playsAWavFile() throws Exception {

		AudioUtils.play(AudioUtilsTest.WAV.toPath());

		final byte[] wav = Files.readAllBytes(AudioUtilsTest.WAV.toPath());

		// The first 44 bytes are the WAV header, and only the sample data after them should be
		// played.
		assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), AudioUtilsTest.played(800));
	}

	@Test
	void generatesTones() throws Exception {

		AudioUtils.generate(440, 100, 50, false);
		final byte[] tone = AudioUtilsTest.played(4410);
		int peak = 0;

		for(final byte sample : tone) {

			peak = Math.max(peak, Math.abs(sample));
		}

		assertEquals(4410, tone.length);
		// The peak may fall up to 2 below 50, since sampled points need not hit the crest exactly;
		// Math.abs works on the int value, so a byte of -128 gives 128 and fails.
		assertTrue(peak >= 48 && peak <= 50, "peak " + peak);

		// Deleting between the calls keeps the first tone's 4410 bytes out of the second count;
		// with the last flag true the output doubles to 8820 bytes.
		AudioUtilsTest.PLAYED.delete();
		AudioUtils.generate(440, 100, 50, true);

		assertEquals(8820, AudioUtilsTest.played(8820).length);
	}

	@Test
	void loadsClips() throws Exception {

		for(final Clip clip : new Clip[] {AudioUtils.load(AudioUtilsTest.WAV), AudioUtils.load(AudioUtilsTest.WAV.toPath()), AudioUtils.load(AudioUtilsTest.WAV.toURI().toURL()), AudioUtils.load("tone.wav")}) {

			// Each loading route (File, Path, URL and resource name) must give the same 400
			// frames, and each clip is closed to release its line.
			assertEquals(400, clip.getFrameLength());
			clip.close();
		}
	}

	@Test
	void throwsOnAMissingFile() {

		// The relative name is resolved against the working folder, where no such file exists.
		assertThrows(FileNotFoundException.class, () -> AudioUtils.play(new File("missing.wav")));
	}
}
