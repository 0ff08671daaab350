// Stand-in for the DDS middleware's interface of data that copies itself from another instance.
package com.lornevex.dds.infrastructure;

public interface Copyable
{
    Object copy_from( Object src );
}
