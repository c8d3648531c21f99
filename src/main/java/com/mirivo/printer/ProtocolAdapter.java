package com.mirivo.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

/**
 * The adapter simplifies communication with devices which is configured into
 * protocol mode. It provides easily implementation of communication protocol by
 * two separate channels. It is implemented as a wrapper over standard
 * InputStream and OutputStream objects.
 *
 * The main features of the adapter is that it can permanently access the input
 * to process some events like lack of paper and receiving barcode data. The
 * events are processed in separate threads.
 *
 */
public final class ProtocolAdapter {
	public static final byte[] EMPTY = new byte[0];

	public static final int CHANNEL_PRINTER = 1;
	public static final int CHANNEL_UNIVERSAL_READER = 16; // card reader/msr
	public static final int CHANNEL_EMSR = 15;
	public static final int CHANNEL_RFID = 13;
	
	public static final int HEADER_SIZE = 4;
	public static final int PACKET_SIZE = 2048;
	public static final int MAX_PACKET_SIZE = PACKET_SIZE;
	public static final int DATA_SIZE = PACKET_SIZE - HEADER_SIZE;

	public static final int COMMAND_OPEN = 0;
	public static final int COMMAND_CLOSE = 1;
	public static final int COMMAND_SEND = 2;
	public static final int COMMAND_REQUEST = 3;
	public static final int COMMAND_GETSTATUS = 4;
	public static final int COMMAND_SETPORT = 5;

	public static final int EVENT_BARCODE = 1;
	public static final int EVENT_MSR = 2;
	public static final int EVENT_PAPER_IN = 4;
	public static final int EVENT_PAPER_OUT = 32;

	public static final int EVENT_ENCRYPTED_MSR = 16; // 0x10

        public static final int STATUS_FAILED = 1;
	public static final int STATUS_FULL = 2;
	public static final int STATUS_INVALID = 4;

	public static final int STATUS_LOWBATTERY = 8;
	public static final int STATUS_OVERHEATED = 16; // 0x10
	public static final int STATUS_NOPAPER = 32; // 0x20

	public static final int DEFAULT_TIMEOUT = 1000;
	
	public static boolean sDebug;

	public InputStream mBaseInputStream;
	public OutputStream mBaseOutputStream;
	public InputStream mRawInputStream;
	public OutputStream mRawOutputStream;

	public BarcodeListener mBarcodeListener;
	public CardListener mCardListener;
	public PrinterListener mPrinterListener;
	public boolean mProtoEnabled;
	public byte[] mDataBuffer;
	public int mDataBufferLen;

	public IOException mLastError;
	public int mLastStatus;
	public boolean mLastPaperState;
	public boolean mLastBatteryState;
	public boolean mLastThermalHeadState;
	public long mLastAccessTime;

	public interface BarcodeListener {
		public void onReadBarcode();
	}

	public interface CardListener {
		public void onReadCard(boolean encrypted);
	}

	public interface PrinterListener {
		public void onBatteryStateChanged(boolean charging);

		public void onPaperStateChanged(boolean ready);

		public void onThermalHeadStateChanged(boolean overheated);
	}

	/**
	 * The Channel class provides access to one sub-device by communication
	 * channel.
	 */
	public class Channel {
		public int mChannel;
		public boolean mSuspended;

		private Channel(int channel) {
			mChannel = channel;
		}

		/**
		 * The close command closes the communication channel.
		 */
		public void close() {
			// The command and its reply are sent under the adapter lock, so the exchange cannot
			// interleave with readFromChannel or writeToChannel on another thread.
			synchronized (ProtocolAdapter.this) {
				writePacket(mChannel, COMMAND_CLOSE);
				readPacket(mChannel);
			}
		}

		/**
		 * Gets associated communication channel number.
		 *
		 * @return the communication channel number.
		 */
		public int getChannel() {
			return mChannel;
		}

