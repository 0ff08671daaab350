package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

/**
 * The entity that a LOAD, INSERT, UPDATE or CREATE command names, with its XML. equals, hashCode
 * and copy_from must all cover the same fields.
 */
public class EntityDescription implements Copyable, Serializable{

    public static Object create() {
        return new EntityDescription();
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if(getClass() != o.getClass()) {
            return false;
        }

        EntityDescription otherObj = (EntityDescription)o;

        if(!name.equals(otherObj.name)) {
            return false;
        }
        if(!xml_url.equals(otherObj.xml_url)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        __result += name.hashCode(); 
        __result += xml_url.hashCode(); 
        return __result;
    }

    /**
     * This is the implementation of the <code>Copyable</code> interface.
     * 
     * @param src The Object which contains the data to be copied.
     * @return Returns <code>this</code>.
     */
    public Object copy_from(Object src) {

        EntityDescription typedSrc = (EntityDescription) src;
        EntityDescription typedDst = this;

        typedDst.name = typedSrc.name;
        // The XML is copied into this object's own XmlUrl, so the two never share one.
        typedDst.xml_url.copy_from(typedSrc.xml_url);

        return this;
    }

    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("name: ").append(name).append("\n");        
        strBuffer.append(xml_url.toString("xml_url", indent+1));

        return strBuffer.toString();
    }    

    /**
     * An EntityName: the type code limits it to 255 characters.
     */
    public String name = "";
    public XmlUrl xml_url = (XmlUrl)XmlUrl.create();
    
}
