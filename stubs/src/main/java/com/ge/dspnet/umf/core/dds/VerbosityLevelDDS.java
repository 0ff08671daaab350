// Stand-in for the UMF core bundle's DDS verbosity levels, named by DDS_VERBOSE_LEVEL.
package com.ge.dspnet.umf.core.dds;

public enum VerbosityLevelDDS
{
    ERROR, WARN, INFO, DEBUG
}
