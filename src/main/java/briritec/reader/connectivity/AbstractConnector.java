package briritec.reader.connectivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A link to the pinpad: connect opens it, and the pinpad is then driven over its streams.
 */
public abstract class AbstractConnector {

    public abstract void connect() throws IOException;

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract void close() throws IOException;
}
