// Stand-in for the DDS middleware's CDR decoder, the reverse of CdrOutputStream.
package com.lornevex.dds.cdr;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;

import java.nio.charset.StandardCharsets;

public class CdrInputStream
{
    private final CdrBuffer buffer;
    private int     origin;
    private boolean littleEndian;

    public CdrInputStream( byte[] data )
    {
        this.buffer = new CdrBuffer( data );
    }

    public CdrBuffer getBuffer( )
    {
        return buffer;
    }

    public int available( )
    {
        return buffer.size - buffer.position;
    }

    public void deserializeAndSetCdrEncapsulation( )
    {
        short encapsulationId = (short) ( ( take( ) & 0xFF ) << 8 | take( ) & 0xFF );
        if( !CdrEncapsulation.isValidEncapsulationKind( encapsulationId ) )
        {
            throw new RETCODE_ERROR( "Unsupported encapsulation " + encapsulationId );
        }
        take( );
        take( );
        littleEndian = ( encapsulationId & 1 ) != 0;
    }

    /**
     * Passes the encapsulation header; its byte order still applies to what follows.
     */
    public void skipEncapsulation( )
    {
        deserializeAndSetCdrEncapsulation( );
    }

    public int resetAlignment( )
    {
        int past = origin;
        origin = buffer.position;
        return past;
    }

    public void restoreAlignment( int past )
    {
        origin = past;
    }

    public CdrMemberInfo readMemberInfo( )
    {
        align( 4 );
        int memberId = readShort( ) & 0x3FFF;
        long length = readShort( ) & 0xFFFF;
        if( memberId == CdrOutputStream.PID_EXTENDED )
        {
            memberId = readInt( );
            length = readInt( ) & 0xFFFFFFFFL;
        }
        return new CdrMemberInfo( memberId, length );
    }

    private short readShort( )
    {
        align( 2 );
        return (short) read( 2 );
    }

    public int readInt( )
    {
        align( 4 );
        return read( 4 );
    }

    public void skipInt( )
    {
        readInt( );
    }

    public boolean readBoolean( )
    {
        return take( ) != 0;
    }

    public String readString( int maxLength )
    {
        int length = readInt( );
        if( length < 1 || length - 1 > maxLength )
        {
            throw new RETCODE_ERROR( "string length " + length + " out of its bound " + maxLength );
        }
        byte[] bytes = new byte[length - 1];
        for( int i = 0; i < bytes.length; i++ )
        {
            bytes[i] = take( );
        }
        take( );
        return new String( bytes, StandardCharsets.UTF_8 );
    }

    public void skipString( )
    {
        int length = readInt( );
        for( int i = 0; i < length; i++ )
        {
            take( );
        }
    }

    private void align( int alignment )
    {
        while( ( buffer.position - origin ) % alignment != 0 )
        {
            take( );
        }
    }

    private int read( int count )
    {
        int value = 0;
        for( int i = 0; i < count; i++ )
        {
            int b = take( ) & 0xFF;
            value |= littleEndian ? b << ( 8 * i ) : b << ( 8 * ( count - 1 - i ) );
        }
        return value;
    }

    private byte take( )
    {
        if( buffer.position >= buffer.size )
        {
            throw new RETCODE_ERROR( "read past the end of the buffer at " + buffer.position );
        }
        return buffer.data[buffer.position++];
    }
}
