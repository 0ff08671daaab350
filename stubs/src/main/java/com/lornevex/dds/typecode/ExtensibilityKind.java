// Stand-in for the DDS middleware's type extensibility kinds.
package com.lornevex.dds.typecode;

public enum ExtensibilityKind
{
    FINAL_EXTENSIBILITY, EXTENSIBLE_EXTENSIBILITY, MUTABLE_EXTENSIBILITY
}
