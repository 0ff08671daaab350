/*
 * JAXB binding for a participant_qos element: a base_name attribute plus optional
 * transport_builtin, discovery, property and resource_limits children, each mapped to one nested
 * class. As in the other binding classes, annotations sit on the setters and the bound names
 * follow the XML's lower-case underscore style. Two fields start from values other than Java
 * defaults, acceptUnknownPeers at true and participantPropertyListMaxLength at 32, so those values
 * hold whenever the input omits the element and are written out when marshalling. Primitive
 * properties are always marshalled, so a present nested node emits its boolean and int elements
 * even when they were never set.
 */
package com.ge.dspnet.umf.busbridge.impl.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * <code>ParticipantQosNode</code> manages the data type java classes for parsing XML files using JAXB.
 * </p>
 */
@XmlRootElement(name = "participant_qos")
public class ParticipantQosNode {
    private String baseName;
    private TransportBuiltinNode transportBuiltin;
    private DiscoveryNode discovery;
    private PropertyNode property;
    private ResourceLimitsNode resourceLimits;

    public String getBaseName() {
        return baseName;
    }

    @XmlAttribute(name = "base_name")
    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public TransportBuiltinNode getTransportBuiltin() {
        return transportBuiltin;
    }

    @XmlElement(name = "transport_builtin")
    public void setTransportBuiltin(TransportBuiltinNode transportBuiltin) {
        this.transportBuiltin = transportBuiltin;
    }

    public DiscoveryNode getDiscovery() {
        return discovery;
    }

    /**
     * No name is given, so the element name is the property name, discovery; setProperty below
     * binds property the same way.
     */
    @XmlElement
    public void setDiscovery(DiscoveryNode discovery) {
        this.discovery = discovery;
    }

    public PropertyNode getProperty() {
        return property;
    }

    @XmlElement
    public void setProperty(PropertyNode property) {
        this.property = property;
    }

    public ResourceLimitsNode getResourceLimits() {
        return resourceLimits;
    }

    @XmlElement(name = "resource_limits")
    public void setResourceLimits(ResourceLimitsNode resourceLimits) {
        this.resourceLimits = resourceLimits;
    }

    @XmlRootElement(name = "transport_builtin")
    public static class TransportBuiltinNode {
        /**
         * The mask is kept as one string.
         */
        private String mask;

        public String getMask() {
            return mask;
        }

        @XmlElement(name = "mask")
        public void setMask(String mask) {
            this.mask = mask;
        }
    }

    @XmlRootElement(name = "discovery")
    public static class DiscoveryNode {
        private List<String> enabledTransports;
        private List<String> peers;
        private boolean acceptUnknownPeers = true;
        /**
         * A single string, not a list like the transports and peers.
         */
        private String multicastReceiveAddresses;

        public List<String> getEnabledTransports() {
            return enabledTransports;
        }

        /**
         * Expects <enabled_transports><element>...</element></enabled_transports>; initial_peers
         * below uses the same wrapper-and-element layout, with one string per element.
         */
        @XmlElementWrapper(name = "enabled_transports")
        @XmlElement(name = "element")
        public void setEnabledTransports(List<String> enabledTransports) {
            this.enabledTransports = enabledTransports;
        }

        public List<String> getPeers() {
            return peers;
        }

        @XmlElementWrapper(name = "initial_peers")
        @XmlElement(name = "element")
        public void setPeers(List<String> peers) {
            this.peers = peers;
        }

        public boolean isAcceptUnknownPeers() {
            return acceptUnknownPeers;
        }

        @XmlElement(name = "accept_unknown_peers")
        public void setAcceptUnknownPeers(boolean acceptUnknownPeers) {
            this.acceptUnknownPeers = acceptUnknownPeers;
        }

        public String getMulticastReceiveAddresses() {
            return multicastReceiveAddresses;
        }

        @XmlElement(name = "multicast_receive_addresses")
        public void setMulticastReceiveAddresses(String multicastReceiveAddresses) {
            this.multicastReceiveAddresses = multicastReceiveAddresses;
        }
    }

    @XmlRootElement(name = "property")
    public static class PropertyNode {
        private List<ElementNode> values;

        public List<ElementNode> getValues() {
            return values;
        }

        /**
         * Expects
         * <property><value><element><name/><value/><propagate/></element>...</value></property>.
         * The name value appears at two levels, once as this wrapper and once inside each element,
         * and JAXB tells them apart by nesting.
         */
        @XmlElementWrapper(name = "value")
        @XmlElement(name = "element")
        public void setValues(List<ElementNode> values) {
            this.values = values;
        }
    }

    /**
     * Has no root-element annotation, so it cannot be marshalled as a root on its own and is bound
     * here only inside a property's value list.
     */
    public static class ElementNode {
        private String name;
        private String value;
        /**
         * Defaults to false and, being primitive, is always written when marshalling.
         */
        private boolean propagate;

        public String getName() {
            return name;
        }

        @XmlElement(name = "name")
        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        @XmlElement(name = "value")
        public void setValue(String value) {
            this.value = value;
        }

        public boolean isPropagate() {
            return propagate;
        }

        @XmlElement(name = "propagate")
        public void setPropagate(boolean propagate) {
            this.propagate = propagate;
        }
    }

    @XmlRootElement(name = "resource_limits")
    public static class ResourceLimitsNode {
        /**
         * Used only to seed participantPropertyListMaxLength.
         */
        private static final int DEFAULT_RTI_PROPERTY_LIST_MAX_LENGTH = 32;

        /**
         * Left at 0 unless the input sets it, and still written as 0 when marshalling.
         */
        private int typeObjectMaxSerializedLength;
        private int participantPropertyListMaxLength = DEFAULT_RTI_PROPERTY_LIST_MAX_LENGTH;

        public int getTypeObjectMaxSerializedLength() {
            return typeObjectMaxSerializedLength;
        }

        @XmlElement(name = "type_object_max_serialized_length")
        public void setTypeObjectMaxSerializedLength(int typeObjectMaxSerializedLength) {
            this.typeObjectMaxSerializedLength = typeObjectMaxSerializedLength;
        }

        public int getParticipantPropertyListMaxLength() {
            return participantPropertyListMaxLength;
        }

        @XmlElement(name = "participant_property_list_max_length")
        public void setParticipantPropertyListMaxLength(int participantPropertyListMaxLength) {
            this.participantPropertyListMaxLength = participantPropertyListMaxLength;
        }
    }
}
