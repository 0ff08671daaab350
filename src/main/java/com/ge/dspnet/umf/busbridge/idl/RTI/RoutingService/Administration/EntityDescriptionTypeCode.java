/*
 * Builds the extensible struct type code for EntityDescription once, when the class loads, from
 * the EntityName alias for its name and XmlUrl's type code for its XML.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.typecode.ExtensibilityKind;
import com.lornevex.dds.typecode.StructMember;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.dds.typecode.TypeCodeFactory;

public class EntityDescriptionTypeCode {
    /**
     * Built once when the class loads, then shared.
     */
    public static final TypeCode VALUE = getTypeCode();

    private static TypeCode getTypeCode() {
        TypeCode tc            = null;
        StructMember sm[]      = null;
        int i                  = 0;

        // Member order and the ids 0 and 1 follow the field order of EntityDescription.
        sm = new StructMember[2];

        // The name member reuses EntityNameTypeCode.VALUE, which bounds it to 255 characters, the
        // same bound that EntityDescriptionTypeSupport writes with.
        sm[i] = new StructMember(
            "name",false,(short)-1,false,
            EntityNameTypeCode.VALUE,
            0, false);
        i++;
        // xml_url is a nested type, so its own members come from XmlUrlTypeCode and not from this
        // struct.
        sm[i] = new StructMember(
            "xml_url",false,(short)-1,false,
            XmlUrlTypeCode.VALUE,
            1, false);
        i++;
        tc =TypeCodeFactory.TheTypeCodeFactory.create_struct_tc("RTI::RoutingService::Administration::EntityDescription", 
ExtensibilityKind.EXTENSIBLE_EXTENSIBILITY, 
sm);

        return tc;
    }
}
