package com.mirivo.biometric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class implements biometric command interface for the TouchChip.
 * 
 */
public abstract class TouchChip {
	/** The native template format. */
	public static final int TEMPLATE_FORMAT_NATIVE = 0;

	/** The ANSI378-2004 template format. */
	public static final int TEMPLATE_FORMAT_ANSI = 1;

	/** The ISO/IEC 19794.2 Finger Minutiae Record template format. */
	public static final int TEMPLATE_FORMAT_ISO_FMR = 2;

	/** The ISO/IEC 19794.2 FMC_N template format. */
	public static final int TEMPLATE_FORMAT_ISO_FMC_N = 3;

	/** The ISO/IEC 19794.2 FMC_C template format. */
	public static final int TEMPLATE_FORMAT_ISO_FMC_C = 4;

	/** The ISO/IEC 19794.4 Finger Image-Based Data Interchange Format. */
	public static final int IMAGE_FORMAT_ISO = 1;

	/** The ANSI INCITS 381-2004 Finger Image-Based Data Interchange Format. */
	public static final int IMAGE_FORMAT_ANSI = 0;

	/** The none compression. */
	public static final int IMAGE_COMPRESSION_NONE = 0;

	/** The small image size. The resolution will depend on the used sensor. */
	public static final int IMAGE_SIZE_SMALL = 0;

	/** The large image size. The resolution will depend on the used sensor. */
	public static final int IMAGE_SIZE_LARGE = 1;

	/**
	 * The class represents template.
	 * 
	 */
	public static class Template {
		public final int mFormat;
		public final byte[] mData;

		/**
		 * Constructs a new template.
		 * 
		 * @param format
		 *            The template format.
		 * @param data
		 *            The template raw data.
		 */
		public Template(int format, byte[] data) {
			mFormat = format;
			mData = data;
		}

		/**
		 * Gets the template raw data.
		 * 
		 * @return The template raw data.
		 */
		public byte[] getData() {
			return mData;
		}

		/**
		 * Gets the template format. See TEMPLATE_FORMAT_* options.
		 * 
		 * @return The template format.
		 */
		public int getFormat() {
			return mFormat;
		}
	};

	/**
	 * The class represents identity.
	 * 
	 */
	public static class Identity {
		public int mSlot;
		public byte[] mIdentity;

		/**
		 * Parse a new identity.
		 * 
		 * @param data
		 *            The identity data.
		 */
		public Identity(final byte[] data) {
			int i = 0;
			mSlot = 0;

			// Leading ASCII digits form the decimal slot, and the first non-digit is a separator
			// that is skipped. "12,John" gives slot 12 and identity "John". Without leading digits
			// the slot is 0 and the first byte is still dropped; an all-digit reply leaves the
			// identity empty.
			for (i = 0; i < data.length; i++) {
				if (data[i] < 0x30 || data[i] > 0x39) {
					i++;
					break;
				}

				mSlot = mSlot * 10 + data[i] - 0x30;
			}

			mIdentity = new byte[data.length - i];
			System.arraycopy(data, i, mIdentity, 0, mIdentity.length);
		}

		/**
		 * Gets identity data.
		 * 
		 * @return Identity data.
		 */
		public byte[] getIdentity() {
			return mIdentity;
		}

		/**
		 * Gets identity as string.
		 * 
		 * @return Identity as string.
		 */
		public String getIdentityAsString() {
			return new String(mIdentity);
		}

		/**
		 * Gets identity slot.
		 * 
		 * @return Identity slot.
		 */
		public int getSlot() {
			return mSlot;
		}

		@Override
		public String toString() {
			return "Identity [slot=" + getSlot() + ",identity="
					+ getIdentityAsString() + "]";
		}

	}

	/**
	 * The protocol for an image receiver class. This interface shall be
	 * implemented to receive image data in chunks.
	 */
	public interface ImageReceiver {

		/**
		 * Invoked when a new chunk of data is received.
		 * 
		 * @param expectedLength
		 *            The expected length of image.
		 * @param receivedLength
		 *            Already received part of image.
		 * @param buffer
		 *            Newly received chunk of data.
		 */
		void onDataReceived(int expectedLength, int receivedLength, byte[] buffer);
	}

	/**
	 * Sends biometric command and receive response. The method shall implement
	 * the lowest level device communication.
	 * 
	 * @param outData
	 *            The command.
	 * @return The response.
	 * @throws IOException
	 *             If data transmition or receiving fails.
	 */
	public abstract byte[] transceive(byte[] outData) throws IOException;

	/**
	 * TouchChip_CheckIdentity command checks for the existence of identification
	 * code in the internal volatile storage.
	 * 
	 * @return The identity of the scanner.
	 * @throws IOException
	 */
	public Identity checkIdentity() throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		// Every request is a one-byte command code followed by its parameters.
		request.write(0xA3);

