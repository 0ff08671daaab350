// Stand-in for the DDS middleware's struct member description.
package com.lornevex.dds.typecode;

public class StructMember
{
    final String   name;
    final TypeCode type;
    final int      id;

    public StructMember( String name, boolean isPointer, short bits, boolean isKey, TypeCode type, int id, boolean isOptional )
    {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
