// Stand-in for the DDS middleware's union member description: a member and its case labels.
package com.lornevex.dds.typecode;

public class UnionMember
{
    final String   name;
    final TypeCode type;
    final int      id;

    public UnionMember( String name, boolean isPointer, int[] labels, TypeCode type, int id, boolean isOptional )
    {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
