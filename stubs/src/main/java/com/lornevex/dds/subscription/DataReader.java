// Stand-in for the DDS middleware's DataReader; the stand-in creates none.
package com.lornevex.dds.subscription;

public interface DataReader
{
}
