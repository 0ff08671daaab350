/*
 * Maps a session XML element and its nested auto topic route settings onto a tree of plain Java
 * objects for JAXB to read or write. JAXB builds each node through its no-argument constructor and
 * then calls the annotated setters. A session holds one route; the route holds filter propagation,
 * input and output nodes; those hold reader or writer QoS with history, lifespan, duration and
 * transport lists. The classes hold no logic and share no state, and an element absent from the
 * XML leaves its field at the Java default or at the initializer given here.
 */
package com.ge.dspnet.umf.busbridge.impl.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the mapped tree; unmarshalling a session document yields this object, and every other
 * node is reached through getAutoTopicRoute.
 */
@XmlRootElement(name = "session")
public class SessionNode {

    private String name;
    private AutoTopicRouteNode autoTopicRoute;

    /**
     * JAXB needs a no-argument constructor to create the node before it calls any setter; each
     * nested class below keeps one for the same reason.
     */
    public SessionNode() {
    }

    public String getName() {
        return name;
    }

    /**
     * With no name given, the attribute takes the property name, so the XML carries it as name on
     * the session element.
     */
    @XmlAttribute
    public void setName(final String name) {
        this.name = name;
    }

    public AutoTopicRouteNode getAutoTopicRoute() {
        return this.autoTopicRoute;
    }

    /**
     * The field holds a single node, not a list, so the mapping models one auto_topic_route per
     * session.
     */
    @XmlElement(name = "auto_topic_route")
    public void setAutoTopicRoute(final AutoTopicRouteNode autoTopicRoute) {
        this.autoTopicRoute = autoTopicRoute;
    }

    /**
     * The XmlRootElement name matches the element name the parent uses, so this node, like each
     * nested node below, can also be read or written on its own as a document root.
     */
    @XmlRootElement(name = "auto_topic_route")
    public static class AutoTopicRouteNode {
        private String autoTopicRouteName;

        /**
         * Stays false when publish_with_original_info is missing, since a primitive boolean has no
         * unset state to tell apart from an explicit false.
         */
        private boolean publishWithOriginalInfo;

        private FilterPropagationNode filterPropagation;

        /**
         * Null when the route has no input child; the same holds for output below.
         */
        private InputNode input;

        private OutputNode output;

        public AutoTopicRouteNode() {
        }

        public String getAutoTopicRouteName() {
            return this.autoTopicRouteName;
        }

        @XmlAttribute(name = "name")
        public void setAutoTopicRouteName(final String autoTopicRouteName) {
            this.autoTopicRouteName = autoTopicRouteName;
        }

        /**
         * The is prefix lets JAXB pair this getter with its setter as one boolean property.
         */
        public boolean isPublishWithOriginalInfo() {
            return this.publishWithOriginalInfo;
        }

        @XmlElement(name = "publish_with_original_info")
        public void setPublishWithOriginalInfo(final boolean publishWithOriginalInfo) {
            this.publishWithOriginalInfo = publishWithOriginalInfo;
        }

        public FilterPropagationNode getFilterPropagation() {
            return this.filterPropagation;
        }

        @XmlElement(name = "filter_propagation")
        public void setFilterPropagation(final FilterPropagationNode filterPropagation) {
            this.filterPropagation = filterPropagation;
        }

        public InputNode getInput() {
            return this.input;
        }

        @XmlElement
        public void setInput(final InputNode input) {
            this.input = input;
        }

        public OutputNode getOutput() {
            return this.output;
        }

        @XmlElement
        public void setOutput(final OutputNode output) {
            this.output = output;
        }
    }

    @XmlRootElement(name = "filter_propagation")
    public static class FilterPropagationNode {
        /**
         * False both when the enabled element is missing and when it reads false.
         */
        private boolean enabled;

        public FilterPropagationNode() {
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        @XmlElement(name = "enabled")
        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }
    }

    @XmlRootElement(name = "input")
    public static class InputNode {
        /**
         * Read from a participant attribute on the input element; a missing attribute leaves 0,
         * which looks the same as an explicit 0.
         */
        private int participant;

        private String allowTopicNameFilter;

        private String denyTopicNameFilter;

        private String allowRegisteredTypeNameFilter;

        /**
         * No initializer here, unlike the output side, so a missing creation_mode element leaves
         * null.
         */
        private String creationMode;

        private ReaderQosNode readerQos;

