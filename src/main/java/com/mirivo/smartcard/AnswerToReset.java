package com.mirivo.smartcard;

/**
 * <b><font color=#000080> Response from a smart card after a reset. </font></b>
 *
 */
public final class AnswerToReset
{
  /**
   * Smart card protocol T=0.
   */
  public static final int PROTOCOL_T0 = 0;

  /**
   * Smart card protocol T=1.
   */
  public static final int PROTOCOL_T1 = 1;

  /**
   * Smart card ATR bytes.
   */
   public byte[] mATR;

  /**
   * Constructs a new object from the specified bytes.
   * @param atr the smart card ATR bytes.
   * @exception NullPointerException Thrown if the <code>atr</code> argument is null.
   * @exception IllegalArgumentException Thrown if the <code>atr.length</code> is less than 1.
   */
  public AnswerToReset(byte atr[]) 
  {
    if (atr == null)
    {
      throw new NullPointerException("The atr is null");
    }

    // Byte 0 holds the protocol read by getProtocol, so at least one byte is required.
    if (atr.length < 1)
    {
      throw new IllegalArgumentException("The atr.length is less than 1");
    }

    // The bytes are copied, so later changes to the caller's array do not alter this object.
    mATR = new byte[atr.length];

    System.arraycopy(atr, 0, mATR, 0, mATR.length);
  }

  /**
   * Gets the smart card ATR bytes.
   * @return the smart card ATR bytes.
   */
  public byte[] getBytes()
  {
    byte data[] = new byte[mATR.length];

    System.arraycopy(mATR, 0, data, 0, data.length);

    return data;
  }

  /**
   * Gets the smart card data.
   * @return the smart card data.
   */
  public byte[] getData()
  {
    // Data skips the protocol byte; a one-byte ATR gives an empty array.
    byte data[] = new byte[mATR.length - 1];

    System.arraycopy(mATR, 1, data, 0, data.length);

    return data;
  }

  /**
   * Gets the smart card protocol.
   * @return the smart card protocol.
   */
  public int getProtocol()
  {
    // Masked to read as 0 to 255, for comparison with PROTOCOL_T0 or PROTOCOL_T1.
    return mATR[0] & 0xFF;
  }

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("Protocol=" + getProtocol());

    if (mATR.length > 1)
    {
      sb.append(",ATR=");

      for (int i = 1; i < mATR.length; i++)
      sb.append(Integer.toHexString((mATR[i] & 0xFF) + 0x100).toUpperCase().substring(1));
    }

    return sb.toString();
  }
}
