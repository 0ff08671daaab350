// Stand-in for the DDS middleware's type code: the description of a type, its members in order.
package com.lornevex.dds.typecode;

public class TypeCode
{
    public static final TypeCode TC_BOOLEAN = new TypeCode( TCKind.TK_BOOLEAN, null, 0, null, new String[0] );
    public static final TypeCode TC_LONG    = new TypeCode( TCKind.TK_LONG, null, 0, null, new String[0] );

    private final TCKind   kind;
    private final String   name;
    private final int      bound;
    private final TypeCode contentType;
    private final String[] memberNames;

    /**
     * A bounded string.
     */
    public TypeCode( TCKind kind, int bound )
    {
        this( kind, null, bound, null, new String[0] );
    }

    /**
     * A bounded sequence of the content type.
     */
    public TypeCode( int bound, TypeCode contentType )
    {
        this( TCKind.TK_SEQUENCE, null, bound, contentType, new String[0] );
    }

    TypeCode( TCKind kind, String name, int bound, TypeCode contentType, String[] memberNames )
    {
        this.kind = kind;
        this.name = name;
        this.bound = bound;
        this.contentType = contentType;
        this.memberNames = memberNames;
    }

    public TCKind kind( )
    {
        return kind;
    }

    public String name( )
    {
        return name;
    }

    public String member_name( int index )
    {
        return memberNames[index];
    }

    /**
     * The type under an alias or sequence, or a union's discriminator.
     */
    public TypeCode content_type( )
    {
        return contentType;
    }
}
