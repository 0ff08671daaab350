// Stand-in for the DDS middleware's type code kinds.
package com.lornevex.dds.typecode;

public enum TCKind
{
    TK_BOOLEAN, TK_LONG, TK_STRING, TK_SEQUENCE, TK_STRUCT, TK_UNION, TK_ENUM, TK_ALIAS
}
