// Stand-in for the DDS middleware's type code factory.
package com.lornevex.dds.typecode;

public class TypeCodeFactory
{
    public static final TypeCodeFactory TheTypeCodeFactory = new TypeCodeFactory( );

    public TypeCode create_struct_tc( String name, ExtensibilityKind extensibility, StructMember[] members )
    {
        String[] names = new String[members.length];
        for( int i = 0; i < members.length; i++ )
        {
            names[i] = members[i].name;
        }
        return new TypeCode( TCKind.TK_STRUCT, name, 0, null, names );
    }

    /**
     * The discriminator is the union's content type.
     */
    public TypeCode create_union_tc( String name, ExtensibilityKind extensibility, TypeCode discriminator, int defaultIndex, UnionMember[] members )
    {
        String[] names = new String[members.length];
        for( int i = 0; i < members.length; i++ )
        {
            names[i] = members[i].name;
        }
        return new TypeCode( TCKind.TK_UNION, name, 0, discriminator, names );
    }

    public TypeCode create_enum_tc( String name, ExtensibilityKind extensibility, EnumMember[] members )
    {
        String[] names = new String[members.length];
        for( EnumMember member : members )
        {
            names[member.ordinal] = member.name;
        }
        return new TypeCode( TCKind.TK_ENUM, name, 0, null, names );
    }

    public TypeCode create_alias_tc( String name, TypeCode original, boolean isPointer )
    {
        return new TypeCode( TCKind.TK_ALIAS, name, 0, original, new String[0] );
    }
}
