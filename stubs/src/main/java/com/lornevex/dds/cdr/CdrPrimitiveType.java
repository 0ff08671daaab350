// Stand-in for the DDS middleware's CDR primitive sizes and alignment arithmetic.
package com.lornevex.dds.cdr;

public enum CdrPrimitiveType
{
    SHORT( 2 ), INT( 4 );

    public final int size;

    private CdrPrimitiveType( int size )
    {
        this.size = size;
    }

    /**
     * Padding before the value at this alignment, plus the value.
     */
    public long getMaxSizeSerialized( long currentAlignment )
    {
        return getPadSize( currentAlignment, size ) + size;
    }

    public static long getPadSize( long currentAlignment, int alignment )
    {
        return ( alignment - currentAlignment % alignment ) % alignment;
    }

    /**
     * maxLength counts the terminating NUL.
     */
    public static long getStringMaxSizeSerialized( long currentAlignment, int maxLength )
    {
        return getPadSize( currentAlignment, 4 ) + 4 + maxLength;
    }

    public static long getStringSerializedSize( long currentAlignment, String value )
    {
        return getPadSize( currentAlignment, 4 ) + 4 + CdrOutputStream.encode( value ).length + 1;
    }
}
