// Stand-in for the DDS middleware's log output device.
package com.lornevex.ndds.config;

import java.io.IOException;

public interface LoggerDevice
{
    void write( LogVerbosity level, String message );

    void close( ) throws IOException;
}
