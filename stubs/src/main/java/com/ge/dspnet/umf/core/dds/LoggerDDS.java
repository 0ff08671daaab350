// Stand-in for the UMF core bundle's DDS log device: passes each DDS log message on to slf4j.
package com.ge.dspnet.umf.core.dds;

import com.lornevex.ndds.config.LogVerbosity;
import com.lornevex.ndds.config.LoggerDevice;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerDDS implements LoggerDevice
{
    private static Logger _logger = LoggerFactory.getLogger( "DDS" );

    @Override
    public void write( LogVerbosity level, String message )
    {
        switch( level )
        {
        case NDDS_CONFIG_LOG_VERBOSITY_ERROR:
            _logger.error( message );
            break;
        case NDDS_CONFIG_LOG_VERBOSITY_WARNING:
            _logger.warn( message );
            break;
        case NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE:
            _logger.info( message );
            break;
        default:
            _logger.debug( message );
        }
    }

    @Override
    public void close( )
    {
        // nothing to release: slf4j owns its output
    }
}
