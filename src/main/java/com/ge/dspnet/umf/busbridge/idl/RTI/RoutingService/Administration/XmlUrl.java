/*
 * Holds one XML URL record (a final flag and a content string) as a mutable value object with
 * equality, hashing, copying and indented text output. create() returns a cleared instance for
 * sequence code to fill through copy_from, and the copy constructor also uses copy_from. equals
 * and hashCode both cover both fields, so equal records hash alike.
 */
package com.ge.dspnet.umf.busbridge.idl.RTI.RoutingService.Administration;

import com.lornevex.dds.cdr.CdrHelper;
import com.lornevex.dds.infrastructure.Copyable;

import java.io.Serializable;

public class XmlUrl implements Copyable, Serializable{

    public XmlUrl() {

    }
    public XmlUrl (XmlUrl other) {

        this();
        copy_from(other);
    }

    public static Object create() {
        XmlUrl self;
        self = new  XmlUrl();
        self.clear();
        return self;

    }

    public void clear() {

        is_final = false;        content = "";
    }

    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        // Exact class comparison means a subclass instance is never equal to an XmlUrl.
        if(getClass() != o.getClass()) {
            return false;
        }

        XmlUrl otherObj = (XmlUrl)o;

        if(is_final != otherObj.is_final) {
            return false;
        }
        if(!content.equals(otherObj.content)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int __result = 0;
        // The flag adds 1 or 0 to the content hash, so records differing only in the flag hash one
        // apart.
        __result += (is_final ?
        1:0);
        __result += content.hashCode(); 
        return __result;
    }

    /**
     * This is the implementation of the <code>Copyable</code> interface.
     * 
     * @param src The Object which contains the data to be copied.
     * @return Returns <code>this</code>.
     * @exception NullPointerException If <code>src</code> is null.
     * @exception ClassCastException If <code>src</code> is not the 
     * same type as <code>this</code>.
     * @see com.lornevex.dds.infrastructure.Copyable#copy_from(java.lang.Object)
     */
    public Object copy_from(Object src) {

        XmlUrl typedSrc = (XmlUrl) src;
        XmlUrl typedDst = this;

        typedDst.is_final = typedSrc.is_final;
        // The content string reference is shared; strings are immutable, so the copy stays
        // independent.
        typedDst.content = typedSrc.content;

        return this;
    }

    public String toString(){
        return toString("", 0);
    }

    /**
     * A null desc skips the header line; both fields print one indent level below it, one per
     * line.
     */
    public String toString(String desc, int indent) {
        StringBuffer strBuffer = new StringBuffer();        

        if (desc != null) {
            CdrHelper.printIndent(strBuffer, indent);
            strBuffer.append(desc).append(":\n");
        }

        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("is_final: ").append(is_final).append("\n");        
        CdrHelper.printIndent(strBuffer, indent+1);        
        strBuffer.append("content: ").append(content).append("\n");        

        return strBuffer.toString();
    }    

    public boolean is_final = false;
    public String content = "";
    
}
