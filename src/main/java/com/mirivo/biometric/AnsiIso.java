package com.mirivo.biometric;

/**
 * The class implements parser of ANSI/ISO data.
 * 
 */
public class AnsiIso {

	/**
	 * The raw data.
	 */
	public byte[] data;

	/**
	 * The issuer of this formats. True if the issuer is ISO/IEC 19794-4-2005
	 * Finger Image-Based Data Interchange Format. False if the issuer is ANSI
	 * INCITS 381-2004 Finger Image-Based Data Interchange Format Record.
	 */
	public boolean iso;

	/**
	 * Construct a new parser using raw data.
	 * 
	 * @param data
	 *            The data.
	 * @param iso
	 *            The issuer.
	 */
	public AnsiIso(final byte[] data, boolean iso) {
		// The array is kept by reference, not copied, so later changes to the caller's array show
		// in every getter, and getData hands back this same array.
		this.data = data;
		this.iso = iso;
	}

	/**
	 * Converts byte array to hex string.
	 * 
	 * @param bytes
	 *            The data.
	 * @param offset
	 *            Offset in the data.
	 * @param length
	 *            Size of data to convert in bytes.
	 * @return String representation of the byte array.
	 */
	public static final String byteArrayToHexString(final byte[] bytes,
			int offset, int length) {
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		final char[] hexChars = new char[length * 2];
		int pos = 0;

		for (int j = 0; j < length; j++) {
			// The mask keeps negative bytes in 0..255, so both nibble lookups stay inside the
			// table. 0x3A becomes "3A". Each byte gives two uppercase digits, and a length of 0
			// gives an empty string.
			int v = bytes[offset + j] & 0xFF;
			hexChars[pos++] = hexArray[v >> 4];
			hexChars[pos++] = hexArray[v >> 0 & 0x0F];
		}
		return new String(hexChars, 0, pos);
	}

	/**
	 * Creates a new array that is part of internal data.
	 * 
	 * @param byteOffset
	 *            Offset of internal data.
	 * @param length
	 *            The length of new array.
	 * @return New array.
	 */
	private byte[] subArray(int byteOffset, final int length) {
		final byte[] temp = new byte[length];

		// Offsets passed here follow the ANSI layout. The ISO header has no bytes 14..17, so every
		// field at 18 or later sits four bytes earlier there. The capture device ID at 18 is read
		// from 14, and the image data at 50 from 46. Offsets below 18 are used unchanged.
		if (iso && byteOffset >= 18)
			byteOffset -= 4;

		// Throws IndexOutOfBoundsException if the field runs past the end of data, as with a
		// truncated record.
		System.arraycopy(data, byteOffset, temp, 0, length);

		return temp;
	}

	/**
	 * Creates a new integer that is part of internal data.
	 * 
	 * @param byteOffset
	 *            Offset of internal data.
	 * @param length
	 *            The length of new array.
	 * @return New integer.
	 */
	private int subArrayToInt(int byteOffset, final int length) {
		final byte[] temp = subArray(byteOffset, length);
		int result = 0;

		for (int i = 0; i < temp.length; i++) {
			// Bytes are read big-endian and unsigned, so 0x01 0x2C gives 300. Only the last four
			// bytes survive the shifts, and a four-byte field with its top bit set comes out
			// negative.
			result = (result << 8) | (temp[i] & 0xFF);
		}

		return result;
	}

	/**
	 * Creates a new string that is part of internal data.
	 * 
	 * @param byteOffset
	 *            Offset of internal data.
	 * @param length
	 *            The length of new array.
	 * @return New string.
	 */
	private String subArrayToString(final int byteOffset, final int length) {
		// Decoded with the platform default charset. Trim strips every char up to U+0020, so
		// trailing space or NUL padding is dropped.
		return new String(subArray(byteOffset, length)).trim();
	}

	/**
	 * Gets Capture device ID.
	 * 
	 * @return Capture device ID.
	 */
	public byte[] getCaptureDeviceID() {
		return subArray(18, 2);
	}

	/**
	 * Gets Capture device ID as hex string.
	 * 
	 * @return Capture device ID as hex string.
	 */
	public String getCaptureDeviceIDAsHexString() {
		byte[] data = getCaptureDeviceID();
		return byteArrayToHexString(data, 0, data.length);
	}

	/**
	 * Gets Count Of Views.
	 * 
	 * @return Count Of Views.
	 */
	public int getCountOfViews() {
		return subArrayToInt(41, 1);
	}

	/**
	 * Gets complete parsed data.
	 * 
	 * @return The parsed data.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Gets Finger Data Block Length.
	 * 
	 * @return Finger Data Block Length.
	 */
	public int getFingerDataBlockLength() {
		// Read at 36 in ANSI and 32 in ISO. The value includes the 14-byte finger header.
		return subArrayToInt(36, 4);
	}

	/**
	 * Gets Finger Image Quality.
	 * 
	 * @return Finger Image Quality.
	 */
	public int getFingerImageQuality() {
		return subArrayToInt(43, 1);
	}

	/**
	 * Gets Finger Position.
	 * 
	 * @return Finger Position.
	 */
	public int getFingerPosition() {
		return subArrayToInt(40, 1);
	}

