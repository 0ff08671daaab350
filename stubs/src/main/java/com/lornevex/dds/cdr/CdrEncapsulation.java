// Stand-in for the DDS middleware's CDR encapsulation kinds: 0 CDR big endian, 1 CDR little endian,
// 2 and 3 the parameter list forms of the two.
package com.lornevex.dds.cdr;

public class CdrEncapsulation
{
    public static boolean isValidEncapsulationKind( short encapsulationId )
    {
        return encapsulationId >= 0 && encapsulationId <= 3;
    }
}
