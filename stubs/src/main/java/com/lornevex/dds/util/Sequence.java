// Stand-in for the DDS middleware's sequence: a list with a maximum length.
package com.lornevex.dds.util;

import java.util.List;

@SuppressWarnings( "rawtypes" )
public interface Sequence extends List
{
    int getMaximum( );

    void setMaximum( int maximum );
}
