package com.mirivo.universalreader;

import com.mirivo.smartcard.AnswerToReset;
import com.mirivo.smartcard.ResponseAPDU;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The class UniversalReader.
 * <p>
 * The class provides access to the universal reader from application.  
 * </p>
 */
public final class UniversalReader {
	/**
	 * No buttons.
	 */
	public static final int BUTTON_MODE_NONE = 0x00000000;
	/**
	 * Scanner button mode.
	 */
	public static final int BUTTON_MODE_BARCODE = 0x00000001;
	/**
	 * Status button mode.
	 */
	public static final int BUTTON_MODE_STATUS = 0x00000002;

	// Constants
	/**
	 * The PACKET_HEADER_SIZE.
	 */
	public static final int PACKET_HEADER_SIZE = 0x04;
	/**
	 * The PACKET_MAX_SIZE.
	 */
	public static final int PACKET_MAX_SIZE = 0x800;
	/**
	 * The IO_TIME.
	 */
	public static final int IO_TIME = 5000;
	/**
	 * The BARCODE_IO_TIME.
	 */
	public static final int BARCODE_IO_TIME = 6000;

	public static final int STATUS_ERROR = 0x01;
	public static final int STATUS_PRESSED = 0x02;
	public static final int STATUS_AUTO = 0x04;
	public static final int STATUS_MULTIFRAME = 0x08;

	public static final int COMMAND_IDENTIFICATION = 0x01;
	public static final int COMMAND_POWER = 0x02;
	public static final int COMMAND_SMARTCARD_AVAILABLE = 0x03;
	public static final int COMMAND_GET_STATUS = 0x05;
	public static final int COMMAND_SMARTCARD_SELECT = 0x06;
	public static final int COMMAND_SMARTCARD_RESET = 0x10;
	public static final int COMMAND_SMARTCARD_APDU_OUT = 0x11;
	public static final int COMMAND_SMARTCARD_APDU_IN = 0x12;
	public static final int COMMAND_SMARTCARD_C_APDU = 0x13;
	public static final int COMMAND_TOUCHSCREEN_GETCOORDS = 0x31;
	public static final int COMMAND_BARCODE_READ = 0x21;
	public static final int COMMAND_MIFARE = 0x39;
	public static final int COMMAND_CAPABILITIES = 0xFE;

	public static final int CAPABILITY_DEBUG = 0x00000001;
	public static final int CAPABILITY_SMARTCARD = 0x00000002;
	public static final int CAPABILITY_BARCODE = 0x00000004;
	public static final int CAPABILITY_TOUCHSCREEN = 0x00000008;
	public static final int CAPABILITY_GSM = 0x00000010;
	public static final int CAPABILITY_MIFARE = 0x00000020;
	public static final int CAPABILITY_BUTTON = 0x00000040;
	public static final int CAPABILITY_LCD2X16 = 0x00000080;
	public static final int CAPABILITY_FIRMWARE = 0x00000100;
	public static final int CAPABILITY_MAGNETIC = 0x00000200;
	public static final int CAPABILITY_EV15 = 0x00000400;

	public final static int ERROR_0K = 0x00000000;
	public final static int ERROR_INVALID = 0x00000001;
	public final static int ERROR_NOTPERMITTED = 0x00000002;
	public final static int ERROR_CARD = 0x00000003;
	public final static int ERROR_SYNTAX = 0x00000004;
	public final static int ERROR_NORESPONCE = 0x00000005;
	public final static int ERROR_NODATA = 0x00000006;
	public final static int ERROR_BARCODE = 0x00000010;
	public final static int ERROR_BARCODE_NODATA = 0x00000011;
	public final static int ERROR_BARCODE_INVALID = 0x00000012;
	public final static int ERROR_BARCODE_NOTPRESENT = 0x00000013;
	
