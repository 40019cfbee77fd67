package de.zenbevo.javalibs.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * 
 * This class serves the playback as well as the generation of audiodata.
 */
public final class AudioUtils {
	
	private AudioUtils() {
		
	}
	
	/**
	 * 
	 * Load an audio file for manual playback.
	 * @param inputStream The audio file's {@link InputStream}.
	 * @return The loaded {@link Clip}.
	 * @throws LineUnavailableException If a line is available but can't be opened or used.
	 * @throws IOException If an IO error occurs.
	 * @throws UnsupportedAudioFileException If the audio file is unknown or unsupported.
	 */
	public static final Clip load(final InputStream inputStream) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		
		final Clip clip = AudioSystem.getClip();
		
		// Opening reads the whole stream into the clip. The clip comes back open but not started,
		// and the caller must close it. The buffer gives the mark/reset that reading the header needs.
		clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(inputStream)));
		
		return clip;
	}
	
	/**
	 * 
	 * Load an audio file for manual playback.
	 * @param url The URL to the audio file.
	 * @return The loaded {@link Clip}.
	 * @throws LineUnavailableException If a line is available but can't be opened or used.
	 * @throws IOException If an IO error occurs.
	 * @throws UnsupportedAudioFileException If the audio file is unknown or unsupported.
	 */
	public static final Clip load(final URL url) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		return AudioUtils.load(url.openStream());
	}
	
	/**
	 * 
	 * Load an audio file for manual playback.
	 * @param classpath The classpath to the audio file.
	 * @return The loaded {@link Clip}.
	 * @throws LineUnavailableException If a line is available but can't be opened or used.
	 * @throws IOException If an IO error occurs.
	 * @throws UnsupportedAudioFileException If the audio file is unknown or unsupported.
	 */
	public static final Clip load(final String classpath) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		// The path is resolved from the classpath root, as in play(String). A missing resource
		// gives a null URL, which fails on openStream.
		return AudioUtils.load(AudioUtils.class.getClassLoader().getResource(classpath));
	}
	
	/**
	 * 
	 * Load an audio file for manual playback.
	 * @param file The {@link File} of the audio file.
	 * @return The loaded {@link Clip}.
	 * @throws FileNotFoundException If the file wasn't found.
	 * @throws LineUnavailableException If a line is available but can't be opened or used.
	 * @throws IOException If an IO error occurs.
	 * @throws UnsupportedAudioFileException If the audio file is unknown or unsupported.
	 */
	public static final Clip load(final File file) throws FileNotFoundException, LineUnavailableException, IOException, UnsupportedAudioFileException {
		
		// The clip holds all the data once it is open, so the file is closed again.
		try(final InputStream inputStream = new FileInputStream(file)) {
			
			return AudioUtils.load(inputStream);
		}
	}
	
	/**
	 * 
	 * Load an audio file for manual playback.
	 * @param file The {@link Path} to the audio file.
	 * @return The loaded {@link Clip}.
	 * @throws FileNotFoundException If the file wasn't found.
	 * @throws LineUnavailableException If a line is available but can't be opened or used.
	 * @throws IOException If an IO error occurs.
	 * @throws UnsupportedAudioFileException If the audio file is unknown or unsupported.
	 */
	public static final Clip load(final Path file) throws FileNotFoundException, LineUnavailableException, IOException, UnsupportedAudioFileException {
		return AudioUtils.load(file.toFile());
	}
	
	/**
	 * 
	 * Play an audio file in a new thread.
	 * @param inputStream The {@link InputStream} of the file.
	 */
	public static final void play(final InputStream inputStream) {
		
		// Playback runs on its own thread, so the caller returns at once. Any failure is only
		// printed on that thread and never reaches the caller. The thread closes the stream when
		// it is done with it.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try(inputStream) {
					
					final Clip clip = AudioUtils.load(inputStream);
					clip.start();
					// start() does not block, so the thread sleeps for the clip's length.
					// Microseconds are divided by 1000 to get milliseconds, e.g. 2,500,000 µs →
					// 2500 ms.
					Thread.sleep(clip.getMicrosecondLength() / 1000);
					// Stop, flush any buffered data, then close to release the line.
					clip.stop();
					clip.flush();
					clip.close();
				
				} catch(final Exception exception) {
					
					exception.printStackTrace();
				}
			}
			
		}).start();
	}
	
	/**
	 * 
	 * Play an audio file.
	 * @param file The {@link Path} to the file.
	 * @throws FileNotFoundException If the file wasn't found.
	 */
	public static final void play(final Path file) throws FileNotFoundException {
		AudioUtils.play(file.toFile());
	}
	
	/**
	 * 
	 * Play an audio file.
	 * @param file The {@link File} of the file.
	 * @throws FileNotFoundException If the file wasn't found.
	 */
	public static final void play(final File file) throws FileNotFoundException {
		// The file is opened on the calling thread, so a missing file throws here and not in the
		// playback thread.
		AudioUtils.play(new FileInputStream(file));
	}
	
	/**
	 * 
	 * Play an audio file.
	 * @param classpath The classpath to the file.
	 * @throws IOException If an IO error occurs.
	 */
	public static final void play(final String classpath) throws IOException {
		// This resolves against the classpath root, so the path takes no leading '/'.
		AudioUtils.play(AudioUtils.class.getClassLoader().getResource(classpath));
	}
	
	/**
	 * 
	 * Play an audio file.
	 * @param url The {@link URL} to the file.
	 * @throws IOException If an IO error occurs.
	 */
	public static final void play(final URL url) throws IOException {
		AudioUtils.play(url.openStream());
	}

	/**
	 * 
	 * Generate single audio notes.
	 * @param hz The frequency of the note (440 is a good start).
	 * @param msecs Duration of the note.
	 * @param volume Note volume (is recommended 10 - 50; otherwise it can be very loud).
	 * @param addHarmonic If this is <code>true</code>, a harmonic is added to the note to make it sound softer.
	 */
	public static final void generate(final int hz, final int msecs, final int volume, final boolean addHarmonic) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					
					final float  sampleRate = 44100;
					byte[] buffer = null;
					AudioFormat format = null;
					
					if(addHarmonic) {
						
						buffer = new byte[2];
						// With a harmonic, each frame has two signed 8-bit little-endian channels.
						// The fundamental goes to the first and the harmonic to the second.
						format = new AudioFormat(sampleRate, 8, 2, true, false);
										
					} else {
						
						buffer = new byte[1];
						format = new AudioFormat(sampleRate, 8, 1, true, false);
					}
					
					final SourceDataLine source = AudioSystem.getSourceDataLine(format);
					
					source.open(format);
					source.start();
					
					// The frame count is msecs × 44100 / 1000, e.g. 500 ms → 22050 frames.
					for(int index = 0; index < (msecs * sampleRate / 1000F); index++) {
						
						// sampleRate / hz is the number of samples per period, e.g. 440 Hz → about
						// 100.2 samples per cycle.
						final double angle = (index / (sampleRate / hz)) * 2.0 * Math.PI;
						// A sample is a signed byte, so the amplitude only holds for volume up to
						// 127. Larger values wrap in the cast.
						buffer[0] = (byte)(Math.sin(angle) * volume);
						
						if(addHarmonic) {
							
							// This is the second harmonic: twice the frequency at 60% of the
							// amplitude.
							buffer[1] = (byte)(Math.sin(2 * angle) * volume * 0.6);
							source.write(buffer, 0, 2);
							
						} else {
							
							source.write(buffer, 0, 1);
						}
					}
					
					// drain blocks until every written sample has played, so stopping and closing
					// do not cut the tone short.
					source.drain();
					source.stop();
					source.close();
				
				} catch(final LineUnavailableException exception) {
					
					exception.printStackTrace();
				}
			}
			
		}).start();
	}
}