        public InputNode() {
        }

        public int getParticipant() {
            return this.participant;
        }

        @XmlAttribute
        public void setParticipant(final int participant) {
            this.participant = participant;
        }

        public String getAllowTopicNameFilter() {
            return this.allowTopicNameFilter;
        }

        @XmlElement(name = "allow_topic_name_filter")
        public void setAllowTopicNameFilter(final String allowTopicNameFilter) {
            this.allowTopicNameFilter = allowTopicNameFilter;
        }

        public String getDenyTopicNameFilter() {
            return this.denyTopicNameFilter;
        }

        @XmlElement(name = "deny_topic_name_filter")
        public void setDenyTopicNameFilter(final String denyTopicNameFilter) {
            this.denyTopicNameFilter = denyTopicNameFilter;
        }

        public String getAllowRegisteredTypeNameFilter() {
            return this.allowRegisteredTypeNameFilter;
        }

        @XmlElement(name = "allow_registered_type_name_filter")
        public void setAllowRegisteredTypeNameFilter(final String allowRegisteredTypeNameFilter) {
            this.allowRegisteredTypeNameFilter = allowRegisteredTypeNameFilter;
        }

        public String getCreationMode() {
            return this.creationMode;
        }

        @XmlElement(name = "creation_mode")
        public void setCreationMode(final String creationMode) {
            this.creationMode = creationMode;
        }

        public ReaderQosNode getReaderQos() {
            return this.readerQos;
        }

        /**
         * The XML element name datareader_qos differs from the Java property name, so the explicit
         * name is what ties the two together.
         */
        @XmlElement(name = "datareader_qos")
        public void setReaderQos(final ReaderQosNode readerQos) {
            this.readerQos = readerQos;
        }
    }

    @XmlRootElement(name = "output")
    public static class OutputNode {
        private String allowTopicNameFilter;

        private String denyTopicNameFilter;

        private String allowRegisteredTypeNameFilter;

        /**
         * Kept when the output element has no creation_mode child, because JAXB calls
         * setCreationMode only for an element that is present; an output holding just filters
         * reports IMMEDIATE, while an input in the same state reports null.
         */
        private String creationMode = "IMMEDIATE";

        private WriterQosNode writerQos;

        public OutputNode() {
        }

        public String getAllowTopicNameFilter() {
            return this.allowTopicNameFilter;
        }

        @XmlElement(name = "allow_topic_name_filter")
        public void setAllowTopicNameFilter(final String allowTopicNameFilter) {
            this.allowTopicNameFilter = allowTopicNameFilter;
        }

        public String getDenyTopicNameFilter() {
            return this.denyTopicNameFilter;
        }

        @XmlElement(name = "deny_topic_name_filter")
        public void setDenyTopicNameFilter(final String denyTopicNameFilter) {
            this.denyTopicNameFilter = denyTopicNameFilter;
        }

        public String getAllowRegisteredTypeNameFilter() {
            return this.allowRegisteredTypeNameFilter;
        }

        @XmlElement(name = "allow_registered_type_name_filter")
        public void setAllowRegisteredTypeNameFilter(final String allowRegisteredTypeNameFilter) {
            this.allowRegisteredTypeNameFilter = allowRegisteredTypeNameFilter;
        }

        public String getCreationMode() {
            return this.creationMode;
        }

        @XmlElement(name = "creation_mode")
        public void setCreationMode(final String creationMode) {
            this.creationMode = creationMode;
        }

        public WriterQosNode getWriterQos() {
            return this.writerQos;
        }

        /**
         * Maps the datawriter_qos element onto writerQos, mirroring the reader side of the input
         * node.
         */
        @XmlElement(name = "datawriter_qos")
        public void setWriterQos(final WriterQosNode writerQos) {
            this.writerQos = writerQos;
        }
    }

    /**
     * Reader QoS carries history and transport selection; the writer counterpart below adds
     * lifespan, which has no reader equivalent here.
     */
    @XmlRootElement(name = "datareader_qos")
    public static class ReaderQosNode {
        private String baseName;
        private HistoryNode history;
        private TransportSelectionNode transportSelection;

        public ReaderQosNode() {
        }

        public String getBaseName() {
            return this.baseName;
        }

        /**
         * Taken from the base_name attribute rather than a child element, and null when the
         * attribute is absent.
         */
        @XmlAttribute(name = "base_name")
        public void setBaseName(final String baseName) {
            this.baseName = baseName;
        }

