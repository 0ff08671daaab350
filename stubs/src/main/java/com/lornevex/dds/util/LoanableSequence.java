// Stand-in for the DDS middleware's sequence of one element class; add() refuses to pass the
// maximum, which setMaximum() raises.
package com.lornevex.dds.util;

import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings( { "rawtypes", "unchecked", "serial" } )
public class LoanableSequence extends ArrayList implements Sequence
{
    private final Class elementClass;
    private int maximum;

    public LoanableSequence( Class elementClass )
    {
        this( elementClass, 0 );
    }

    public LoanableSequence( Class elementClass, int maximum )
    {
        super( maximum );
        this.elementClass = elementClass;
        this.maximum = maximum;
    }

    public LoanableSequence( Class elementClass, Collection elements )
    {
        this( elementClass, elements.size( ) );
        addAll( elements );
    }

    @Override
    public int getMaximum( )
    {
        return maximum;
    }

    @Override
    public void setMaximum( int maximum )
    {
        if( maximum < size( ) )
        {
            throw new IllegalArgumentException( "maximum " + maximum + " is below the length " + size( ) );
        }
        this.maximum = maximum;
    }

    @Override
    public boolean add( Object element )
    {
        if( size( ) >= maximum )
        {
            throw new IndexOutOfBoundsException( "sequence is at its maximum " + maximum );
        }
        return super.add( checked( element ) );
    }

    @Override
    public Object set( int index, Object element )
    {
        return super.set( index, checked( element ) );
    }

    @Override
    public boolean addAll( Collection elements )
    {
        for( Object element : elements )
        {
            add( element );
        }
        return !elements.isEmpty( );
    }

    @Override
    public void removeRange( int fromIndex, int toIndex )
    {
        super.removeRange( fromIndex, toIndex );
    }

    private Object checked( Object element )
    {
        if( element != null && !elementClass.isInstance( element ) )
        {
            throw new ClassCastException( element.getClass( ).getName( ) + " is not a " + elementClass.getName( ) );
        }
        return element;
    }
}
