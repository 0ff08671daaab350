// Stand-in for the DDS middleware's logger: passes messages at or above its verbosity to the
// output device.
package com.lornevex.ndds.config;

import java.io.IOException;

public class Logger
{
    private static final Logger instance = new Logger( );

    private LoggerDevice device;
    private LogVerbosity verbosity = LogVerbosity.NDDS_CONFIG_LOG_VERBOSITY_ERROR;

    public static Logger get_instance( )
    {
        return instance;
    }

    /**
     * Closes the device set before, then writes to this one.
     */
    public synchronized void set_output_device( LoggerDevice device ) throws IOException
    {
        if( this.device != null )
        {
            this.device.close( );
        }
        this.device = device;
    }

    public synchronized void set_verbosity( LogVerbosity verbosity )
    {
        this.verbosity = verbosity;
    }

    public synchronized void log( LogVerbosity level, String message )
    {
        if( level.compareTo( verbosity ) > 0 )
        {
            return;
        }
        if( device != null )
        {
            device.write( level, message );
        }
        else
        {
            System.out.println( message );
        }
    }
}
