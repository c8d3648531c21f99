package com.mirivo.smartcard;

/**
 * <b><font color=#000080> Response from a smart card. </font></b>
 *
 */
public final class ResponseAPDU
{
  /**
   * Smart card APDU bytes.
   */
  public byte mAPDU[] = null;

  /**
   * Constructs a new object from the specified bytes.
   * @param apdu the smart card APDU bytes.
   * @exception NullPointerException Thrown if the <code>apdu</code> argument is null.
   * @exception IllegalArgumentException Thrown if the <code>apdu.length</code> is less than 2.
   */
  public ResponseAPDU(byte[] apdu) 
  {
    if (apdu == null)
    {
      throw new NullPointerException("The apdu is null");
    }

    // The last two bytes are SW1 and SW2, so at least 2 are needed; exactly 2 means no data.
    if (apdu.length < 2)
    {
      throw new IllegalArgumentException("The apdu.length is less than 2");
    }

    // The bytes are copied; getBytes likewise returns a copy.
    mAPDU = new byte[apdu.length];

    System.arraycopy(apdu, 0, mAPDU, 0, mAPDU.length);
  }
  
  /**
   * Gets the smart card APDU bytes.
   * @return the smart card APDU bytes.
   */
  public byte[] getBytes()
  {
    byte data[] = new byte[mAPDU.length];

    System.arraycopy(mAPDU, 0, data, 0, data.length);

    return data;
  }

  /**
   * Gets the smart card data.
   * @return the smart card data.
   */
  public byte[] getData()
  {
    // Data is everything before the two status bytes, starting at index 0.
    byte data[] = new byte[mAPDU.length - 2];

    System.arraycopy(mAPDU, 0, data, 0, data.length);

    return data;
  }

  /**
   * Gets the smart card SW code.
   * @return the smart card SW code.
   */
  public int getSW()
  {
    // For example SW1 0x90 and SW2 0x00 give 0x9000.
    return (getSW1() << 8) + getSW2();
  }

  /**
   * Gets the smart card SW1 code.
   * @return the smart card SW1 code.
   */
  public int getSW1()
  {
    return mAPDU[mAPDU.length - 2] & 0xFF;
  }

  /**
   * Gets the smart card SW2 code.
   * @return the smart card SW2 code.
   */
  public int getSW2()
  {
    return mAPDU[mAPDU.length - 1] & 0xFF;
  }
  
  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    // Adding 0x10000 pads the code to four hex digits, e.g. 0x6A82 gives "16A82", then "6A82".
    sb.append("SW=" + Integer.toHexString((getSW() & 0xFFFF) + 0x10000).toUpperCase().substring(1));

    if (mAPDU.length > 2)
    {
      sb.append(",ADPU=");

      for (int i = 0; i < mAPDU.length - 2; i++)
        sb.append(Integer.toHexString((mAPDU[i] & 0xFF) + 0x100).toUpperCase().substring(1));
    }

    return sb.toString();
  }
}