		byte[] response = parseResponse(transceive(request.toByteArray()));
		return new Identity(response);
	}

	/**
	 * TouchChip_DeleteIdentity command deletes the chosen identification code
	 * from the permanent memory of the TouchChip.
	 * 
	 * @param slot
	 *            The slot.
	 * @throws IOException
	 */
	public void deleteIdentity(int slot) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA2);
		// ByteArrayOutputStream.write(int) keeps only the low eight bits, so slots above 255 wrap.
		request.write(slot);

		parseResponse(transceive(request.toByteArray()));
	}

	/**
	 * TouchChip_EnrolIdentity allows to write new identification code into
	 * scanner's volatile storage.
	 * 
	 * @param identity
	 *            The identity. The identity can contain up to 100 bytes of
	 *            information.
	 * @throws IOException
	 */
	public int enrolIdentity(String identity) throws IOException {
		return enrolIdentity(identity.getBytes());
	}

	/**
	 * TouchChip_EnrolIdentity allows to write new identification code into
	 * scanner's volatile storage.
	 * 
	 * @param identity
	 *            The identity. The identity can contain up to 100 bytes of
	 *            information.
	 * @throws IOException
	 */
	public int enrolIdentity(byte[] identity) throws IOException {
		// The length goes out as a single byte, and the limit counts bytes, not characters. The
		// String overload encodes with the platform default charset first.
		if (identity.length > 100) {
			throw new IllegalArgumentException(
					"The parameter 'identity' contains too much data");
		}

		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA1);
		request.write(identity.length);
		request.write(identity);

		String response = parseResponseAsString(transceive(request.toByteArray()));
		// The reply payload must be decimal text, otherwise NumberFormatException is thrown.
		return Integer.parseInt(response);
	}

	/**
	 * TouchChip_GetIdentityData command gets the data captured by the TouchChip
	 * TFM sensor during the last get image operation.
	 * 
	 * @param viewNumber
	 * @param imageFormat
	 *            The image format. See IMAGE_FORMAT_* options.
	 * @param imageSize
	 *            The image size. See IMAGE_SIZE_* options.
	 * @throws IOException
	 */
	public AnsiIso getIdentity(int viewNumber, int imageFormat, int imageSize,
			ImageReceiver receiver) throws IOException {
		// The first command reports the total image length, and the bytes are then pulled in
		// chunks.
		int length = getIdentity(viewNumber, imageFormat, imageSize);
		byte[] data = new byte[length];
		int offset = 0;

		if (receiver != null)
			receiver.onDataReceived(length, 0, new byte[] {});

		while (offset < length) {
			// At most 2044 bytes per request, so a 5000-byte image is fetched as 2044, 2044 and
			// 912.
			byte[] chunk = getImageData(offset, Math.min(length - offset,
					2044));
			if (chunk.length == 0)
				throw new IOException("Image data ended before the expected length");
			System.arraycopy(chunk, 0, data, offset, chunk.length);
			// The offset advances by what the device actually returned, so a short chunk is
			// followed by a request from the new offset. A chunk longer than asked for overflows
			// data and throws.
			offset += chunk.length;

			if (receiver != null)
				receiver.onDataReceived(length, offset, chunk);
		}

		// ISO parsing is chosen only for IMAGE_FORMAT_ISO; any other value is read with the ANSI
		// layout.
		return new AnsiIso(data, imageFormat == IMAGE_FORMAT_ISO);
	}

	private int getIdentity(int viewNumber, int imageFormat, int imageSize)
			throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA6);
		request.write(viewNumber);
		request.write(imageFormat);
		request.write(imageSize);

		byte[] response = parseResponse(transceive(request.toByteArray()));

		int res = 0;

		// The reply starts with the image length as four big-endian bytes. A shorter reply throws
		// ArrayIndexOutOfBoundsException.
		res |= ((int) response[0] & 0xFF) << 24;
		res |= ((int) response[1] & 0xFF) << 16;
		res |= ((int) response[2] & 0xFF) << 8;
		res |= ((int) response[3] & 0xFF) << 0;

		return res;
	}

	private byte[] getImageData(int offset, int chunkSize) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA7);
		// Offset and chunk size go out as four big-endian bytes each. write(int) drops all but the
		// low byte, so no masks are needed.
		request.write(offset >> 24);
		request.write(offset >> 16);
		request.write(offset >> 8);
		request.write(offset >> 0);
		request.write(chunkSize >> 24);
		request.write(chunkSize >> 16);
		request.write(chunkSize >> 8);
		request.write(chunkSize >> 0);

		byte[] response = parseResponse(transceive(request.toByteArray()));

		return response;
	}

	/**
	 * Returns information about biometric library implementation.
	 * 
	 * @return Information about biometric library implementation.
	 * @throws IOException
	 */
	public String getLibraryInformation() throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA9);

		byte[] response = parseResponse(transceive(request.toByteArray()));
		return new String(response);
	}

	/**
	 * Gets a template stored in the volatile memory.
	 * 
	 * @param format
	 *            The template format.
	 * @param index
	 *            The template index.
	 * @return The template data.
	 * @throws IOException
	 */
	public byte[] getTemplate(int format, int index) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xAB);
		// The index is sent before the format, the reverse of the parameter order.
		request.write(index);
		request.write(format);

		return parseResponse(transceive(request.toByteArray()));
	}

	/**
	 * Gets a template stored in the specified slot from the nonvolatile memory.
	 * 
	 * @param slot
	 *            The slot to get template from.
	 * @return The template data.
	 * @throws IOException
	 */
	public byte[] getTemplate(int slot) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xAA);
		request.write(slot);

		return parseResponse(transceive(request.toByteArray()));
	}

	/**
	 * Gets a converted template stored in the specified slot from the
	 * nonvolatile memory. The formats parameter specify result or set of
	 * formats of converted templates.
	 * 
	 * @param slot
	 *            The slot to get template from.
	 * @param formats
	 *            Output array of result templates.
	 * @return The template data.
	 * @throws IOException
	 */
	public byte[] getTemplate(int slot, Template[] formats) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xAD);
		request.write(slot);
		// The count is one byte. Each entry then follows as a format byte, a four-byte big-endian
		// length and the raw data.
		request.write(formats.length);

		for (int i = 0; i < formats.length; i++) {
			request.write(formats[i].getFormat());
			request.write(formats[i].getData().length >> 24);
			request.write(formats[i].getData().length >> 16);
			request.write(formats[i].getData().length >> 8);
			request.write(formats[i].getData().length >> 0);
			request.write(formats[i].getData());
		}

		return parseResponse(transceive(request.toByteArray()));
	}

	/**
	 * TouchChip_ListSlots command lists all fingerprints stored in the
	 * permanent memory of the TouchChip.
	 * 
	 * @return Array of slot numbers.
	 * @throws IOException
	 */
	public int[] listSlots() throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA4);

		String response = parseResponseAsString(transceive(request.toByteArray()));
		// The reply is comma-separated decimal slot numbers. An empty reply splits into one empty
		// string, on which parseInt throws NumberFormatException.
		String[] tmp = response.split(",");
		int[] slots = new int[tmp.length];
		for (int i = 0; i < tmp.length; i++) {
			slots[i] = Integer.parseInt(tmp[i]);
		}
		return slots;
	}

	/**
	 * TouchChip_SetTemplate command puts a user fingerprint template into
	 * TouchChip.
	 * 
	 * @param format
	 *            The template format.
	 * @param template
	 *            The template.
	 * @throws IOException
	 */
	public int setTemplate(int format, byte[] template) throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xAC);
		request.write(format);
		// A four-byte big-endian length precedes the template bytes.
		request.write(template.length >> 24);
		request.write(template.length >> 16);
		request.write(template.length >> 8);
		request.write(template.length >> 0);
		request.write(template);

		String response = parseResponseAsString(transceive(request.toByteArray()));
		return Integer.parseInt(response);
	}

	/**
	 * TouchChip_WipeIdentity command deletes the all identification codes from
	 * the internal volatile storage.
	 * 
	 * @throws IOException
	 */
	public void wipeIdentity() throws IOException {
		final ByteArrayOutputStream request = new ByteArrayOutputStream();

		request.write(0xA8);

		parseResponse(transceive(request.toByteArray()));
	}

	/**
	 * Parse command response.
	 * 
	 * @param data
	 *            The TouchChip response to the commannd with status code in
	 *            TEXT format, start from the first digit
	 * @return Command response.
	 * @throws IOException
	 */
	private byte[] parseResponse(byte[] data) throws TouchChipException {
		int i = 0;
		int errorCode = 0;

		// Skip previous data
		for (i = 0; i < data.length; i++) {
			// Any bytes before the first ASCII digit are ignored.
			if ((data[i] & 0xFF) >= 0x30 && (data[i] & 0xFF) <= 0x39) {
				break; // found an errorcode start
			}
		}

		// The digits form the status, and the single byte after them is a separator that is
		// skipped, so "0,abc" returns "abc". A reply with no digits counts as status 0 with an
		// empty payload.
		for (; i < data.length; i++) {
			if ((data[i] & 0xFF) < 0x30 || (data[i] & 0xFF) > 0x39) {
				i++;
				break;
			}

			errorCode = errorCode * 10 + (data[i] & 0xFF) - 0x30;
		}

		// Throw exception if error code is different than zero.
		if (errorCode != 0) {
			// The device reports a positive status; it is negated to match getDescription, so "3"
			// raises code -3, "Identify error".
			throw new TouchChipException(-errorCode);
		}

		// Remove error code
		byte[] response = new byte[data.length - i];
		// Everything after the separator is returned unchanged, possibly empty.
		System.arraycopy(data, i, response, 0, response.length);

		return response;
	}

	/**
	 * Parse command response as string.
	 * 
	 * @param data
	 *            The TouchChip response to the commannd with status code in
	 *            TEXT format, start from the first digit.
	 * @return Command response.
	 * @throws IOException
	 */
	private String parseResponseAsString(byte[] data) throws TouchChipException {
		// Decoded with the platform default charset.
		return new String(parseResponse(data));
	}
}
