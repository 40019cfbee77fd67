package de.zenbevo.javalibs.utils;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 
 * Utilities for the clipboard.
 */
public final class Clipboard {
	
	/**
	 * 
	 * {@link ClipboardOwner} that simply ignores the loss of ownership.
	 */
	private static final ClipboardOwner CLIPBOARD_DEFAULT_OWNER = new ClipboardOwner() {
		
		// The system clipboard calls this when another writer replaces the contents. Nothing held
		// here needs releasing.
		@Override
		public void lostOwnership(final java.awt.datatransfer.Clipboard clipboard, Transferable contents) {
			
			// This part is left intentionally empty.
		}
	};
	
	/**
	 * 
	 * Class needed to put text into the clipboard.
	 * @see Transferable
	 */
	public static final class TransferableText implements Transferable {
		
		/**
		 * 
		 * The text.
		 */
		private String text;
		
		/**
		 * 
		 * Create a new transferable text object.
		 */
		private TransferableText() {
			
		}
		
		/**
		 * 
		 * Create a new transferable text object.
		 * @param text The text.
		 */
		public TransferableText(final String text) {
			
			this.text = text;
		}
		
		/**
		 * 
		 * Gets a {@link DataFlavor}-Array for strings.
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			// The text is offered as plain text only, and getText reads plain text only, even where
			// the clipboard also holds HTML.
			return new DataFlavor[] {
					DataFlavor.stringFlavor
			};
		}
		
		/**
		 * 
		 * Checks whether the given {@link DataFlavor} is supported by the class.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			
			for(DataFlavor currentFlavor : this.getTransferDataFlavors()) {
				
				if(flavor.equals(currentFlavor)) {
					
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * 
		 * If the data flavor is supported, the text is returned.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
			
			// Per the Transferable contract, an unsupported flavor throws rather than returning
			// null.
			if(!this.isDataFlavorSupported(flavor)) {
				
				throw new UnsupportedFlavorException(flavor);
			}
			
			return this.text;
		}
	};
	
	/**
	 * 
	 * Class needed to put files into the clipboard.
	 * @see Transferable
	 */
	public static final class TransferableFiles implements Transferable {
		
		/**
		 * 
		 * The {@link List} with the {@link File}s.
		 */
		private List<File> files;
		
		/**
		 * 
		 * Create a new transferable files object.
		 */
		private TransferableFiles() {
			
			// Only getFiles uses this, to read the flavor list, so an empty list is enough.
			this.files = new ArrayList<File>();
		}
		
		/**
		 * 
		 * Create a new transferable files object.
		 * @param files The field for the {@link File}s.
		 */
		public TransferableFiles(final File[] files) {
			
			// The references go into a new list, so later changes to the caller's array do not
			// alter what the clipboard holds. An empty array gives an empty list.
			this.files = new ArrayList<File>();
			
			for(final File file : files) {
				
				this.files.add(file);
			}
		}
		
		/**
		 * 
		 * Gets a {@link DataFlavor}-Array for files.
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			// This flavor's data must be a java.util.List of File, which is why the files are kept
			// as a List.
			return new DataFlavor[] {DataFlavor.javaFileListFlavor};
		}
		
		/**
		 * 
		 * Checks whether the given {@link DataFlavor} is supported by the class.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			
			for(DataFlavor currentFlavor : this.getTransferDataFlavors()) {
				
				if(flavor.equals(currentFlavor)) {
					
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * 
		 * If the data flavor is <code>javaFileListFlavor</code>, the files are returned.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
			
			if(!this.isDataFlavorSupported(flavor)) {
				
				throw new UnsupportedFlavorException(flavor);
			}
			
			// The internal list itself is handed out.
			return this.files;
		}
	};
	
	/**
	 * 
	 * Class needed to put images into the clipboard.
	 * @see Transferable
	 */
	public static final class TransferableImage implements Transferable {
		
		/**
		 * 
		 * The image.
		 */
		private Image image;
		
		/**
		 * 
		 * Create a new transferable image object.
		 */
		private TransferableImage() {
			
		}
		
		/**
		 * 
		 * Create a new transferable image object.
		 * @param image The image.
		 */
		public TransferableImage(final Image image) {
			
			this.image = image;
		}
		
		/**
		 * 
		 * Gets a {@link DataFlavor}-Array for images.
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] {DataFlavor.imageFlavor};
		}
		
		/**
		 * 
		 * Checks whether the given {@link DataFlavor} is supported by the class.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public boolean isDataFlavorSupported(final DataFlavor flavor) {
			
			for(DataFlavor currentFlavor : this.getTransferDataFlavors()) {
				
				if(flavor.equals(currentFlavor)) {
					
					return true;
				}
			}
			
			return false;
		}
		
		/**
		 * 
		 * If the data flavor is <code>imageFlavor</code>, the image is returned.
		 * @param flavor {@link DataFlavor} to check
		 */
		@Override
		public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
			
			if(!this.isDataFlavorSupported(flavor)) {
				
				throw new UnsupportedFlavorException(flavor);
			}
			
			return this.image;
		}
	};
	
	/**
	 * 
	 * Disable constructor.
	 */
	private Clipboard() {
		
	}
	
	/**
	 * 
	 * Set a {@link String} into the clipboard.
	 * @param text The {@link String} you want to copy into clipboard.
	 */
	public static final void setText(final String text) {
		// This replaces whatever is on the system clipboard. It may throw IllegalStateException
		// while the clipboard is unavailable.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Clipboard.TransferableText(text), Clipboard.CLIPBOARD_DEFAULT_OWNER);
	}
	