	public final static int ERROR_MIFARE_TIMEOUT = -0x00000001;
	public final static int ERROR_MIFARE_COLLISION = -0x00000002;
	public final static int ERROR_MIFARE_PARITY = -0x00000003;
	public final static int ERROR_MIFARE_FRAME = -0x00000004;
	public final static int ERROR_MIFARE_CRC = -0x00000005;
	public final static int ERROR_MIFARE_FIFO = -0x00000006;
	public final static int ERROR_MIFARE_EEPROM = -0x00000007;
	public final static int ERROR_MIFARE_KEY = -0x00000008;
	public final static int ERROR_MIFARE_GENERIC = -0x00000009;
	public final static int ERROR_MIFARE_AUTHENTICATION = -0x0000000A;
	public final static int ERROR_MIFARE_CODE = -0x0000000B;
	public final static int ERROR_MIFARE_BIT = -0x0000000C;
	public final static int ERROR_MIFARE_ACCESS = -0x0000000D;
	public final static int ERROR_MIFARE_VALUE = -0x0000000E;

	public interface BarcodeListener {
		void onReadBarcode(int type, byte[] data);
	}

	public interface ButtonListener {
		void OnButtonStateChanged(boolean state);
	}

	public interface CardListener {
		void onReadCard(boolean present);
	}
	
	public interface ConnectionListener {
		void onDisconnect();
	}
	
	/**
	 * SmartCardReader is a class that represents a physical smart card reader. The reader may have inserted a smart card or not. 
	 *
	 */

	public final class SmartCardReader {
		private SmartCardReader() {

		}

		/**
		 * Return true if a smart card is present. False otherwise.
		 * @return boolean - true: smart card is present. False otherwise.
		 * @throws IOException - if an I/O error occurs
		 */
		public boolean isCardPresent() throws IOException {
			byte[] status = executeCmd(COMMAND_SMARTCARD_AVAILABLE);

			return status[0] != 0;
		}

		/**
		 * Send APDU header to the card and return response.
		 * @param cla - A command class.
		 * @param ins - The instruction code of a command.
		 * @param p1 - Modifier for the instruction processing.
		 * @param p2 - Modifier for the instruction processing.
		 * @param le - Maximum size of returned data.
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU read(int cla, int ins, int p1, int p2, int le)
				throws IOException {
			byte[] old = new byte[0x05];
			old[0] = (byte) (cla & 0xFF);
			old[1] = (byte) (ins & 0xFF);
			old[2] = (byte) (p1 & 0xFF);
			old[3] = (byte) (p2 & 0xFF);
			old[4] = (byte) (le & 0xFF);

			byte[] data = executeCmd(COMMAND_SMARTCARD_APDU_IN, old);

			return new ResponseAPDU(data);
		}

		/**
		 * Send APDU to the card and return response.
		 * @param command - Array of bytes with APDU data.
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU read(byte[] command) throws IOException {
			if (command == null) {
				throw new NullPointerException("The data is null.");
			}

			byte[] data = executeCmd(COMMAND_SMARTCARD_APDU_IN, command);

			return new ResponseAPDU(data);
		}

		/**
		 * Reset the smart card and return ATR.
		 * @return AnswerToReset -  A class which holds data of ATR response.
		 * @throws IOException - if an I/O error occurs
		 */
		public AnswerToReset reset() throws IOException {
			byte[] data = executeCmd(COMMAND_SMARTCARD_RESET);

			return new AnswerToReset(data);
		}

		/**
		 * Select the active slot. 
		 * @param slot - Specify the slot number.
		 * @throws IOException - if an I/O error occurs
		 */
		public void select(int slot) throws IOException {
			byte[] data = new byte[0x01];
			data[0] = (byte) (slot & 0xFF);

			executeCmd(COMMAND_SMARTCARD_SELECT, data);
		}

		/**
		 * Turns the smart card power on or off.
		 * @param status - true to power on, false to power off
		 * @throws IOException -  if an I/O error occurs
		 */
		public void setPower(boolean status) throws IOException {
			byte[] data = status ? new byte[] { 0x01 } : new byte[] { 0x00 };

			executeCmd(COMMAND_POWER, data);
		}

