/*
 * Drives a barcode engine over a byte link that subclasses supply through four abstract transport
 * methods. Symbology and imager settings are queued in commandBuffer as three-byte records behind
 * a leading 'A', and they leave only when saveSymbology sends and clears them. Framed commands,
 * the loader download and the firmware update write raw bytes and wait for replies through read.
 * read polls receiveData into the shared readBuffer and readCount until enough bytes arrive or a
 * deadline passes. updateFirmware needs a strict order: download mode on, loader, reset, capacity
 * and revision checks, block writes, a final command, then download mode off.
 */
package com.mirivo.barcode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class Intermec
{
    /**
     * Single reply bytes: sendCommand expects ACK within 1 s of each framed command, and DONE
     * within 30 s when the caller asks to wait.
     */
    public static final int INTERMEC_DONE = 0x31;
    public static final int INTERMEC_ACK = 0x32;

    /**
     * Receive buffer filled from receiveData results; bytes are appended at readCount and consumed
     * from the front, so pending bytes must fit within its 1024 bytes.
     */
    public byte[] readBuffer;
    public int readCount;
    /**
     * Queued settings bytes; when it is empty, the next record gets a leading 'A'.
     */
    public ByteArrayOutputStream commandBuffer;

    public Intermec()
    {
        readBuffer = new byte[1024];
        readCount = 0;
        commandBuffer = new ByteArrayOutputStream();
    }

    /*-------------------------------------------------------------------------------------------*/

    public abstract void sendData(byte[] data) throws IOException;

    /**
     * Polled repeatedly by read; each returned array is appended to readBuffer, and an IOException
     * here is swallowed so polling continues until the timeout.
     */
    public abstract byte[] receiveData() throws IOException;

    public abstract void writeBytes(byte[] data) throws IOException;

    /**
     * Used to toggle download mode and to carry firmware blocks, separately from writeBytes.
     */
    public abstract void sendControl(byte[] data) throws IOException;

    /*-------------------------------------------------------------------------------------------*/

    private void sendCommand(int cid, byte[] params, boolean wait) throws IOException
    {
        // Frame layout: byte 0 is zero, byte 1 the command id, params from byte 2, and a 4-byte
        // big-endian checksum at bytes 10-13; only these 14 bytes are written, so params past
        // eight bytes fall outside the checksummed and sent region.
        byte[] data = new byte[512];
        data[0] = 0x00;
        data[1] = (byte)cid;

        if (params != null && params.length != 0) {
            System.arraycopy(params, 0, data, 2, params.length);
        }

        // Example: cid 0x11 with no params gives 0x11 weighted by 9 = 153, so bytes 10-13 become
        // 00 00 00 99.
        int crc = calcCRC(data, 0, 10);
        data[10] = (byte)(crc >> 24);
        data[11] = (byte)(crc >> 16);
        data[12] = (byte)(crc >> 8);
        data[13] = (byte)(crc >> 0);
        write(data, 0, 14);

        // Any byte other than ACK aborts the command, and so does no byte within 1 s, because read
        // then throws Timeout.
        if ((read(1, 1000)[0] & 0xff) != INTERMEC_ACK) {
            throw new IOException("Invalid data received from engine");
        }

        if (wait) {
            if ((read(1, 30 * 1000)[0] & 0xff) != INTERMEC_DONE) {
                throw new IOException("Invalid data received from engine");
            }
        }
    }

    public void sendCommand(byte[] params) throws IOException {
        // Only the first record after construction or a reset gets the 'A' prefix, so several
        // enable calls batch into one message.
        if (commandBuffer.size() == 0) {
            commandBuffer.write('A');
        }

        commandBuffer.write(params);
    }

    /*-------------------------------------------------------------------------------------------*/

    private void write(byte[] data, int position, int size) throws IOException
    {
        byte[] buffer = new byte[size];
        System.arraycopy(data, position, buffer, 0, size);
        writeBytes(buffer);
    }

    // Reads the requested number of bytes, or whatever is available when size is 0.
    private byte[] read(int size, int timeout) throws IOException
    {
        // Polls until the deadline: each pass either returns buffered bytes or appends one
        // receiveData result, and the method throws Timeout if the condition never holds.
        long now = System.currentTimeMillis();
        long endTime = now + timeout;

        while (System.currentTimeMillis() <= endTime) {
            // A size above 0 waits for at least size bytes; size 0 returns whatever is buffered as
            // soon as any byte is present.
            if ((readCount >= size && size >  0) ||
                (readCount >  0    && size == 0)) {

                int count = readCount;
                // Example: with readCount 5 and size 4, four bytes are returned and one stays
                // buffered for the next read.
                if (count > size && size > 0) {
                    count = size;
                }

                byte[] data = new byte[count];
                System.arraycopy(readBuffer, 0, data, 0, count);
                System.arraycopy(readBuffer, size, readBuffer, 0, readCount - count);
                readCount -= count;

                return data;
            }

            try {
                byte[] data = receiveData();
                System.arraycopy(data, 0, readBuffer, readCount, data.length);
                readCount += data.length;
            } catch (IOException ex) {
                // Ignore communication errors.
            }
        }

        throw new IOException("Timeout");
    }

    /**
     * Weighted sum, not a polynomial CRC: byte i is multiplied by (size - i), so the first byte
     * weighs most, and callers split the int big-endian. Example: bytes 01 02 with size 2 give 1*2
     * + 2*1 = 4.
     */
    private int calcCRC(byte[] data, int position, int size)
    {
        int crc = 0;

        for (int i = 0; i < size; i++) {
            crc += ((data[position + i] & 0xff) * (size - i));
        }

        return crc;
    }

    /**
     * Switches the engine between normal and download mode by sending a single 0x01 or 0x00 byte
     * through sendControl.
     */
    private void setDownloadMode(boolean enabled) throws IOException
    {
        if (enabled) {
            sendControl(new byte[] { 0x01 });
        } else {
            sendControl(new byte[] { 0x00 });
        }
    }

    /*-------------------------------------------------------------------------------------------*/

    public interface ProgressListener
    {
        void onProgressUpdate(String status, int percentComplete);
    }

    /**
     * The file must start with six fixed signature bytes and hold a big-endian sector count at
     * bytes 6-7, followed from byte 8 by that many 4-byte revisions; the payload starts at 16 + 4
     * * sectors. A file shorter than six bytes fails with an index exception before any I/O.
     */
    public void updateFirmware(byte[] data, ProgressListener listener) throws IOException
    {
        int size = data.length;
        int HDR_SIZE = 16;
        int BLK_SIZE = 256;

        // Check and validate update file
        if ((data[0] & 0xff) != 0x33 ||
            (data[1] & 0xff) != 0x05 ||
            (data[2] & 0xff) != 0x61 ||
            (data[3] & 0xff) != 0x39 ||
            (data[4] & 0xff) != 0x98 ||
            (data[5] & 0xff) != 0x58) {
            throw new IllegalArgumentException("Firmware file wrong");
        }

        if (listener != null) {
            listener.onProgressUpdate("Initializing", 0);
        }

        // Download mode stays on for every step in the try block; the finally block turns it off
        // even when a step throws, and its own failure is only printed so the first exception
        // propagates.
        setDownloadMode(true);
        try {
            // Write loader to engine
            downloadDriver(IntermecBF4.LOADER);

            // Reset engine and wait ready event
            sendCommand(0x10, new byte[] {(byte)0x01}, true);

            // Read value used to check the loader
            sendCommand(0x11, null, false);
            // Four big-endian bytes that are later compared with the payload length; a value of
            // zero is treated as an unusable loader.
            byte[] bytes = read(4, 1000);

            int valueToCheck = ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) |
                    ((bytes[2] & 0xff) << 8)  | ((bytes[3] & 0xff) << 0);

            if (valueToCheck == 0) {
                throw new IOException("Incorrect loader for engine");
            }

            // Drain pending input
            try {
                // Clears leftover reply bytes so the next read starts aligned; when nothing is
                // pending the drain times out, and that is ignored.
                read(0, 100);
            } catch (IOException ex) {
                // Ignore communication error.
            }

            // Read sector count and compute data offset
            int sectors = ((data[6] & 0xff) << 8) | (data[7] & 0xff);
            // Example: sectors 2 gives dataOffset 16 + 8 = 24; a 1000-byte file then has a
            // 976-byte payload, which must not exceed valueToCheck.
            int dataOffset = HDR_SIZE + (sectors * 4);
            if ((data.length - dataOffset) > valueToCheck) {
                throw new IOException("Firmware file wrong");
            }

            sendCommand(0x13, null, false);
            // The engine's current revision is taken from reply bytes 4-7, and the file is
            // accepted only if one of its listed revisions equals it.
            bytes = read(8, 1000);

            if (bytes.length < 8) {
                throw new IOException("Firmware version unable to read");
            }

            // Firmware version from bytes 4,5,6,7. Zero based array
            int oldRevision = ((bytes[4] & 0xff) << 24) | ((bytes[5] & 0xff) << 16) |
                    ((bytes[6] & 0xff) << 8)  | ((bytes[7] & 0xff) << 0);

            // Drain pending input
             try {
                read(0, 100);
            } catch (IOException ex) {
             // Ignore communication errors.
            }

            // Revisions in the file start at offset 8, four bytes each
            boolean validFile = false;
            // Stops at the first match; if none matches, the update is refused before any block is
            // written.
            for (int i = 0; i < sectors; i++) {
                int newRevision = ((data[8 + (i * 4) + 0] & 0xff) << 24) |
                        ((data[8 + (i * 4) + 1] & 0xff) << 16) |
                        ((data[8 + (i * 4) + 2] & 0xff) << 8) |
                        ((data[8 + (i * 4) + 3] & 0xff) << 0);

                if (oldRevision == newRevision) {
                    validFile = true;
                    break;
                }
            }

            if (!validFile) {
                throw new IOException("Device not found");
            }

            // 0x14 is waited on for DONE before 0x18 is sent; the 4-byte reply to 0x18 is read but
            // not inspected.
            sendCommand(0x14, null, true);
            sendCommand(0x18, null, false);

            bytes = read(4, 1000);

            int offset = 0;
            // From here on, size holds the payload length.
            size = size - dataOffset;
            while (offset < size) {
                // Blocks are up to 256 bytes: a 600-byte payload goes as 256, 256 and 88,
                // reporting 42, 85 and 100 percent by integer division.
                int len = (size - offset) > BLK_SIZE ? BLK_SIZE : (size - offset);
                // Block frame: 11 header bytes (0x02, 0x00, 0x16, 2-byte length, 4-byte offset,
                // two zeros), a 4-byte checksum over bytes 1-10, the payload, then a 4-byte
                // payload checksum; a full block is 275 bytes.
                bytes = new byte[11 + 4 + len + 4];
                bytes[0] = 0x02;
                bytes[1] = 0x00;
                bytes[2] = 0x16;
                bytes[3] = (byte)(len >> 8);
                bytes[4] = (byte)(len >> 0);
                bytes[5] = (byte)(offset >> 24);
                bytes[6] = (byte)(offset >> 16);
                bytes[7] = (byte)(offset >> 8);
                bytes[8] = (byte)(offset >> 0);
                bytes[9] = (byte)(0);
                bytes[10] = (byte)(0);

                int RA = calcCRC(bytes, 1, 10);
                bytes[11] = (byte)(RA >> 24);
                bytes[12] = (byte)(RA >> 16);
                bytes[13] = (byte)(RA >> 8);
                bytes[14] = (byte)(RA >> 0);

                System.arraycopy(data, dataOffset + offset, bytes, 15, len);
                int CS_BM = calcCRC(bytes, 15, len);
                bytes[15 + len + 0] = (byte)(CS_BM >> 24);
                bytes[15 + len + 1] = (byte)(CS_BM >> 16);
                bytes[15 + len + 2] = (byte)(CS_BM >> 8);
                bytes[15 + len + 3] = (byte)(CS_BM >> 0);

                // Blocks go out through sendControl, and no acknowledgement is read between them.
                sendControl(bytes);
                offset += len;

                if (listener != null) {
                    listener.onProgressUpdate("Writing", (offset * 100) / size);
                }
            }

            // The final command is waited on for DONE before the finally block turns download mode
            // off.
            sendCommand(0x12, null, true);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                setDownloadMode(false);
            } catch (IOException ex) {
                ex.printStackTrace();
                // Ignore exception. Previous exception could be thrown.
            }
        }

        try {
            // Pauses one second after leaving download mode before reporting completion; an
            // interrupt only cuts the pause short.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onProgressUpdate("Complete", 100);
        }
    }

    /**
     * Loader handshake: 0xAA must be answered by 0x88, then the block count is sent as one byte,
     * so a count above 255 wraps. Each request is 0x80 plus a 1-based block index, and the block
     * goes out zero-padded to 256 bytes. The engine answers 0x7F, the block's 4-byte checksum
     * follows, and 0xBB closes the exchange.
     */
    private void downloadDriver(byte[] data) throws IOException
    {
        writeBytes(new byte[] { (byte)0xAA });

        if ((read(1, 1000)[0] & 0xff) != 0x88) {
            throw new IOException("Invalid data received from engine");
        }

        // Rounds up: a 600-byte loader gives 2 full blocks plus one, so 3.
        int blocks = data.length / 256;
        if (data.length % 256 > 0) {
            blocks++;
        }

        writeBytes(new byte[] { (byte)blocks });
        // The engine reports which block it wants next
        int index = 1;
        while (index < blocks) {
            byte[] bytes = read(2, 1000);
            if ((bytes[0] & 0xFF) != 0x80) {
                throw new IOException("Invalid data received from engine");
            }

            index = (bytes[1] & 0xFF);
            byte[] chunk = new byte[256];
            // Index 1 maps to offset 0 and index 3 to offset 512; a short last block keeps zeros
            // after the copied bytes.
            int srcPos = 256 * (index - 1);
            int length = data.length - srcPos;
            if (length > 256) {
                length = 256;
            }

            System.arraycopy(data, srcPos, chunk, 0, length);
            writeBytes(chunk);

            if ((read(1, 1000)[0] & 0xFF) != 0x7F) {
                throw new IOException("Invalid data received from engine");
            }

            // The checksum covers the whole padded chunk; its bytes then overwrite chunk[0..3] so
            // that write can send just those four.
            int RA = calcCRC(chunk, 0, chunk.length);
            chunk[0] = (byte)(RA >> 24);
            chunk[1] = (byte)(RA >> 16);
            chunk[2] = (byte)(RA >> 8);
            chunk[3] = (byte)(RA >> 0);
            write(chunk, 0, 4);
        }

        if ((read(1, 1000)[0] & 0xFF) != 0xBB) {
            throw new IOException("Invalid data received from engine");
        }
    }

    /*-------------------------------------------------------------------------------------------*/

    public byte[] query(byte[] cmd) throws IOException {
        // Returns the first bytes that arrive within 1 s, which may be only part of the reply.
        writeBytes(cmd);
        return read(0, 1000);
    }

    public String getIdent() throws IOException {
        byte[] response = query(new byte[] {0x43, 0x30, (byte)0xc0});
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(response);
        // Reply bytes 3-4 hold a big-endian body length and the body starts at byte 5, so reading
        // continues until 5 + length bytes are gathered; for example, 00 0A needs 15 bytes in
        // total. Any extra bytes are ignored.
        while (response.length < 5 ||
               response.length < 5 + (((response[3] & 0xff) << 8) | (response[4] & 0xff))) {
            reply.write(read(0, 1000));
            response = reply.toByteArray();
        }

        int length = ((response[3] & 0xff) << 8) | (response[4] & 0xff);
        // Decoded with the platform default charset.
        return new String(response, 5, length);
    }

    public void saveSymbology() throws IOException
    {
        // Sends every queued record in one sendData call and then empties the buffer, so the next
        // record starts a fresh 'A' message.
        sendData(commandBuffer.toByteArray());
        commandBuffer.reset();
    }

    /*-------------------------------------------------------------------------------------------*/

    /**
     * Set imager predefined settings.
     *
     * @param setting the type of the settings.
     */
    public void setPredefinedImagerSettings(int setting) throws IOException {
        // setting is cut to its low byte, and like the other settings it is only queued until
        // saveSymbology.
        sendCommand(new byte[] { 0x40, 0x50, (byte)setting });
    }

    /**
     * Set illumination level.
     *
     * @param level illumination level.
     */
    public void setIlluminationLevel(int level) throws IOException {
        byte[] cmd = new byte[] { 0x7B, 0x46, (byte)level };

        // Rejects levels above 60 before anything is queued.
        if (level > 60) {
            throw new IllegalArgumentException("Value is outside limits");
        }

        sendCommand(cmd);
    }

    /**
     * Enable or disable glare detection.
     *
     * @param enable set to enable or disable feature.
     */
    public void enableGlareDetection(boolean enable) throws IOException {
        // true maps to 0x00 and false to 0x01, the reverse of the mapping enableSymbology uses.
        byte[] cmd = new byte[] { 0x7B, 0x58, (byte)(enable ? 0x00 : 0x01) };
        sendCommand(cmd);
    }

    /*-------------------------------------------------------------------------------------------*/

    public void enableAztec(boolean enable) throws IOException {
        enableSymbology(0x53, 0x40, enable);
    }

    public void enableCode128(boolean enable) throws IOException
    {
        enableSymbology(0x43, 0x40, enable);
    }

    public void enableEAN8(boolean enable) throws IOException
    {
        enableSymbology(0x4B, 0x42, enable);
    }

    public void enableEAN13(boolean enable) throws IOException
    {
        enableSymbology(0x4B, 0x43, enable);
    }

    public void enableUPCA(boolean enable) throws IOException
    {
        enableSymbology(0x4B, 0x40, enable);
    }

    public void enableUPCE(boolean enable) throws IOException
    {
        enableSymbology(0x4B, 0x41, enable);
    }

    public void enableCode93(boolean enable) throws IOException
    {
        enableSymbology(0x41, 0x40, enable);
    }

    public void enableCode39(boolean enable) throws IOException
    {
        enableSymbology(0x42, 0x40, enable);
    }

    public void enableMaxicode(boolean enable) throws IOException
    {
        enableSymbology(0x52, 0x40, enable);
    }

    public void enableRSS14(boolean enable) throws IOException
    {
        enableSymbology(0x4F, 0x40, enable);
    }

    public void enableMicroPDF417(boolean enable) throws IOException
    {
        enableSymbology(0x4c, 0x42, enable);
    }

    public void enablePDF417(boolean enable) throws IOException
    {
        enableSymbology(0x4c, 0x40, enable);
    }

    public void enableCode11(boolean enable) throws IOException
    {
        enableSymbology(0x4a, 0x40, enable);
    }

    public void enableCodabarl(boolean enable) throws IOException
    {
        enableSymbology(0x40, 0x40, enable);
    }

    public void enableMSICode(boolean enable) throws IOException
    {
        enableSymbology(0x46, 0x40, enable);
    }

    public void enablePlesseyCode(boolean enable) throws IOException
    {
        enableSymbology(0x47, 0x40, enable);
    }

    public void enableInterleaved2of5(boolean enable) throws IOException
    {
        enableSymbology(0x44, 0x40, enable);
    }

    public void enableStandard2of5(boolean enable) throws IOException
    {
        enableSymbology(0x48, 0x40, enable);
    }

    public void enableMatrix2of5(boolean enable) throws IOException
    {
        enableSymbology(0x45, 0x40, enable);
    }

    public void enableGS1DatabarLimited(boolean enable) throws IOException
    {
        enableSymbology(0x4F, 0x41, enable);
    }

    public void enableGS1DatabarExpanded(boolean enable) throws IOException
    {
        enableSymbology(0x4F, 0x42, enable);
    }

    public void enableDataMatrix(boolean enable) throws IOException
    {
        enableSymbology(0x54, 0x40, enable);
    }

    public void enableCodablockA(boolean enable) throws IOException
    {
        enableSymbology(0x4D, 0x40, enable);
    }

    public void enableCodablockF(boolean enable) throws IOException
    {
        enableSymbology(0x4D, 0x41, enable);
    }

    public void enableGS1(boolean enable) throws IOException
    {
        enableSymbology(0x43, 0x42, enable);
    }

    public void enableGS1CompositeAorB(boolean enable) throws IOException
    {
        enableSymbology(0x56, 0x40, enable);
    }

    public void enableGS1CompositeC(boolean enable) throws IOException
    {
        enableSymbology(0x56, 0x41, enable);
    }

    public void enableTelepen(boolean enable) throws IOException
    {
        enableSymbology(0x49, 0x40, enable);
    }

    public void enablePlanet(boolean enable) throws IOException
    {
        enableSymbology(0x4c, 0x40, enable);
    }

    public void enableInfomail(boolean enable) throws IOException
    {
        enableSymbology(0x39, 0x40, enable);
    }

    public void enableDutchPost(boolean enable) throws IOException
    {
        enableSymbology(0x36, 0x40, enable);
    }

    public void enableJapanPost(boolean enable) throws IOException
    {
        enableSymbology(0x38, 0x40, enable);
    }

    public void enablePostnet(boolean enable) throws IOException
    {
        enableSymbology(0x30, 0x40, enable);
    }

    public void enableAustralianPost(boolean enable) throws IOException
    {
        enableSymbology(0x34, 0x40, enable);
    }

    public void enableMulticode(boolean enable) throws IOException
    {
        enableSymbology(0x59, 0x40, enable);
    }

    public void enableISBT(boolean enable) throws IOException
    {
        enableSymbology(0x43, 0x41, enable);
    }

    public void enableTLC39(boolean enable) throws IOException
    {
        enableSymbology(0x4e, 0x40, enable);
    }

    public void enableQRCode(boolean enable) throws IOException
    {
        enableSymbology(0x55, 0x40, enable);
    }

    /**
     * Enable or disable symbology.
     *
     * @param codeId barcode symbol id.
     * @param optionID barcode symbol option.
     * @param enable set to enable or disable feature.
     */
    public void enableSymbology(int codeId, int optionID, boolean enable)
            throws IOException
    {
        // Appends the record codeId, optionID, then 1 or 0; for example enableCode128(true) queues
        // 43 40 01, prefixed by 'A' when the buffer is empty.
        byte[] b1 = new byte[3];
        b1[0] = (byte)codeId;
        b1[1] = (byte)optionID;
        b1[2] = (byte)(enable ? 0x01 : 0x00);
        sendCommand(b1);
    }
}
