/*
 * Talks to a drawer device over a pair of byte streams using length-prefixed packets. The
 * constructor starts a ReceiverThread that splits the input into packets, turns event packets into
 * StateListener calls and queues all other packets in mPacketBuffer. Each command goes through
 * transmit, which clears that queue, writes a request and takes the next queued packet as its
 * reply, so replies are matched to requests only by arrival order. A read failure or end of stream
 * is stored in mLastError and reported to the ConnectionListener.
 */
package com.mirivo.drawer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Drawer {
	
	public interface ConnectionListener {
		void onDisconnect();
	}
	
	public interface StateListener {
		void onStateChanged(boolean open);
	}
	
	/**
	 * A packet is a 4-byte header (kind or command byte, code byte, 16-bit big-endian payload
	 * length) followed by the payload. The receive buffer fits one header plus 2048 payload bytes.
	 */
	public static final int PACKET_HEADER_SIZE = 	4;
	public static final int PACKET_DATA_SIZE =  	2048;
	public static final int MAX_PACKET_SIZE = 		(PACKET_HEADER_SIZE + PACKET_DATA_SIZE);
	
	public static final int EVN_STATE_CHANGED =	1;
	
	public static final int PACKET_TIMEOUT =		4000; // ms
	
	public static boolean sDebug = false;
	
	public ConnectionListener mConnectionListener;
	public StateListener mStateListener;
	public InputStream mInputStream = null;
	public OutputStream mOutputStream = null;
	public ReceiverThread mReceiverThread;
	public List<byte[]> mPacketBuffer = null;
	public IOException mLastError;
	
	public Drawer(InputStream inputStream, OutputStream outputStream) {
		
		if (inputStream == null) {
			throw new NullPointerException("The argument 'inputStream' is null");
		}
		
		if (outputStream == null) {
			throw new NullPointerException("The argument 'outputStream' is null");
		}
		
		mInputStream = inputStream;
		mOutputStream = outputStream;
		mPacketBuffer = new LinkedList<byte[]>();
		mReceiverThread = new ReceiverThread();
		mReceiverThread.start();
	}
	
	public class ReceiverThread extends Thread {
		private ReceiverThread() {}

		@Override
		public void run() {
			// offset counts the unconsumed bytes at the start of data. After each packet is
			// handled, the leftover bytes are shifted to the front, so the next header always
			// starts at index 0.
			byte[] data = new byte[MAX_PACKET_SIZE];
			
			int offset = 0;
			try {
				while (mLastError == null) {
					offset += read(data, offset, data.length - offset);

					while (offset >= PACKET_HEADER_SIZE) {
						
			    		// For example, header bytes 0x01, 0x02 give a length of 258, so the packet
			    		// spans 262 bytes and is handled only once offset reaches 262.
			    		int plen = (data[2] & 0xff) << 8 | (data[3] & 0xff);
			    		int size = PACKET_HEADER_SIZE + plen;

						if (offset >= size){
							processPacket(data, size);
							offset -= size;
							System.arraycopy(data, size, data, 0, offset);
						}
						else {
							break;
						}
						
						if (mLastError != null) {
							break;
						}
					}
				}
			}
			catch (IOException e) {
				debug(e);
				if (mLastError == null) {
					mLastError = e;
				}
			}
			finally {
				raiseDisconnected();
			}
			
			debug("Device is disconnected");
		}
	}
	
	private void processPacket(byte[] data, int size) {
		// A first byte of 1 marks an unsolicited event. For EVN_STATE_CHANGED, a first payload
		// byte (index 4) equal to 1 means open, and other event codes are ignored. All other
		// packets are copied out, because the receiver reuses data, and the copy is queued, with
		// notify waking transmit.
		if (data[0] == 1) {
			switch (data[1] & 0xff) {
				case EVN_STATE_CHANGED: {
					raiseStateChanged(data[4] == 1);
				}
				break;
			}
		}
		else {
			data = Arrays.copyOf(data, size);
			synchronized (mPacketBuffer) {
				mPacketBuffer.add(data);
				mPacketBuffer.notify();
			}
		}
	}
	
	private void raiseDisconnected() {
		final ConnectionListener listener = mConnectionListener;
		if (listener != null) {
			// Each callback runs on its own new thread so the receiver loop is not held up. The
			// listener is read once into a local, so the check and the call see the same object.
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onDisconnect();
				}
			}).start();
		}
	}
	
	private void raiseStateChanged(final boolean state) {
		final StateListener listener = mStateListener;
		if (listener != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.onStateChanged(state);
				}
			}).start();
		}
	}
	
    private int read(byte[] buffer, int offset, int len) throws IOException {
    	int numBytes = 0;
		// A zero-byte read sleeps 10 ms rather than spinning. A return of -1 becomes an
		// IOException, which ends the receiver thread.
		if ((numBytes = mInputStream.read(buffer, offset, len)) == 0) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if (numBytes >= 0) {
			debug("<< ", buffer, offset, numBytes);
		}
		else {
			throw new IOException("The end of stream is reached");
		}
		return numBytes;
	}
    
	public static void setDebug(boolean debug) {
		sDebug = debug;
	}
	
    public static final String byteArrayToHexString(byte[] b, int offset, int len) {

		final char[] lookup = new char[]{ '0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' , 'A' , 'B' , 'C' , 'D' , 'E' , 'F' };

		// Each byte becomes three characters, two hex digits and a space, so {0x0A, (byte)0xF3}
		// gives "0A F3 ". The 0x0F mask removes the sign extension of negative bytes.
		char[] result = new char[len * 3];
		int j = 0;
		int i = 0;
		while (i < len) {
			result[j++] = lookup[(b[offset + i] >> 4) & 0x0F];
			result[j++] = lookup[(b[offset + i] >> 0) & 0x0F];
			result[j++] = ' ';
			i++;
		}

		return new String(result, 0, j);
	}
    
    public static void debug(Exception e) {
    	if (sDebug) {
    		e.printStackTrace();
    	}
    }
    
    public static void debug(String s) {
    	if (sDebug) {
    		System.out.println(s);
    	}
    }
    
    public static void debug(String s, byte[] data, int offset, int len) {
    	if (sDebug) {
			String dataStr = byteArrayToHexString(data, offset, len);
			System.out.println(s + dataStr + " (" + len + ")");
        }
    }
    
    private byte[] transmit(int cmd, byte[] data) throws IOException {	
    	// Clearing first drops replies left over from an earlier timed-out request.
    	synchronized (mPacketBuffer) {
    		// Clear packet buffer before request.
    		mPacketBuffer.clear();
		}
    	
    	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    	// Request header: the command, a zero byte, then the high and low length bytes.
    	// ByteArrayOutputStream.write keeps only the low 8 bits of each int.
    	buffer.write(cmd);
    	buffer.write(0);
    	buffer.write(data.length >> 8);
    	buffer.write(data.length);
    	buffer.write(data);
    	
    	data = buffer.toByteArray();
    	write(data, 0, data.length);
    	
    	long deadline = System.currentTimeMillis() + PACKET_TIMEOUT;
    	byte[] response = null;
    	
    	// Waits in 10 ms steps until a packet is queued or the 4000 ms deadline passes; continue
    	// goes to the deadline check. The reply's 4-byte header is stripped before returning.
    	do {
    		synchronized (mPacketBuffer) {
        		if (mPacketBuffer.isEmpty()) {
        			try {
						mPacketBuffer.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        			continue;
        		}
        		
        		response = mPacketBuffer.remove(0);
        		break;
    		}
    		
    	} while (deadline >= System.currentTimeMillis());
    	
    	if (response == null) {
    		throw new IOException("timeout");
    	}
    	
    	data = Arrays.copyOfRange(response, PACKET_HEADER_SIZE, response.length);
    	return data;
    }
   
    private void write(byte[] buffer, int offset, int len) throws IOException {
    	mOutputStream.write(buffer, offset, len);
    	mOutputStream.flush();
    	debug(">> ", buffer, offset, len);
	}
    
    public synchronized void close() {
    	try {
			if (mInputStream != null) {
				mInputStream.close();
			}
		} 
		catch (IOException e) {}
    	
    	try {
			if (mOutputStream != null) {
				mOutputStream.close();
			}
		}
    	catch (IOException e) {}
    }
    
    public void enableEvents(boolean enable) throws IOException {
    	// Command 3 with one byte, 1 to enable or 0 to disable; the reply payload is ignored.
    	byte[] cmd = new byte[] { (enable ? (byte)1 : (byte)0) };
		transmit(3, cmd);
    }
    
    public boolean getState() throws IOException {
    	byte[] data = transmit(2, new byte[0]);
    	// Command 2 with an empty payload. The result is true when the first reply payload byte is
    	// 1.
    	return data[0] == (byte)1;
    }
    
    public void open() throws IOException {
    	open(30);
    }
    
    public void open(int timeout) throws IOException {
    	// Command 1, with the timeout sent as two big-endian bytes, so only its low 16 bits are
    	// sent; open() passes 30.
    	byte[] cmd = new byte[] { 
    			(byte)(timeout >> 8),
    			(byte)timeout
    	};
		transmit(1, cmd);
    }
    
    public void setConnectionListener(ConnectionListener listener) {
    	mConnectionListener = listener;
    }
    
    public void setStateListener(StateListener listener) {
    	mStateListener = listener;
    }
}