		/**
		 * Send APDU with/without padding data to the card and return response.
		 * @param cla - A command class.
		 * @param ins - The instruction code of a command.
		 * @param p1 - Modifier for the instruction processing.
		 * @param p2 - Modifier for the instruction processing.
		 * @param data - Array of bytes takes the data transmitted in the command. It can be null.
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU transmit(int cla, int ins, int p1, int p2, byte[] data)
				throws IOException {
			byte[] old = new byte[5 + ((data != null) ? data.length : -1)];

			old[0] = (byte) (cla & 0xFF);
			old[1] = (byte) (ins & 0xFF);
			old[2] = (byte) (p1 & 0xFF);
			old[3] = (byte) (p2 & 0xFF);

			if (data != null) {
				old[4] = (byte) (data.length & 0xFF);

				for (int i = 0; i < data.length; ++i) {
					old[i + 5] = data[i];
				}
			}

			byte[] old2 = executeCmd(COMMAND_SMARTCARD_C_APDU, old);

			return new ResponseAPDU(old2);
		}

		/**
		 * Send APDU with/without padding data to the card and return response.
		 * @param command - Array of bytes with APDU data.
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU transmit(byte[] command) throws IOException {
			if (command == null) {
				throw new NullPointerException("The data is null.");
			}

			byte[] data = executeCmd(COMMAND_SMARTCARD_C_APDU, command);
			return new ResponseAPDU(data);
		}

		/**
		 * Send list of APDUs with/without padding data to the card and return list of response.
		 * @param commands - A list of commands to be transmitted, each an array of bytes with APDU data.
		 * @return List of ResponseAPDU - A list of responses from smart card.
		 * @throws IOException - if an I/O error occurs
		 */
		public List<ResponseAPDU> transmit(List<byte[]> commands)
				throws IOException {
			ByteArrayOutputStream temp = new ByteArrayOutputStream(PACKET_MAX_SIZE);
			List<ResponseAPDU> answers = new ArrayList<ResponseAPDU>(commands.size());

			synchronized (UniversalReader.this) {
				clear();

				int count = 0;

				for (byte[] command : commands) {
					temp.write(COMMAND_SMARTCARD_C_APDU);
					temp.write(0);
					temp.write(command.length >> 8);
					temp.write(command.length);
					temp.write(command);
					count++;
				}

				byte[] data = temp.toByteArray();
				UniversalReader.this.write(data, 0, data.length);

				for (int i = 0; i < count; ++i) {
					byte[] out = response(IO_TIME);

					if ((mLastStatusByte1 & STATUS_ERROR) != 0) {
						throw new UniversalReaderException(mLastStatusByte2);
					}

					answers.add(new ResponseAPDU(out));
				}
			}

			return answers;
		}

		/**
		 * Send APDU and padding data to the card and return response.
		 * @param cla - A command class.
		 * @param ins - The instruction code of a command.
		 * @param p1 - Modifier for the instruction processing.
		 * @param p2 - Modifier for the instruction processing.
		 * @param data - Array of bytes takes the data transmitted in the command. It can be empty.
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU write(int cla, int ins, int p1, int p2, byte[] data)
				throws IOException {
			byte[] old = new byte[5 + ((data != null) ? data.length : 0x00)];
			old[0] = (byte) (cla & 0xFF);
			old[1] = (byte) (ins & 0xFF);
			old[2] = (byte) (p1 & 0xFF);
			old[3] = (byte) (p2 & 0xFF);
			old[4] = (byte) ((data != null) ? (data.length & 0xFF) : 0x00);

			if ((data != null) && (data.length > 0)) {
				for (int i = 0; i < data.length; ++i) {
					old[i + 5] = data[i];
				}
			}

			byte[] response = executeCmd(COMMAND_SMARTCARD_APDU_OUT, old);

			return new ResponseAPDU(response);
		}

		/**
		 * Send APDU with padding data to the smart card and return response.
		 * @param command - The data to write
		 * @return ResponseAPDU - A class which holds response data, status code and length of returned data.
		 * @throws IOException - if an I/O error occurs
		 */
		public ResponseAPDU write(byte[] command) throws IOException {
			if (command == null) {
				throw new NullPointerException("The data is null.");
			}

			byte[] response = executeCmd(COMMAND_SMARTCARD_APDU_OUT,
					command);

			return new ResponseAPDU(response);
		}
	}

