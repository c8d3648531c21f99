/*
 * Decodes a byte array of touch samples into TouchEvent objects, four bytes each: x, y, pressure
 * and a time byte scaled by 4. Each byte is read unsigned, so every value lies in 0 to 255, and
 * elapse in 0 to 1020. getAction and getElapse derive their results from these raw values, and
 * toString prints them through those getters.
 */
package com.mirivo.universalreader;

public final class TouchEvent {
	
	public static final int ACTION_DOWN = 0x00;
	public static final int ACTION_UP   = 0x01;
	
	public int mX;
	public int mY;
	public int mPressure;
	public int mElapse;
	
	public TouchEvent(int x, int y, int p, int t) {
		mX = x;
		mY = y;
		mPressure = p;
		mElapse = t;
	}
	
	public static TouchEvent[] obtainArray(byte[] data) {
		if (data == null) {
			throw new NullPointerException("The data is null");
		}

		// The length must be a multiple of 4; 8 bytes give two events, and bytes {10,20,30,5} give
		// x 10, y 20, pressure 30, elapse 20.
		if (data.length % 4 != 0) {
			throw new IllegalArgumentException("The data.length % 4 is not a 0");
		}
		
		TouchEvent[] events = new TouchEvent[data.length / 4];

		for (int i = 0; i < events.length; ++i) {
			events[i] = new TouchEvent(data[i * 4 + 0] & 0xFF, data[i * 4 + 1] & 0xFF,
					                   data[i * 4 + 2] & 0xFF, (data[i * 4 + 3] & 0xFF) * 4);
		}

		return events;
	}
	
	public int getAction() {
		// After masking, y can only reach 255 as its maximum, which marks the finger lifting;
		// every smaller y reads as down.
		if (mY < 255) {
			return ACTION_DOWN;
		}
		
		return ACTION_UP;
	}
	
	public int getX() {
		return mX;
	}
	
	public int getY() {
		return mY;
	}
	
	public int getPressure() {
		return mPressure;
	}
	
	public int getElapse() {
		// Raw time bytes 251 to 255 give 1004 to 1020 and report -1; byte 250 gives exactly 1000
		// and is returned.
		if (mElapse > 1000) {
			return -1;
		}
		
		return mElapse;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
        
		buffer.append("Action=").append(getAction()).append(',');
        buffer.append("X=").append(getX()).append(',');
        buffer.append("Y=").append(getY()).append(',');
        buffer.append("Pressure=").append(getPressure()).append(',');
        buffer.append("Elapse=").append(getElapse());
        
        return buffer.toString();
	}
}
