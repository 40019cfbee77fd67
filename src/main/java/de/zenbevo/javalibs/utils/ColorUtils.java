package de.zenbevo.javalibs.utils;

import java.awt.Color;

/**
 * 
 * Utilities for {@link Color}s or rather colors in general.
 */
public final class ColorUtils {
	
	public static final Color BLACK = new Color(0x000000);		
	public static final Color DARK_GRAY = new Color(0x404040);
	public static final Color GRAY = new Color(0x808080);
	public static final Color LIGHT_GRAY = new Color(0xC0C0C0);
	public static final Color WHITE = new Color(0xFFFFFF);
	
	public static final Color RED = new Color(0xFF0000);
	public static final Color GREEN = new Color(0x00FF00);
	public static final Color BLUE = new Color(0x0000FF);
	
	public static final Color DARK_RED = new Color(0x7F0000);
	public static final Color ORANGE = new Color(0xFF6A00);
	public static final Color BROWN = new Color(0x7F3300);
	public static final Color YELLOW = new Color(0xFFD800);
	public static final Color POISON_GREEN = new Color(0x4CFF00);
	public static final Color DARK_GREEN = new Color(0x007F0E);
	public static final Color CYAN = new Color(0x00FF90);
	public static final Color LIGHT_BLUE = new Color(0x0094FF);
	public static final Color PURPLE = new Color(0x4800FF);
	public static final Color MAGENTA = new Color(0xB200FF);
	public static final Color PINK = new Color(0xFF00DC);
	
	/**
	 * 
	 * Disable constructor.
	 */
	private ColorUtils() {
		
	}
	
	/**
	 * 
	 * Get the alpha value as integer.
	 * @param argb The aRGB value.
	 * @return A number 0 - 255.
	 */
	public static final int getAlphaAsInteger(final int argb) {
		// The mask is required because >> keeps the sign: 0x80000000 >> 24 is 0xFFFFFF80, and the
		// mask turns that into 128.
		return (argb >> 24) & 0xFF;
	}
	
	/**
	 * 
	 * Get the alpha value as float.
	 * @param argb The aRGB value.
	 * @return A number 0.0f - 1.0f.
	 */
	public static final float getAlphaAsFloat(final int argb) {
		// For example, alpha 0x80 gives 128 / 255 ≈ 0.502.
		return ((argb >> 24) & 0xFF) / 255f;
	}
	
	/**
	 * 
	 * Get the red value as integer.
	 * @param argb The aRGB value.
	 * @return A number 0 - 255.
	 */
	public static final int getRedAsInteger(final int argb) {
		return (argb >> 16) & 0xFF;
	}
	
	/**
	 * 
	 * Get the red value as float.
	 * @param argb The aRGB value.
	 * @return A number 0.0f - 1.0f.
	 */
	public static final float getRedAsFloat(final int argb) {
		return ((argb >> 16) & 0xFF) / 255f;
	}
	
	/**
	 * 
	 * Get the green value as integer.
	 * @param argb The aRGB value.
	 * @return A number 0 - 255.
	 */
	public static final int getGreenAsInteger(final int argb) {
		return (argb >> 8) & 0xFF;
	}
	
	/**
	 * 
	 * Get the green value as float.
	 * @param argb The aRGB value.
	 * @return A number 0.0f - 1.0f.
	 */
	public static final float getGreenAsFloat(final int argb) {
		return ((argb >> 8) & 0xFF) / 255f;
	}
	
	/**
	 * 
	 * Get the blue value as integer.
	 * @param argb The aRGB value.
	 * @return A number 0 - 255.
	 */
	public static final int getBlueAsInteger(final int argb) {
		return argb & 0xFF;
	}
	
	/**
	 * 
	 * Get the blue value as float.
	 * @param argb The aRGB value.
	 * @return A number 0.0f - 1.0f.
	 */
	public static final float getBlueAsFloat(final int argb) {
		return (argb & 0xFF) / 255f;
	}
	
	/**
	 * 
	 * Get the aRGB value from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @param alpha The alpha value (if this is zero, the color becomes invisible!).
	 * @return The aRGB value.
	 */
	public static final int getARGB(final int red, final int green, final int blue, final int alpha) {
		// Each component is masked to 8 bits, so out-of-range values wrap: 256 becomes 0 and -1
		// becomes 255.
		return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}
	
