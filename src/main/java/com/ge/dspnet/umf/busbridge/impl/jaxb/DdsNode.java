/*
 * JAXB binding for a "dds" XML document. It maps a "types" wrapper of "include" elements, each
 * naming a file attribute, and one "routing_service" element with a name attribute, an annotation
 * holding documentation text and an administration block holding domain_id. The mapping
 * annotations sit on the setters, so JAXB binds each getter/setter pair as a property and does not
 * bind the private fields separately. Elements missing from the input leave object fields null and
 * domainId at 0.
 */
package com.ge.dspnet.umf.busbridge.impl.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * <code>DdsNode</code> manages the data type java classes for parsing XML files using JAXB.
 * </p>
 */

@XmlRootElement(name = "dds")
public class DdsNode {

    private List<IncludeNode> includes;
    private RoutingServiceNode routingService;

    public List<IncludeNode> getIncludes() {
        return includes;
    }

    /**
     * Expects <types><include file="..."/>...</types>. A null list is left out when marshalling,
     * while an empty list gives an empty types element.
     */
    @XmlElementWrapper(name = "types")
    @XmlElement(name = "include")
    public void setIncludes(List<IncludeNode> includes) {
        this.includes = includes;
    }

    public RoutingServiceNode getRoutingService() {
        return routingService;
    }

    @XmlElement(name = "routing_service")
    public void setRoutingService(RoutingServiceNode routingService) {
        this.routingService = routingService;
    }

    @XmlRootElement(name = "include")
    public static class IncludeNode {
        private String file;

        public String getFile() {
            return file;
        }

        /**
         * With no name given, the attribute is named after the property, file; the name attribute
         * of routing_service is bound the same way.
         */
        @XmlAttribute
        public void setFile(String file) {
            this.file = file;
        }

    }

    @XmlRootElement(name = "routing_service")
    public static class RoutingServiceNode {
        private String name;

        private AnnotationNode annotation;
        private AdministrationNode administration;

        public String getName() {
            return name;
        }

        @XmlAttribute
        public void setName(String name) {
            this.name = name;
        }

        public AnnotationNode getAnnotation() {
            return annotation;
        }

        @XmlElement(name = "annotation")
        public void setAnnotation(AnnotationNode annotation) {
            this.annotation = annotation;
        }

        public AdministrationNode getAdministration() {
            return administration;
        }

        @XmlElement(name = "administration")
        public void setAdministration(AdministrationNode administration) {
            this.administration = administration;
        }
    }

    @XmlRootElement(name = "annotation")
    public static class AnnotationNode {
        private String documentation;

        public String getDocumentation() {
            return documentation;
        }

        @XmlElement(name = "documentation")
        public void setDocumentation(String documentation) {
            this.documentation = documentation;
        }

    }

    @XmlRootElement(name = "administration")
    public static class AdministrationNode {

        private int domainId;

        public int getDomainId() {
            return domainId;
        }

        @XmlElement(name = "domain_id")
        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }
    }

}
