// Stand-in for the DDS middleware's CDR helpers used by generated toString methods.
package com.lornevex.dds.cdr;

public class CdrHelper
{
    public static void printIndent( StringBuffer buffer, int indent )
    {
        for( int i = 0; i < indent; i++ )
        {
            buffer.append( "   " );
        }
    }
}