	/**
	 * 
	 * Set {@link File}s into the clipboard.
	 * @param files The {@link File}s you want to copy into clipboard.
	 */
	public static final void setFiles(final File... files) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Clipboard.TransferableFiles(files), Clipboard.CLIPBOARD_DEFAULT_OWNER);
	}
	
	/**
	 * 
	 * Set {@link File}s into the clipboard.
	 * @param files The {@link Path}s you want to copy into clipboard.
	 */
	public static final void setFiles(final Path... files) {
		
		// The Path array is converted to a File array in the same order.
		final File[] fileArray = new File[files.length];
		
		for(int index = 0; index < fileArray.length; index++) {
			
			fileArray[index] = files[index].toFile();
		}
		
		Clipboard.setFiles(fileArray);
	}
	
	/**
	 * 
	 * Set {@link File}s into the clipboard.
	 * @param files The files you want to copy into clipboard.
	 */
	public static final void setFiles(final String... files) {
		
		final File[] fileArray = new File[files.length];
		
		for(int index = 0; index < fileArray.length; index++) {
			
			fileArray[index] = new File(files[index]);
		}
		
		Clipboard.setFiles(fileArray);
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param image The {@link Image} you want to copy into clipboard.
	 */
	public static final void setImage(final Image image) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Clipboard.TransferableImage(image), Clipboard.CLIPBOARD_DEFAULT_OWNER);
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param inputStream The {@link Image}'s {@link InputStream} you want to copy into clipboard.
	 */
	public static final void setImage(final InputStream inputStream) throws IOException {
		// ImageIO.read returns null for an unrecognised format, and that null is placed on the
		// clipboard as is.
		Clipboard.setImage(ImageIO.read(inputStream));
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param file The {@link Image}'s {@link File} you want to copy into clipboard.
	 */
	public static final void setImage(final File file) throws IOException {
		Clipboard.setImage(ImageIO.read(file));
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param file The {@link Image}'s {@link Path} you want to copy into clipboard.
	 */
	public static final void setImage(final Path file) throws IOException {
		Clipboard.setImage(ImageIO.read(file.toFile()));
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param url The {@link Image}'s {@link URL} you want to copy into clipboard.
	 */
	public static final void setImage(final URL url) throws IOException {
		Clipboard.setImage(ImageIO.read(url));
	}
	
	/**
	 * 
	 * Set an {@link Image} into the clipboard.
	 * @param classpath The classpath to the {@link Image}.
	 */
	public static final void setImage(final String classpath) throws IOException {
		// The path is resolved from the classpath root. A missing resource yields a null stream,
		// which ImageIO.read rejects with IllegalArgumentException. ImageIO.read leaves the stream
		// open, so it is closed here.
		try(final InputStream inputStream = Clipboard.class.getClassLoader().getResourceAsStream(classpath)) {
			
			Clipboard.setImage(inputStream);
		}
	}
	
	/**
	 * 
	 * Gets an array of {@link File}s from the clipboard.
	 * @return {@link File}s from the clipboard.
	 */
	public static final File[] getFiles() {
		
		try {
			
			final java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The requestor argument may be null.
			final Transferable contents = clipboard.getContents(null);
			
			if(contents != null) {
				
				// A throwaway instance supplies the flavor list, so reading checks the same flavor
				// that setFiles writes.
				for(final DataFlavor flavor : new Clipboard.TransferableFiles().getTransferDataFlavors()) {
					
					if(contents.isDataFlavorSupported(flavor)) {
						
						final List<?> list = (List<?>)contents.getTransferData(flavor);
						final File[] files = new File[list.size()];
						
						for(int index = 0; index < files.length; index++) {
							
							// Each element is cast. A non-File element throws ClassCastException,
							// which is not caught here.
							files[index] = (File)list.get(index);
						}
						
						return files;
					}
				}
			}
			
			// Null means the clipboard is empty or holds no file list, which callers cannot tell
			// apart from a caught error.
			return null;
		
		} catch(final UnsupportedFlavorException | IOException | IllegalStateException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * 
	 * Gets an {@link Image} from the clipboard.
	 * @return {@link Image} from the clipboard.
	 */
	public static final Image getImage() {
		
		try {
			
			final java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			final Transferable contents = clipboard.getContents(null);
			
			if(contents != null) {
				
				for(final DataFlavor flavor : new Clipboard.TransferableImage().getTransferDataFlavors()) {
					
					if(contents.isDataFlavorSupported(flavor)) {
						
						return (Image)contents.getTransferData(flavor);
					}
				}
			}
			
			return null;
		
		} catch(final UnsupportedFlavorException | IOException | IllegalStateException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * 
	 * Gets the text from the clipboard.
	 * @return Text from clipboard.
	 */
	public static final String getText() {
		
		try {
			
			final java.awt.datatransfer.Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			final Transferable contents = clipboard.getContents(null);
			
			if(contents != null) {
				
				for(final DataFlavor flavor : new TransferableText().getTransferDataFlavors()) {
					
					if(contents.isDataFlavorSupported(flavor)) {
						
						return (String)contents.getTransferData(flavor);
					}
				}
			}
			
			return null;
		
		} catch(final UnsupportedFlavorException | IOException | IllegalStateException exception) {
			
			exception.printStackTrace();
			
			return null;
		}
	}
	
	/**
	 * 
	 * Gets the default owner for a clipboard.
	 * @return The default owner for a clipboard.
	 */
	public static final ClipboardOwner getDefaultOwner() {
		return Clipboard.CLIPBOARD_DEFAULT_OWNER;
	}
}