		/**
		 * Gets an InputStream for the channel to read data.<br>
		 * Important: The read method blocks until any data is not received.
		 *
		 * @return an InputStream that allow to read data from the
		 * communication channel.
		 */
		public InputStream getInputStream() {
			return new InputStream() {
				public IOException mIOException;
				public byte[] mBuffer = new byte[DATA_SIZE];
				public int mOffset = 0;
				public int mLength = 0;

				@Override
				public synchronized int available() throws IOException {
					if (mIOException != null) {
						throw mIOException;
					}
					// A new packet is requested only after the local buffer is drained. A
					// suspended channel reports 0, so read() keeps polling every 10 ms until
					// resume() is called.
					if (mLength == 0) {
						try {
							mOffset = 0;
							mLength = (mSuspended) ? 0 : readFromChannel(mChannel, mBuffer, 0, mBuffer.length);
						} catch (IOException e) {
							// The exception is kept, and every later call rethrows the same one.
							throw (mIOException = e);
						}
					}
					return mLength;
				}

				@Override
				public void close() {
					// Closing only marks the stream. Later calls fail, but the channel itself
					// stays open.
					if (mIOException == null) {
						mIOException = new IOException("The stream is closed");
					}
				}

				@Override
				public synchronized int read() throws IOException {
					byte[] data = new byte[1];
					read(data);
					return data[0] & 0xFF;
				}

				@Override
				public synchronized int read(byte[] buffer) throws IOException {
					return read(buffer, 0, buffer.length);
				}

				@Override
				public synchronized int read(byte[] buffer, int offset, int count) throws IOException {

					while (available() == 0) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {

						}
					}

					int len = Math.min(mLength, count);
					System.arraycopy(mBuffer, mOffset, buffer, offset, len);
					mOffset += len;
					mLength -= len;
					return len;
				}
			};
		}

		/**
		 * Gets on OutputStream for the channel to write data.
		 *
		 * @return an OutputStream object that allow to write data from the
		 * communication channel.
		 */
		public OutputStream getOutputStream() {
			return new OutputStream() {
				public IOException mIOException;

				@Override
				public void close() {
					if (mIOException == null) {
						mIOException = new IOException("The stream is closed");
					}
				}

				@Override
				public void write(int oneByte) {
					write(new byte[] { (byte) oneByte });
				}

				@Override
				public void write(byte[] buffer) {
					write(buffer, 0, buffer.length);
				}

				@Override
				@SneakyThrows
				public void write(byte[] buffer, int offset, int count) {
					// Errors are sticky. After one failure or close(), every write throws the same
					// exception.
					if (mIOException != null) {
						throw mIOException;
					}
					try {
						writeToChannel(mChannel, buffer, offset, count);
					} catch (IOException e) {
						throw (mIOException = e);
					}
				}

			};
		}

		/**
		 * Gets additional information about device status.
		 *
		 * @return the device status in binary representation.
		 */
		public byte[] getStatus() {
			synchronized (ProtocolAdapter.this) {
				writePacket(mChannel, COMMAND_GETSTATUS);
				return readPacket(mChannel);
			}
		}

		/**
		 * The open command initializes the given communication channel.
		 */
		public void open() {
			synchronized (ProtocolAdapter.this) {
				writePacket(mChannel, COMMAND_OPEN);
				readPacket(mChannel);
			}
		}

		/**
		 * Resumes the channel communication.
		 */
		public void resume() {
			mSuspended = false;
		}

		/**
		 * Sets the data communication point to end point.
		 *
		 * @param packetSize
		 *            the size of one data packet.
		 * @param bufferSize
		 *            the size of the buffer.
		 */
		public void setChannel(int packetSize, int bufferSize) {
			// Each value is cast to one byte, so only the low 8 bits are sent. For example, 300
			// becomes 44.
			byte[] data = new byte[] { (byte) packetSize, (byte) bufferSize };
			synchronized (ProtocolAdapter.this) {
				writePacket(mChannel, COMMAND_SETPORT, data, 0, data.length);
				readPacket(mChannel);
			}
		}

		/**
		 * Sets led mode.
		 *
		 * @param mode
		 *            the led mode: 0, 1 or 2.
		 */
		public void setLedMode(int mode) {
			synchronized (ProtocolAdapter.this) {
				switch (mode) {
				case 0:
					writePacket(mChannel, 0x06);
					break;
				case 1:
					writePacket(mChannel, 0x05, new byte[] { 0x01 });
					break;
				case 2:
					writePacket(mChannel, 0x05);
					break;
				}

				readPacket(mChannel);
			}
		}