	public final class TouchScreen {
		private TouchScreen() {
		}

		public TouchEvent[] getEvents() throws IOException {
			byte[] data = executeCmd(COMMAND_TOUCHSCREEN_GETCOORDS);
			if (data.length == 0) {
				return null;
			}

			return TouchEvent.obtainArray(data);
		}
	}

	public final class BarcodeReader {
		private BarcodeReader() {
		}

		public String read() throws IOException {
			byte[] data = executeCmd(COMMAND_BARCODE_READ, new byte[0], BARCODE_IO_TIME);
			return new String(data);
		}
	}
	
	public final class MifareReader {
		
		private MifareReader() {
		}
		
		private void checkMifareStatus(byte status) throws UniversalReaderException {
			if (status != 0) {
				throw new UniversalReaderException(status);
			}
		}
		
		public int anticollision() throws IOException {
			byte[] old = new byte[0x01];
			old[0] = 0x03;
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			int result = ((data[1] & 0xFF) << 24) + ((data[2] & 0xFF) << 16) + ((data[3] & 0xFF) << 8) + (data[4] & 0xFF);
			
			return result;
		}
		
		public void authenticate(int address, int action, int accessKey, int userID) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void authenticate(int address, int action, int keyIndex, byte[] key) throws IOException {
			
			if (key == null) {
				throw new NullPointerException("The key is null");
			}
			if (key.length != 6) {
				throw new IllegalArgumentException("The key.length is invalid");
			}
			
			byte[] old = new byte[0x0D];
			old[0x00] = 0x05;
			old[0x01] = key[0];
			old[0x02] = key[1];
			old[0x03] = key[2];
			old[0x04] = key[3];
			old[0x05] = key[4];
			old[0x06] = key[5];
			old[0x07] = (byte) (keyIndex & 0xFF);
			old[0x08] = (byte) ((address >> 24) & 0xFF);
			old[0x09] = (byte) ((address >> 16) & 0xFF);
			old[0x0A] = (byte) ((address >> 8) & 0xFF);
			old[0x0B] = (byte) (address & 0xFF);
			old[0x0C] = (byte) (action & 0xFF);
			
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void config() throws IOException {
			byte[] old = new byte[0x01];
			old[0x00] = 0x01;
			
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void decrement(int index, int value, int transferKey) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public int getSerialNumber() throws IOException {
			byte[] old = new byte[0x01];
			old[0x00] = 0x0A;
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			int result = ((data[1] & 0xFF) << 24) + ((data[2] & 0xFF) << 16) + ((data[3] & 0xFF) << 8) + (data[4] & 0xFF);
			
			return result;
		}
		
		public void halt() throws IOException {
			byte[] old = new byte[0x01];
			old[0x00] = 0x09;
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void increment(int index, int value, int transferKey) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void loadKey(int keyIndex, byte[] key) throws IOException {
			
			if (key == null) {
				throw new NullPointerException("The key is null");
			}
			if (key.length != 6) {
				throw new IllegalArgumentException("The key.length is invalid");
			}
			
			byte[] old = new byte[0x08];
			old[0x00] = 0x0D;
			old[0x01] = (byte) (keyIndex & 0xFF);
			old[0x02] = key[0];
			old[0x03] = key[1];
			old[0x04] = key[2];
			old[0x05] = key[3];
			old[0x06] = key[4];
			old[0x07] = key[5];
			
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public byte[] read(int address) throws IOException {
			byte[] old = new byte[0x02];
			old[0x00] = 0x06;
			old[0x01] = (byte) (address & 0xFF);
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			
			byte[] result = new byte[data.length - 1];
			System.arraycopy(data, 1, result, 0, result.length);
			
			return result;
		}
		
		public byte[] readEeprom(int startAddress, int size) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			
			byte[] result = new byte[data.length - 1];
			System.arraycopy(data, 1, result, 0, result.length);
			
			return result;
		}
		
		public int request(boolean wakeUp) throws IOException {
			byte[] old = new byte[0x02];
			old[0x00] = 0x02;
			old[0x01] = (byte) (wakeUp ? 1 : 0);
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			int result = ((data[1] & 0xFF) << 8) + (data[2] & 0xFF);
			
			return result;
		}
		
		public void restore(int source, int target, int flags) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public int select(int status) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
			
			return data[1] & 0xFF;
		}
		
		public void setPower(boolean ena) throws IOException {
			byte[] old = ena ? new byte[] { 0x00, 0x01 } : new byte[] { 0x00, 0x00 };
			executeCmd(COMMAND_MIFARE, old);
		}
		
		public void write(int index, int flags) throws IOException {
			byte[] old = new byte[0x00];
			byte[] data = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(data[0]);
		}
		
		public void write(int address, byte[] data) throws IOException {
			
			if (data == null) {
				throw new NullPointerException("The data is null");
			}
			if (data.length != 16) {
				throw new IllegalArgumentException("The data.length is invalid");
			}
			
			byte[] old = new byte[data.length + 2];
			old[0x00] = 0x07;
			old[0x01] = (byte) (address & 0xFF);
			
			System.arraycopy(data, 0, old, 2, data.length);
			
			byte[] answers = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(answers[0]);
		}
		
		public void writeEeprom(int startAddress, byte[] data) throws IOException {
			
			if (data == null) {
				throw new NullPointerException("The data is null");
			}
			if ((data.length < 1) || (data.length > 255)) {
				throw new IllegalArgumentException("The data.length is invalid");
			}
			
			byte[] old = new byte[data.length + 3];
			old[0x00] = 0x0B;
			old[0x01] = (byte) (startAddress >> 8);
			old[0x02] = (byte) startAddress;
			
			System.arraycopy(data, 0, old, 3, data.length);
			
			byte[] answers = executeCmd(COMMAND_MIFARE, old);
			checkMifareStatus(answers[0]);
		}
	}

	// Variables
	public InputStream mBaseInputStream;
	public OutputStream mBaseOutputStream;
	public byte[] mDataBuffer;
	public int mDataBufferLength;
	public IOException mLastError;
	public ButtonListener mButtonListener;
	public BarcodeListener mBarcodeListener;
	public CardListener mCardListener;
	public ConnectionListener mConnListener;
	public int mLastStatusByte1;
	public int mLastStatusByte2;
	public static boolean sDebug;

	 /**
     * Creates a reader that communicates with an external device over the given streams.
     * @param in - The stream for bytes reading from external device.
     * @param out - The stream for bytes writing to external device.
     */
	public UniversalReader(InputStream in, OutputStream out) {
		if (in == null) {
			throw new NullPointerException("The in is null.");
		} else {
			mBaseInputStream = in;
			if (out == null) {
				throw new NullPointerException("The out is null.");
			} else {
				mBaseOutputStream = out;
				mDataBuffer = new byte[0x4000];
				new Thread(new Runnable() {
					@Override
					public void run() {
						readDataThreadProc();
					}
				}).start();
				return;
			}
		}

	}

	private void clear() {
		synchronized (mDataBuffer) {
			mDataBufferLength = 0;
		}
	}

	/**
	 *	Prints the message when debug output is enabled.
	 */
	private void debug(String str) {
		if ((sDebug)) {
			System.out.println(str);
		}
	}
	
	/**
	 * Prints the message followed by the bytes in hex when debug output is enabled.
	 */
	private void debug(String str, byte[] data, int offset, int length) {
		if (sDebug) {
			debug(str + byteArrayToHexString(data, offset, length) + "("
					+ length + ")");
		}

	}

	private synchronized byte[] executeCmd(int cmd) throws IOException {
		return executeCmd(cmd, new byte[0]);
	}

	private synchronized byte[] executeCmd(int cmd, byte[] data)
			throws IOException {
		return executeCmd(cmd, data, 5000);
	}

	private synchronized byte[] executeCmd(int cmd, byte[] data, int timeout)
			throws IOException {
		clear();
		request(cmd, data);
		byte[] responce = response(timeout);

		if ((mLastStatusByte1 & 1) != 0) {
			throw new UniversalReaderException(this.mLastStatusByte2);
		}

		return responce;
	}

	private void processEvent(byte[] data, int length) {
		int firstByte = data[0] & 0xFF;
		int command = data[1] & 0xFF;

		switch (command) {
		case 0x82:
			raiseReadCard(false);
			break;
		case 0x00:
			if (length > 4) {
				int type = data[4] & 0xFF;
				byte[] barcode = new byte[length - 4 - 1];
				System.arraycopy(data, 5, barcode, 0, barcode.length);

				raiseReadBarcode(type, barcode);
			} else {
				boolean pressed = (firstByte & 2) != 0;
				raiseButtonStateChanged(pressed);
			}
			break;
		}
	}

	private void raiseButtonStateChanged(boolean state) {
		final ButtonListener listener = mButtonListener;
		if (listener != null) {
			final boolean pressed = state;

			new Thread(new Runnable() {

			@Override
			public void run() {
				listener.OnButtonStateChanged(pressed);
			}
			}).start();
		}
	}
	
	private void raiseDisconnect() {
		final ConnectionListener listener = mConnListener;
		if (listener != null) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onDisconnect();
				}
			}).start();
		}
	}

	private void raiseReadBarcode(final int type, final byte[] data) {
		final BarcodeListener listener = mBarcodeListener;
		if (listener != null) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					listener.onReadBarcode(type, data);
				}
			}).start();
		}
	}

	private void raiseReadCard(boolean state) {
		final CardListener listener = mCardListener;
		if (listener != null) {
			final boolean present = state;

			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onReadCard(present);
				}
			}).start();
		}
	}

	private int read(byte[] buffer, int offset, int count) throws IOException {
		int len = mBaseInputStream.read(buffer, offset, count);

		if (len == -1) {
			throw new IOException("The end of the stream is reached");
		} else if (len > 0) {
			debug("<UniversalReader> << ", buffer, offset, len);
		}

		return len;
	}

	private void readDataThreadProc() {
		byte[] data = new byte[2048];
		byte[] inData = data;
		int offset = 0;

		try {
			while (mLastError == null) {
				offset += read(inData, offset, 2048 - offset);

				while (offset >= 4) {
					
					int length = 4 + (((data[2] & 0xFF) << 8) | (data[3] & 0xFF));

					if (length > data.length) {
						throw new IOException("Invalid packet size");
					}

					if (offset < length) {
						break;
					}
					
					// Packets with the auto flag are events, the rest are command responses
					if ((data[0] & 4) != 0) {
						processEvent(data, length);
					} else {
						synchronized (mDataBuffer) {
							if ((mDataBufferLength + length) > mDataBuffer.length) {
								mDataBufferLength = 0;
							}

							System.arraycopy(data, 0, mDataBuffer, mDataBufferLength, length);
							mDataBufferLength += length;
						}
					}

					offset -= length;
					System.arraycopy(data, length, data, 0, offset);
				}

				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
				}
			}
		} catch (IOException e) {
			if (mLastError == null) {
				mLastError = e;
			}
		} finally {
			raiseDisconnect();
		}
	}

	private void request(int cmd, byte[] data) throws IOException {
		byte[] buffer = new byte[data.length + 4];
		int len = buffer.length;

		if (data.length > (2048 - PACKET_HEADER_SIZE)) {
			throw new IllegalArgumentException("Invalid packet size");
		}

		buffer[0] = (byte) cmd;
		buffer[1] = 0;
		buffer[2] = (byte) (data.length >> 8);
		buffer[3] = (byte) data.length;
		System.arraycopy(data, 0, buffer, 4, data.length);

		write(buffer, 0, len);
	}

	private byte[] response(int timeout) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
		long startTime = System.currentTimeMillis() + timeout;

		while (true) {
			if ((mDataBufferLength <= 0)) {
				if (startTime < System.currentTimeMillis()) {
					throw new IOException("Timeout");
				} else {
					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
					}

				}
			} else {
				synchronized (mDataBuffer) {
					mLastStatusByte1 = (mDataBuffer[0] & 0xFF);
					mLastStatusByte2 = (mDataBuffer[1] & 0xFF);

					int length = 4 + (((mDataBuffer[2] & 0xFF) << 8) | (mDataBuffer[3] & 0xFF));

					out.write(mDataBuffer, 4, length - 4);
					mDataBufferLength -= length;

					System.arraycopy(mDataBuffer, length, mDataBuffer, 0, mDataBufferLength);
				}

				// Keep collecting while the multiframe flag is set
				if ((mLastStatusByte1 & 8) == 0) {
					return out.toByteArray();
				}
			}
		}
	}

	private void write(byte[] data, int offset, int count) throws IOException {
		mBaseOutputStream.write(data, offset, count);
		mBaseOutputStream.flush();
		debug("<UniversalReader> >> ", data, offset, count);
	}

	public static final String byteArrayToHexString(byte[] data, int offset, int length) {
		char[] hexDigits = new char[16];
		hexDigits[0] = '0';
		hexDigits[1] = '1';
		hexDigits[2] = '2';
		hexDigits[3] = '3';
		hexDigits[4] = '4';
		hexDigits[5] = '5';
		hexDigits[6] = '6';
		hexDigits[7] = '7';
		hexDigits[8] = '8';
		hexDigits[9] = '9';
		hexDigits[10] = 'A';
		hexDigits[11] = 'B';
		hexDigits[12] = 'C';
		hexDigits[13] = 'D';
		hexDigits[14] = 'E';
		hexDigits[15] = 'F';

		char[] chars = new char[length * 3];

		int pos = 0;
		int i = 0;
		while (i < length) {
			chars[pos++] = hexDigits[data[(i + offset)] >> 4 & 15];
			chars[pos++] = hexDigits[data[(i + offset)] >> 0 & 15];
			chars[pos++] = 32;

			i++;
		}
		return new String(chars, 0, pos);
	}

	public static void setDebug(boolean ena) {
		UniversalReader.sDebug = ena;
	}
	
	public synchronized void close() {
		this.mLastError = new IOException("The object is closed");
		try {
			if (mBaseInputStream != null) {
				mBaseInputStream.close();
			}
		} catch (IOException e) {
		}
		try {
			if (mBaseOutputStream != null) {
				mBaseOutputStream.close();
			}
		} catch (IOException e) {
		}
	}
	
	public void displayText(String firstLine, String secondLine)
			throws IOException {

		byte[] firstLineData = firstLine.getBytes();
		byte[] secondLineData = secondLine.getBytes();
		byte[] postBuffer = new byte[33];

		postBuffer[0] = 0xA;

		for (int i = 0; i < 16; ++i) {
			if (i >= firstLineData.length)
				break;
			postBuffer[1 + i] = firstLineData[i];
		}

		for (int i = 0; i < 16; ++i) {
			if (i >= secondLineData.length)
				break;
			postBuffer[17 + i] = secondLineData[i];
		}

		executeCmd(2, postBuffer);
	}

	public void enableMagneticCardReader(boolean status) throws IOException {
		byte[] data = new byte[0];

		executeCmd(73, data);
	}

	public void enableMagneticCardReaderEvents(boolean status)
			throws IOException {
		byte[] data = new byte[0];

		executeCmd(73, data);
	}

	public BarcodeReader getBarcodeReader() {
		return new BarcodeReader();
	}
	
	/**
	 * Returns the capabilities of the reader.
	 */
	public int getCapabilities() throws IOException {
		byte[] data = executeCmd(COMMAND_CAPABILITIES, new byte[0]);
		int p1 = ((int)data[0] & 0xFF);
		int p2 = ((int)data[1] & 0xFF);
		int p3 = ((int)data[2] & 0xFF);
		int tmp = ((int)data[3] & 0xFF);

		return (p1 << 24) | (p2 << 16) | (p3 << 8) | tmp;
	}
	
	/**
	 * The function returns the identification of the device as string.
	 * @throws IOException
	 */
	public String getIdentification() throws IOException {
		byte[] data = executeCmd(COMMAND_IDENTIFICATION);

		return new String(data, 0, data.length - 2);
	}

	public MifareReader getMifareReader() {
		return new MifareReader();
	}

	/**
	 * The function returns the serial number of the device as string.
	 * @throws IOException
	 */
	public String getSerialNumber() throws IOException {
		byte[] data = new byte[1];
		data[0] = 0xC;

		byte[] current = executeCmd(2, data);

		StringBuffer buffer = new StringBuffer(16);
		for (int i = 0 ; i < current.length; ++i) {
			if (current[i] == 0) {
				break;
			}

			buffer.append((char)current[i]);
		}

		return buffer.toString();
	}

	public SmartCardReader getSmartCardReader() {
		return new SmartCardReader();
	}

	public TouchScreen getTouchScreen() {
		return new TouchScreen();
	}

	/**
	 * Returns true if the button is pressed, false otherwise.
	 */
	public boolean isButtonPressed() throws IOException {
		return isButtonPressed(true);
	}

	/**
	 * Returns true if the button is pressed, false otherwise.
	 */
	public boolean isButtonPressed(boolean update) throws IOException {

		if (update) {
			executeCmd(5);
		}
		return (mLastStatusByte1 & 2) != 0;
	}

	public void playSound(int frequency, int duration) throws IOException {
		byte[] data = new byte[6];

		data[0] = 9;
		data[1] = 0;
		data[2] = (byte) (frequency >> 8);
		data[3] = (byte) frequency;
		data[4] = (byte) (duration >> 8);
		data[5] = (byte) duration;

		executeCmd(2, data);
	}

	public byte[] readTrackData(int track) throws IOException {
		return executeCmd(73, new byte[] { 3, (byte)track });
	}
	
	public void setAutoOff(int timeout) throws IOException {
		byte[] buffer = new byte[3];

		buffer[0] = 4;
		buffer[1] = (byte) (timeout >> 8);
		buffer[2] = (byte) timeout;

		executeCmd(2, buffer);
	}
	
	public void setBarcodeListener(BarcodeListener listener) {
		mBarcodeListener = listener;
	}
	
	public void setButton(int action) throws IOException {

		byte[] data = new byte[2];
		data[0] = 8;
		data[1] = (byte)action;

		executeCmd(2, data);
	}
	
	public void setButtonListener(ButtonListener listener) {
		mButtonListener = listener;
	}
	
	public void setCardListener(CardListener listener) {
		mCardListener = listener;
	}
	
	public void setConnectionListener(ConnectionListener listener) {
		mConnListener = listener;
	}

	public void turnOff() throws IOException {
		executeCmd(2, new byte[] { 3 });
	}

}
