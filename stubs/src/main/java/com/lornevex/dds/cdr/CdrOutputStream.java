// Stand-in for the DDS middleware's CDR encoder: a growing byte buffer with CDR alignment, the
// encapsulation header and parameter list member headers.
package com.lornevex.dds.cdr;

import com.lornevex.dds.infrastructure.RETCODE_ERROR;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class CdrOutputStream
{
    static final int PID_EXTENDED = 0x3f01;

    public boolean useExtendedMemberId;
    public boolean skipListEndId;

    private byte[]  data = new byte[256];
    private int     position;
    private int     origin;
    private boolean dirty;
    private boolean littleEndian;

    public boolean isDirty( )
    {
        return dirty;
    }

    public void setDirtyBit( boolean dirty )
    {
        this.dirty = dirty;
    }

    /**
     * Writes the encapsulation id, big endian as the header always is, and its two option bytes;
     * the id's low bit sets the byte order of what follows.
     */
    public void serializeAndSetCdrEncapsulation( short encapsulationId )
    {
        if( !CdrEncapsulation.isValidEncapsulationKind( encapsulationId ) )
        {
            throw new RETCODE_ERROR( "Unsupported encapsulation " + encapsulationId );
        }
        put( (byte) ( encapsulationId >> 8 ) );
        put( (byte) encapsulationId );
        put( (byte) 0 );
        put( (byte) 0 );
        littleEndian = ( encapsulationId & 1 ) != 0;
    }

    /**
     * Alignment counts from here on; returns the origin it replaces.
     */
    public int resetAlignment( )
    {
        int past = origin;
        origin = position;
        return past;
    }

    public void restoreAlignment( int past )
    {
        origin = past;
    }

    /**
     * Writes a member header with a length to patch and returns where the member starts.
     */
    public int writeMemberId( short memberId )
    {
        align( 4 );
        writeShort( memberId );
        writeShort( (short) 0 );
        return position;
    }

    public int writeMemberId( int memberId )
    {
        align( 4 );
        writeShort( (short) PID_EXTENDED );
        writeShort( (short) 8 );
        writeInt( memberId );
        writeInt( 0 );
        return position;
    }

    public void writeMemberLength( int memberPosition, boolean extended )
    {
        int length = position - memberPosition;
        if( extended )
        {
            putAt( memberPosition - 4, length, 4 );
        }
        else if( length > 0xFFFF )
        {
            throw new RETCODE_ERROR( "member of " + length + " bytes needs an extended member id" );
        }
        else
        {
            putAt( memberPosition - 2, length, 2 );
        }
    }

    private void writeShort( short value )
    {
        align( 2 );
        putAt( grow( 2 ), value, 2 );
    }

    public void writeInt( int value )
    {
        align( 4 );
        putAt( grow( 4 ), value, 4 );
    }

    public void writeBoolean( boolean value )
    {
        put( (byte) ( value ? 1 : 0 ) );
    }

    /**
     * A length that counts the terminating NUL, the bytes, then the NUL.
     */
    public void writeString( String value, int maxLength )
    {
        byte[] bytes = encode( value );
        if( bytes.length > maxLength )
        {
            throw new RETCODE_ERROR( "string of " + bytes.length + " bytes passes its bound " + maxLength );
        }
        writeInt( bytes.length + 1 );
        for( byte b : bytes )
        {
            put( b );
        }
        put( (byte) 0 );
    }

    public byte[] toByteArray( )
    {
        return Arrays.copyOf( data, position );
    }

    static byte[] encode( String value )
    {
        return value.getBytes( StandardCharsets.UTF_8 );
    }

    private void align( int alignment )
    {
        while( ( position - origin ) % alignment != 0 )
        {
            put( (byte) 0 );
        }
    }

    private void put( byte value )
    {
        data[grow( 1 )] = value;
    }

    private int grow( int count )
    {
        if( position + count > data.length )
        {
            data = Arrays.copyOf( data, Math.max( data.length * 2, position + count ) );
        }
        int at = position;
        position += count;
        return at;
    }

    private void putAt( int at, int value, int count )
    {
        for( int i = 0; i < count; i++ )
        {
            int shift = littleEndian ? 8 * i : 8 * ( count - 1 - i );
            data[at + i] = (byte) ( value >> shift );
        }
    }
}