        public HistoryNode getHistory() {
            return this.history;
        }

        @XmlElement(name = "history")
        public void setHistory(final HistoryNode history) {
            this.history = history;
        }

        public TransportSelectionNode getTransportSelection() {
            return this.transportSelection;
        }

        @XmlElement(name = "transport_selection")
        public void setTransportSelection(final TransportSelectionNode transportSelection) {
            this.transportSelection = transportSelection;
        }
    }
    
    @XmlRootElement(name = "datawriter_qos")
    public static class WriterQosNode {
        private String baseName;
        private HistoryNode history;
        /**
         * Present only on the writer side; null when datawriter_qos has no lifespan child.
         */
        private LifespanNode lifespan;
        private TransportSelectionNode transportSelection;

        public WriterQosNode() {
        }

        public String getBaseName() {
            return this.baseName;
        }

        @XmlAttribute(name = "base_name")
        public void setBaseName(final String baseName) {
            this.baseName = baseName;
        }

        public HistoryNode getHistory() {
            return this.history;
        }

        @XmlElement(name = "history")
        public void setHistory(final HistoryNode history) {
            this.history = history;
        }

        public LifespanNode getLifespan() {
            return this.lifespan;
        }

        @XmlElement(name = "lifespan")
        public void setLifespan(final LifespanNode lifespan) {
            this.lifespan = lifespan;
        }

        public TransportSelectionNode getTransportSelection() {
            return this.transportSelection;
        }

        @XmlElement(name = "transport_selection")
        public void setTransportSelection(final TransportSelectionNode transportSelection) {
            this.transportSelection = transportSelection;
        }
    }

    @XmlRootElement(name = "history")
    public static class HistoryNode {
        private String kind;
        /**
         * No range check: a missing depth element gives 0, and negative or large values pass
         * through as read.
         */
        private int depth;

        public HistoryNode() {
        }

        public String getKind() {
            return this.kind;
        }

        /**
         * Kind is kept as free text; no check here limits it to known values.
         */
        @XmlElement(name = "kind")
        public void setKind(final String kind) {
            this.kind = kind;
        }

        public int getDepth() {
            return this.depth;
        }

        @XmlElement(name = "depth")
        public void setDepth(final int depth) {
            this.depth = depth;
        }
    }

    @XmlRootElement(name = "lifespan")
    public static class LifespanNode {
        /**
         * Null when the lifespan element has no duration child, so callers must check before
         * reading seconds.
         */
        private DurationNode duration;

        public LifespanNode() {
        }

        public DurationNode getDuration() {
            return this.duration;
        }

        @XmlElement(name = "duration")
        public void setDuration(final DurationNode duration) {
            this.duration = duration;
        }
    }

    /**
     * Lifespan time is split into whole seconds and nanoseconds, so 1.5 seconds would be written
     * as sec 1 and nanosec 500000000; nothing here combines the two or checks that nanosec stays
     * below one second.
     */
    @XmlRootElement(name = "duration")
    public static class DurationNode {
        private int second;
        private int nanosecond;

        public DurationNode() {
        }

        public int getSecond() {
            return this.second;
        }

        /**
         * The short XML names sec and nanosec map onto the longer Java property names.
         */
        @XmlElement(name = "sec")
        public void setSecond(final int second) {
            this.second = second;
        }

        public int getNanosecond() {
            return this.nanosecond;
        }

        @XmlElement(name = "nanosec")
        public void setNanosecond(final int nanosecond) {
            this.nanosecond = nanosecond;
        }
    }

    @XmlRootElement(name = "transport_selection")
    public static class TransportSelectionNode {
        /**
         * Stays null until JAXB meets an enabled_transports wrapper; the getter hands back this
         * same list object, so a caller that changes it changes the node.
         */
        private List<String> enabledTransports;

        public TransportSelectionNode() {
        }

        public List<String> getEnabledTransports() {
            return this.enabledTransports;
        }

        /**
         * The wrapper and item names shape the XML as one enabled_transports element holding an
         * element child per transport name, kept in document order.
         */
        @XmlElementWrapper(name = "enabled_transports")
        @XmlElement(name = "element")
        public void setEnabledTransports(final List<String> enabledTransports) {
            this.enabledTransports = enabledTransports;
        }
    }
}
