// Stand-in for the DDS middleware's DataWriterListener; the stand-in creates none.
package com.lornevex.dds.publication;

public interface DataWriterListener
{
}