	/**
	 * Gets Format Identifier.
	 * 
	 * @return Format Identifier.
	 */
	public byte[] getFormatIdentifier() {
		return subArray(0, 4);
	}

	/**
	 * Gets Format Identifier as string.
	 * 
	 * @return Format Identifier as string.
	 */
	public String getFormatIdentifierAsString() {
		return subArrayToString(0, 4);
	}

	/**
	 * Gets Header.
	 * 
	 * @return Header.
	 */
	public byte[] getHeader() {
		// The header is 50 bytes in ANSI and 46 in ISO, the same four-byte difference subArray
		// applies. Offset 0 is never shifted.
		return subArray(0, iso ? 42 + 4 : 50);
	}

	/**
	 * Gets Header data as hex string.
	 * 
	 * @return Header data as hex string.
	 */
	public String getHeaderAsHexString() {
		byte[] data = getHeader();
		return byteArrayToHexString(data, 0, data.length);
	}

	/**
	 * Gets Horizontal Line Length.
	 * 
	 * @return Horizontal Line Length.
	 */
	public int getHorizontalLineLength() {
		return subArrayToInt(45, 2);
	}

	/**
	 * Gets Image Asquision Level.
	 * 
	 * @return Image Asquision Level.
	 */
	public int getImageAsquisionLevel() {
		return subArrayToInt(20, 2);
	}

	/**
	 * Gets Image Compression Algorithm.
	 * 
	 * @return Image Compression Algorithm.
	 */
	public int getImageCompressionAlgorithm() {
		return subArrayToInt(33, 1);
	}

	/**
	 * Gets image data.
	 * 
	 * @return The image data.
	 */
	public byte[] getImageData() {
		// Image data follows the header directly. The block length also counts the 14 header bytes
		// from 36 to 49, so a block length of 10014 yields 10000 image bytes.
		return subArray(50, getFingerDataBlockLength() - 14);
	}

	/**
	 * Gets Image Resolution Horz.
	 * 
	 * @return Image Resolution Horz.
	 */
	public int getImageResolutionHorz() {
		return subArrayToInt(28, 2);
	}

	/**
	 * Gets Image Resolution Vert.
	 * 
	 * @return Image Resolution Vert.
	 */
	public int getImageResolutionVert() {
		return subArrayToInt(30, 2);
	}

	/**
	 * Gets impression type.
	 * 
	 * @return Impression type.
	 */
	public int getImpressionType() {
		return subArrayToInt(44, 1);
	}

	/**
	 * Gets Number Of Fingers.
	 * 
	 * @return Number Of Fingers.
	 */
	public int getNumberOfFingers() {
		return subArrayToInt(22, 1);
	}

	/**
	 * Gets Pixel Depth.
	 * 
	 * @return Pixel Depth.
	 */
	public int getPixelDepth() {
		return subArrayToInt(32, 1);
	}

	/**
	 * Gets Product Identifier.
	 * 
	 * @return Product Identifier.
	 */
	public byte[] getProductIdentifier() {
		if (iso) {
			// The ISO layout has no product identifier, so four zero bytes are returned instead of
			// reading offset 14.
			return new byte[4];
		} else {
			return subArray(14, 4);
		}
	}

	/**
	 * Gets Product Identifier as Hex String.
	 * 
	 * @return Product Identifier as Hex String.
	 */
	public String getProductIdentifierAsHexString() {
		byte[] data = getProductIdentifier();
		return byteArrayToHexString(data, 0, data.length);
	}

	/**
	 * Gets Record Length.
	 * 
	 * @return Record Length.
	 */
	public int getRecordLength() {
		// Six-byte field, of which only the last four bytes end up in the int, as subArrayToInt
		// shifts the first two out.
		return subArrayToInt(8, 6);
	}

	/**
	 * Gets Scale Units.
	 * 
	 * @return Scale Units.
	 */
	public int getScaleUnits() {
		return subArrayToInt(23, 1);
	}

	/**
	 * Gets Scan Resolution Horz.
	 * 
	 * @return Scan Resolution Horz.
	 */
	public int getScanResolutionHorz() {
		return subArrayToInt(24, 2);
	}

	/**
	 * Gets Scan Resolution Vert.
	 * 
	 * @return Scan Resolution Vert.
	 */
	public int getScanResolutionVert() {
		return subArrayToInt(26, 2);
	}

	/**
	 * Gets Version Number.
	 * 
	 * @return Version Number.
	 */
	public byte[] getVersionNumber() {
		return subArray(4, 4);
	}

	/**
	 * Gets Version Number as string.
	 * 
	 * @return Version Number as string.
	 */
	public String getVersionNumberAsString() {
		return subArrayToString(4, 4);
	}

	/**
	 * Gets Vertical Line Length.
	 * 
	 * @return Vertical Line Length.
	 */
	public int getVerticalLineLength() {
		return subArrayToInt(47, 2);
	}

	/**
	 * Gets View Number.
	 * 
	 * @return View Number.
	 */
	public int getViewNumber() {
		return subArrayToInt(42, 1);
	}

	@Override
	public String toString() {
		// Only the iso flag decides the text; the data itself is not inspected.
		if (iso)
			return "ISO/IEC 19794-4-2005 Finger Image-Based Data Interchange Format Record";
		else
			return "ANSI INCITS 381-2004 Finger Image-Based Data Interchange Format Record";
	}
}