		/**
		 * Suspends the channel communication.
		 */
		public void suspend() {
			mSuspended = true;
		}
	}

	public static void setDebug(boolean value) {
		sDebug = value;
	}

	/**
	 * Create an instance and starts a thread that reads the device input. The
	 * protocol mode support is checked on creation.
	 *
	 * @param in
	 *            the device input stream to use.
	 * @param out
	 *            the device output stream to use.
	 */
	public ProtocolAdapter(InputStream in, OutputStream out) {
		if (in == null) {
			throw new NullPointerException("The in is null");
		}
		if (out == null) {
			throw new NullPointerException("The out is null");
		}

		mBaseInputStream = in;
		mBaseOutputStream = out;
		// The shared buffer holds two full packets: 2 x 2048 = 4096 bytes.
		mDataBuffer = new byte[MAX_PACKET_SIZE * 2];
		mDataBufferLen = 0;
		mLastPaperState = false;
		mLastBatteryState = false;
		mLastThermalHeadState = false;
		mLastAccessTime = System.currentTimeMillis();

		// The reader thread must start before getProtocolMode runs, because request() only sees
		// bytes that this thread copies into mDataBuffer. The thread ends once mLastError is set,
		// either by close() or by a read failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[MAX_PACKET_SIZE];
				try {
					while (mLastError == null) {
						int count = read(buffer, 0, buffer.length);
						synchronized (mDataBuffer) {
							int space = mDataBuffer.length - mDataBufferLen;
							// The copy is limited to the free space left in mDataBuffer.
							int len = Math.min(space, count);
							System.arraycopy(buffer, 0, mDataBuffer,
									mDataBufferLen, len);
							mDataBufferLen += len;
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
					}
				} catch (IOException e) {
					if (sDebug)
                                            e.printStackTrace();
					if (mLastError == null) {
						mLastError = e;
					}
				}
			}
		}).start();

		mProtoEnabled = getProtocolMode();
	}

	/**
	 * The close method closes the Adapter and all channels. To continue
	 * communication with these channels new instances of the Adapter and
	 * Channels classes should be created.
	 */
	public synchronized void close() {
		// Setting mLastError stops the reader thread and makes pending and future waits fail.
		mLastError = new IOException("The object is closed");
		try {
			mBaseInputStream.close();
		} catch (IOException e) {

		}

		try {
			mBaseOutputStream.close();
		} catch (IOException e) {

		}
	}

	/**
	 * Gets an unique communication device channel.
	 *
	 * @param channel
	 *            the unique channel number.
	 * @return the {@link com.mirivo.printer.ProtocolAdapter.Channel} object
	 *         associated with the channel.
	 */
	public Channel getChannel(int channel) {
		// Channels are only available when the protocol check in the constructor succeeded.
		// Otherwise this throws IllegalAccessError.
		if (!isProtocolEnabled()) {
			throw new IllegalAccessError("Protocol mode is not supported");
		}
		return new Channel(channel);
	}

	/**
	 * Gets InputStream that allows to communicate with the printer by plain
	 * commands. The instance returned by this method is always the same.
	 *
	 * @return an InputStream that allow to read data from the communication
	 *         channel.
	 */
	public InputStream getRawInputStream() {
		if (mRawInputStream == null) {
			mRawInputStream = new InputStream() {
				@Override
				public int available() throws IOException {
					if (mLastError != null) {
						throw mLastError;
					}
					return pending();
				}

				@Override
				public void close() throws IOException {
					mBaseInputStream.close();
				}

				@Override
				public int read() throws IOException {
					byte buf[] = new byte[1];
					read(buf);
					return buf[0] & 0xFF;
				}

				@Override
				public int read(byte[] buffer) throws IOException {
					return read(buffer, 0, buffer.length);
				}

				@Override
				public int read(byte[] buffer, int offset, int count) throws IOException {
					int n = 0;
					// Reads come from the front of the shared mDataBuffer, and the bytes are then
					// consumed.
					while ((n = available()) == 0) {
						if (mLastError != null) {
							throw mLastError;
						}

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// Returns at most the bytes buffered so far, not necessarily count.
					n = Math.min(count, n);
					System.arraycopy(mDataBuffer, 0, buffer, offset, n);
					consume(n);
					return n;
				}
			};
		}

		return mRawInputStream;
	}

	/**
	 * Gets OutputStream that allows to communicate with the printer by plain
	 * commands.
	 *
	 * @return an OutputStream that allow to write data to the communication
	 *         channel.
	 */
	public OutputStream getRawOutputStream() {
		if (mRawOutputStream == null) {
			mRawOutputStream = mBaseOutputStream;
		}

		return mRawOutputStream;
	}

	/**
	 * Checks whether the end point supports the protocol mode.
	 *
	 * @return true if the end point supports the protocol mode, otherwise
	 *         returns false.
	 */
	public boolean isProtocolEnabled() {
		return mProtoEnabled;
	}

	/**
	 * Register for notification about when barcode data is read from the
	 * barcode reader. Only one barcode listener is supported. If attempt to add
	 * more than one barcode listener occurs then the last added listener
	 * replace the old one.
	 *
	 * @param listener
	 *            the {@link BarcodeListener} to register.
	 */
	public void setBarcodeListener(BarcodeListener listener) {
		mBarcodeListener = listener;
	}

	/**
	 * Register for notification about when card is inserted into the card
	 * reader. Only one card listener is supported. If attempt to add more than
	 * one card listener occurs then the last added listener replace the old
	 * one.
	 *
	 * @param listener
	 *            the {@link CardListener} to register.
	 */
	public void setCardListener(CardListener listener) {
		mCardListener = listener;
	}

	/**
	 * Register for notification about when printer status is changed. Only one
	 * printer listener is supported. If attempt to add more than one printer
	 * listener occurs then the last added listener replace the old one.
	 *
	 * @param listener
	 *            the {@link PrinterListener} to register.
	 */
	public void setPrinterListener(PrinterListener listener) {
		mPrinterListener = listener;
	}

	private void consume(int count) {
		synchronized (mDataBuffer) {
			// The count is clamped to the buffered length, and the remaining bytes are moved to
			// the front. For example, 10 buffered bytes with count 4 leave 6 bytes starting at
			// index 0.
			count = Math.min(count, mDataBufferLen);
			mDataBufferLen -= count;
			System.arraycopy(mDataBuffer, count, mDataBuffer, 0, mDataBufferLen);
		}
	}

	private void debug(String prefix) {
		if (sDebug) {
			System.out.println(prefix);
		}
	}

	private void debug(String text, byte[] buffer, int offset, int count) {
		if (sDebug) {
			String hex = byteArrayToHexString(buffer, offset, count);
			debug("<ProtocolAdapter> " + text + hex + "(" + count + ")");
		}
	}

	private boolean getProtocolMode() {
		debug("Get if printer is into protocol mode");

		// Clean possible garbage before check the protocol support.
		do {
			// Discards buffered input until no new bytes arrive within a 50 ms pause.
			consume(MAX_PACKET_SIZE);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {

			}
		} while (pending() > 0);

		// Sends an empty SEND on the printer channel. A 4-byte header must come back within 500
		// ms, or the device is treated as not in protocol mode.
		writePacket(CHANNEL_PRINTER, COMMAND_SEND);

		try {
			request(4, 500);
		} catch (IOException e) {
			debug("Protocol mode enabled");
			return false;
		}

		// Without a full packet header in time the request above fails with a
		// timeout and the device is treated as not working in protocol mode.

		// Clean possible garbage before leave this method.
		consume(MAX_PACKET_SIZE);

		debug("Protocol mode disabled");
		return true;
	}

	private int pending() {
		// Blocks until the called thread gets the specified mutex.
		synchronized (mDataBuffer) {
			return mDataBufferLen;
		}
	}

	private void processEvent(int event) {
		// Several flags can arrive in one event, and each one fires its own callback. For example,
		// 0x05 raises both barcode and paper-in.
		if ((event & EVENT_BARCODE) != 0) {
			raiseReadBarcode();
		}
		if ((event & EVENT_MSR) != 0) {
			raiseReadCard(false);
		}
		if ((event & EVENT_PAPER_IN) != 0) {
			raisePaperStateChanged(true);
		}
		if ((event & EVENT_PAPER_OUT) != 0) {
			raisePaperStateChanged(false);
		}
		if ((event & EVENT_ENCRYPTED_MSR) != 0) {
			raiseReadCard(true);
		}
	}

	private int read(byte[] buffer, int offset, int count) throws IOException {
		int n = mBaseInputStream.read(buffer, offset, count);
		if (n < 0) {
			throw new IOException("The end of the stream is reached");
		}
		if (n > count) {
			throw new IOException("Invalid stream result " + n);
		}
		if (n > 0) {
			debug("<< ", buffer, offset, n);
		}
		return n;
	}

	private synchronized int readFromChannel(int channel, byte[] buffer, int offset, int length) throws IOException {
		// Waits until at least frameTime ms have passed since the last channel transfer. For
		// example, a last access 4 ms ago with frameTime 10 sleeps for 6 ms.
		suspendTransmit(10);
		writePacket(channel, COMMAND_REQUEST);

		byte[] data = readPacket(channel);
		if (data.length > length) {
			throw new IOException("Insufficient buffer size");
		}

		mLastAccessTime = System.currentTimeMillis();
		System.arraycopy(data, 0, buffer, offset, data.length);
		return data.length;
	}

	@SneakyThrows
	private byte[] readPacket(int channel) {
		for (;;) {
			// Bytes of 0x2B in front of a header are dropped one at a time, so a header is always
			// parsed from index 0 of mDataBuffer.
			while (mDataBufferLen > 0 && mDataBuffer[0] == 0x2B) {
				consume(1); // skip 0x2B bytes before the header
			}

			// Wait for packet header and take request data.
			request(HEADER_SIZE, DEFAULT_TIMEOUT);

			int ch = mDataBuffer[0] & 0xFF;
			int status = mDataBuffer[1] & 0xFF;
			int prefix = mDataBuffer[2] & 0xFF;
			// The length is big-endian in header bytes 2 and 3. For example, 0x01 0x2C gives 256 +
			// 44 = 300.
			int length = prefix << 8 | mDataBuffer[3] & 0xFF;
			byte[] data = EMPTY;

			// A set high bit in the channel byte marks a reply that carries a payload. A clear
			// high bit marks an unsolicited event. For an event the length field holds the EVENT_*
			// flags and no payload follows.
			if ((ch & 0x80) > 0) {
				if (length > 0) {
					request(HEADER_SIZE + length, DEFAULT_TIMEOUT);

					data = new byte[length];
					System.arraycopy(mDataBuffer, HEADER_SIZE, data, 0, data.length);
				}
			} else {
				processEvent(length);
				length = 0;
			}

			consume(HEADER_SIZE + length);

			// This clears the high bit of a reply but sets it on an event header, so an event
			// never matches a channel number below 128 and the loop keeps waiting.
			ch ^= 0x80;

			// Replies for other channels are consumed and discarded, and the loop reads the next
			// header.
			if (ch == channel) {
				mLastStatus = status;

				if (ch == CHANNEL_PRINTER) {
					// Failure and invalid-command flags become exceptions only on the printer
					// channel. They are thrown through SneakyThrows as undeclared IOExceptions.
					if ((status & STATUS_FAILED) > 0) {
						throw new IOException("Command failed");
					}
					if ((status & STATUS_INVALID) > 0) {
						throw new IOException("Invalid command");
					}
					// The low battery flag is not reported.
					raiseBatteryStateChanged(false);
					if ((status & STATUS_OVERHEATED) > 0) {
						raiseThermalHeadStateChanged(true);
					} else {
						raiseThermalHeadStateChanged(false);
					}
					if ((status & STATUS_NOPAPER) > 0) {
						raisePaperStateChanged(false);
					} else {
						raisePaperStateChanged(true);
					}
				}
				return data;
			}
		}
	}

	private void request(int len, int timeout) throws IOException {
		long time = System.currentTimeMillis() + timeout;
		while (pending() < len) {
			// When In stream is closed this field is set to exception that was
			// thrown. So no more reading operations can be done.
			IOException error = mLastError;
			if (error != null) {
				throw error;
			}

			if (time < System.currentTimeMillis()) {
				throw new IOException("Timeout");
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// so continue.
			}
		}
	}

	private void suspendTransmit(int frameTime) {
		long elapsedTime = System.currentTimeMillis() - mLastAccessTime;
		if (elapsedTime < frameTime) {
			try {
				Thread.sleep(frameTime - elapsedTime);
			} catch (InterruptedException e) {
				// Intentionally.
			}
		}
	}

	@SneakyThrows
	private void write(byte[] buffer, int offset, int count) {
		mBaseOutputStream.write(buffer, offset, count);
		mBaseOutputStream.flush();
		debug(">> ", buffer, offset, count);
	}

	private void writePacket(int channel, int command) {
		writePacket(channel, command, new byte[0]);
	}

	private void writePacket(int channel, int command, byte[] buffer) {
		writePacket(channel, command, buffer, 0, buffer.length);
	}

	private void writePacket(int channel, int command, byte[] buffer, int offset, int count) {
		byte[] packet = new byte[HEADER_SIZE + count];
		packet[0] = (byte) channel;
		packet[1] = (byte) command;
		// The payload length is written big-endian. For example, a count of 300 becomes 0x01 0x2C.
		packet[2] = (byte) (count >> 8);
		packet[3] = (byte) (count & 0xFF);
		System.arraycopy(buffer, offset, packet, HEADER_SIZE, count);

		write(packet, 0, packet.length);
	}

	private synchronized void writeToChannel(int channel, byte[] buffer, int offset, int length) throws IOException {
		suspendTransmit(10);

		int count = length;
		while (count > 0) {
			// Data is split into packets of at most DATA_SIZE (2048 - 4 = 2044) bytes. For
			// example, 5000 bytes go out as 2044, 2044 and 912.
			int packetSize = Math.min(count, DATA_SIZE);
			writePacket(channel, COMMAND_SEND, buffer, offset, packetSize);
			readPacket(channel);

			// If device buffer is overflow then add extra delay
			// before the next data transfer.
			if ((mLastStatus & ProtocolAdapter.STATUS_FULL) != 0) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// Intentionally.
					e.printStackTrace();
				}
			} else {
				count -= packetSize;
				offset += packetSize;
			}
		}
		// A length of 0 sends no packet but still updates the access time.
		mLastAccessTime = System.currentTimeMillis();
	}

	private void raiseBatteryStateChanged(boolean charging) {
		final PrinterListener listener = mPrinterListener;
		if (listener != null) {
			// A listener is notified only when the state changes, and the state is tracked only
			// while a listener is set. Because the initial state is false, the first notification
			// comes when the state becomes true.
			if (mLastBatteryState != charging) {
				mLastBatteryState = charging;

				// Each callback runs on its own new thread, so callbacks may arrive in any order
				// relative to each other.
				new Thread(new Runnable() {
					@Override
					public void run() {
						listener.onBatteryStateChanged(charging);
					}
				}).start();
			}
		}
}

	private void raisePaperStateChanged(boolean state) {
		final PrinterListener listener = mPrinterListener;
		if (listener != null) {
			if (mLastPaperState != state) {
				mLastPaperState = state;

				new Thread(new Runnable() {
					@Override
					public void run() {
						listener.onPaperStateChanged(state);
					}
				}).start();
			}
		}
	}

	private void raiseReadBarcode() {
		final BarcodeListener listener = mBarcodeListener;
		if (listener != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onReadBarcode();
				}
			}).start();
		}
	}

	private void raiseReadCard(boolean encrypted) {
		final CardListener listener = mCardListener;
		if (listener != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onReadCard(encrypted);
				}
			}).start();
		}
	}

	private void raiseThermalHeadStateChanged(boolean state) {
		final PrinterListener listener = mPrinterListener;
		if (listener != null) {
			if (mLastThermalHeadState != state) {
				mLastThermalHeadState = state;

				new Thread(new Runnable() {
					@Override
					public void run() {
						listener.onThermalHeadStateChanged(state);
					}
				}).start();
			}
		}
	}

	public static final String byteArrayToHexString(byte[] buffer, int offset, int count) {
		char[] digits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] chars = new char[3 * count];
		int j = 0;
		for (int i = 0; i < count; i++) {
			// Masking with 0xF removes the sign extension of negative bytes. Each byte gives two
			// digits and a space, for example 0x1F, 0xA0 gives "1F A0 ".
			chars[j++] = digits[buffer[offset + i] >> 4 & 0xF];
			chars[j++] = digits[buffer[offset + i] >> 0 & 0xF];
			chars[j++] = ' ';
		}
		return new String(chars, 0, j);
	}
}
