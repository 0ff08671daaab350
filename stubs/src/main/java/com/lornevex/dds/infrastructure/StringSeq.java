// Stand-in for the DDS middleware's sequence of strings.
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.LoanableSequence;

public class StringSeq extends LoanableSequence implements Copyable
{
    public StringSeq( int maximum )
    {
        super( String.class, maximum );
    }

    /**
     * Strings are immutable, so sharing them still gives an independent copy.
     */
    @Override
    public Object copy_from( Object src )
    {
        StringSeq typedSrc = (StringSeq) src;
        clear( );
        if( getMaximum( ) < typedSrc.size( ) )
        {
            setMaximum( typedSrc.size( ) );
        }
        addAll( typedSrc );
        return this;
    }
}
