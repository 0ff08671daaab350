/*
 * Gives the EntityName alias type code in VALUE, built once through the factory's shared instance
 * when the class initializes.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.TCKind;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class EntityNameTypeCode {
    /**
     * Static and final, so every reader gets the same TypeCode object.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc = null;

        // EntityName is a string of at most 255 characters.
        tc = TypeCodeFactory.TheTypeCodeFactory.create_alias_tc("RTI::RoutingService::Administration::EntityName", 
new TypeCode(TCKind.TK_STRING, (255)), 
false);

        return tc;
    }
}
