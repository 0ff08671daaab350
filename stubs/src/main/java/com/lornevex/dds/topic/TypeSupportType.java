// Stand-in for the DDS middleware's kinds of generated type supports.
package com.lornevex.dds.topic;

public enum TypeSupportType
{
    TST_STRUCT, TST_UNION
}
