// Stand-in for the DDS middleware's DataReaderListener; the stand-in creates none.
package com.lornevex.dds.subscription;

public interface DataReaderListener
{
}
