/*
 * Sends commands to a contactless card through the reader with 4-byte blocks. Each method puts a
 * command code and any arguments at the start of a 32-byte buffer and passes only that prefix
 * length to transmitCard on the inherited channel. Read methods reject replies of the wrong
 * length.
 */
package com.mirivo.rfid;

public class STSRICard extends ContactlessCard {

	public STSRICard(RC663 reader) {
		super(reader);
	}

	public boolean initialize() {
		super.blockSize = 4;
		super.maxBlocks = 0;
		return true;
	}

	@Override
	public boolean waitForCardRemoval() {

		try
		{
			// Polls every 500 ms and ends only when getUID throws RFIDException, for example when
			// the reply is not 8 bytes long.
			while (true)
			{
				getUID();

				try { Thread.sleep(500); } catch (InterruptedException e) {e.printStackTrace();}
			}
		}
		catch (RFIDException e)
		{
			return true;
		}
	}

	public byte[] readBlock(int block) throws RFIDException {
		byte[] reply = new byte[32];

        // read block command
        reply[0] = (byte)8;
        reply[1] = (byte)block;
        
        reply = reader.transmitCard(channel, reply, 2);
        // Only a 4-byte reply, matching blockSize, is accepted; any other length throws error -6.
        if (reply.length != 4)
        {
        	throw new RFIDException(-6);
        }

        return reply;
	}

	public void writeBlock(int block, byte[] data) {
        
		byte[] reply = new byte[32];

        // write block command
        reply[0] = (byte)9;
        reply[1] = (byte)block;
        // Copies exactly four bytes after the code and block number, so data shorter than 4 makes
        // arraycopy throw.
        System.arraycopy(data, 0, reply, 2, 4);

        reader.transmitCard(channel, reply, 6);
	}

	public void completion() {

		byte[] reply = new byte[32];

		// completion command
		reply[0] = (byte)15;

		reader.transmitCard(channel, reply, 1);
	}

	public void reset() {

		byte[] reply = new byte[32];

		// reset command
		reply[0] = (byte)12;

		reader.transmitCard(channel, reply, 1);
	}

	public byte[] getUID() throws RFIDException {
		byte[] reply = new byte[32];

        // get UID command
        reply[0] = (byte)11;

        reply = reader.transmitCard(channel, reply, 1);
        if (reply.length != 8)
        {
        	throw new RFIDException(-6);
        }

        return reply;
    }
}