	/**
	 * 
	 * Get the aRGB value from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @param alpha The alpha value (if this is zero, the color becomes invisible!).
	 * @return The aRGB value.
	 */
	public static final int getARGB(final float red, final float green, final float blue, final float alpha) {
		// Floats are expected in 0 to 1, and scaling truncates, so 0.5 becomes 127.
		return ColorUtils.getARGB((int)(red * 255), (int)(green * 255), (int)(blue * 255), (int)(alpha * 255));
	}
	
	/**
	 * 
	 * Get the aRGB value from a hexadecimal number.
	 * @param hex The hexadecimal number.
	 * @return The aRGB value.
	 */
	public static final int getARGB(String hex) {
		
		// Short input is left-padded with zeros, so "FF0000" becomes "00FF0000" with alpha 0.
		while(hex.length() < 8) {
			
			hex = '0' + hex;
		}
		
		// Only the last 8 digits are kept, so "#FF112233" becomes "FF112233". A prefix on shorter
		// input stays and makes parsing throw NumberFormatException.
		while(hex.length() > 8) {
			
			hex = hex.substring(1);
		}
		
		// parsed as long so that alpha values of 0x80 and above fit
		return (int)Long.parseLong(hex, 0x10);
	}
	
	/**
	 * 
	 * Get the RGB value from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @return The RGB value.
	 */
	public static final int getRGB(final int red, final int green, final int blue) {
		return ((red & 0xFF) << 0x10) | ((green & 0xFF) << 0x08) | (blue & 0xFF);
	}
	
	/**
	 * 
	 * Get the RGB value from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @return The RGB value.
	 */
	public static final int getRGB(final float red, final float green, final float blue) {
		return ColorUtils.getRGB((int)(red * 255), (int)(green * 255), (int)(blue * 255));
	}
	
	/**
	 * 
	 * Get the RGB value from a hexadecimal number.
	 * @param hex The hexadecimal number.
	 * @return The RGB value.
	 */
	public static final int getRGB(String hex) {
		
		while(hex.length() < 6) {
			
			hex = '0' + hex;
		}
		
		// Only the last 6 digits are kept, so any alpha digits in longer input are dropped.
		while(hex.length() > 6) {
			
			hex = hex.substring(1);
		}
		
		// The result always has alpha 0.
		return Integer.parseInt(hex, 0x10);
	}
	
	/**
	 * 
	 * Get the hexadecimal code from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @return The hexadecimal number.
	 */
	public static final String getHexCode(final int red, final int green, final int blue) {
		return ColorUtils.getHexCode(ColorUtils.getRGB(red, green, blue));
	}
	
	/**
	 * 
	 * Get the hexadecimal code from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @param alpha The alpha value (if this is zero, the color becomes invisible!).
	 * @return The hexadecimal number.
	 */
	public static final String getHexCode(final int red, final int green, final int blue, final int alpha) {
		return ColorUtils.getHexCode(ColorUtils.getARGB(red, green, blue, alpha));
	}
	
	/**
	 * 
	 * Get the hexadecimal code from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @return The hexadecimal number.
	 */
	public static final String getHexCode(final float red, final float green, final float blue) {
		return ColorUtils.getHexCode(ColorUtils.getRGB(red, green, blue));
	}
	
	/**
	 * 
	 * Get the hexadecimal code from a color.
	 * @param red The red value.
	 * @param green The green value.
	 * @param blue The blue value.
	 * @param alpha The alpha value (if this is zero, the color becomes invisible!).
	 * @return The hexadecimal number.
	 */
	public static final String getHexCode(final float red, final float green, final float blue, final float alpha) {
		return ColorUtils.getHexCode(ColorUtils.getARGB(red, green, blue, alpha));
	}
	
	/**
	 * 
	 * Get the hexadecimal code from a color.
	 * @param argb The color with alpha or without.
	 * @return The hexadecimal number.
	 */
	public static final String getHexCode(final int argb) {
		
		// toHexString gives lowercase digits without leading zeros, so 0x0000FF yields "ff", which
		// is padded to "0000ff".
		final StringBuffer hex = new StringBuffer(Integer.toHexString(argb));
		// Negative values (alpha 0x80 and up) already have 8 digits. Alpha 0x01 to 0x7F is padded
		// to 8, e.g. 0x010000FF → "010000ff". Alpha 0 comes out as 6 digits.
		final int digits = argb > 0xFFFFFF ? 8 : 6;
		
		while(hex.length() < digits) {
			
			hex.insert(0, '0');
		}
		
		return hex.toString();
	}
}
