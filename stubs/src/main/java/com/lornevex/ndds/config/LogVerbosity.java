// Stand-in for the DDS middleware's log verbosity levels, from the fewest messages to the most.
package com.lornevex.ndds.config;

public enum LogVerbosity
{
    NDDS_CONFIG_LOG_VERBOSITY_ERROR, NDDS_CONFIG_LOG_VERBOSITY_WARNING, NDDS_CONFIG_LOG_VERBOSITY_STATUS_REMOTE, NDDS_CONFIG_LOG_VERBOSITY_STATUS_ALL
}
