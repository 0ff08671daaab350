// Stand-in for the DDS middleware's DataWriter; the stand-in creates none.
package com.lornevex.dds.publication;

public interface DataWriter
{
}
