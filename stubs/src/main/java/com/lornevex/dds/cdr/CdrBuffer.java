// Stand-in for the DDS middleware's deserialization buffer: bytes, a read position and the end
// that reads may reach.
package com.lornevex.dds.cdr;

public class CdrBuffer
{
    final byte[] data;
    int position;
    int size;

    CdrBuffer( byte[] data )
    {
        this.data = data;
        this.size = data.length;
    }

    public int currentPosition( )
    {
        return position;
    }

    public void setCurrentPosition( int position )
    {
        this.position = position;
    }

    public int getSize( )
    {
        return size;
    }

    public void setDesBufferSize( int size )
    {
        this.size = Math.min( size, data.length );
    }
}
