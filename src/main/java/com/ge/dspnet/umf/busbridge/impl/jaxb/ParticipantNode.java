/*
 * Binds the participant_1 and participant_2 elements used by DomainRouteNode through two nested
 * classes of the same shape. They are kept apart so each carries its own root element name, and
 * the outer class only groups them. Each holds a domain_id and an optional participant_qos, which
 * is null when absent.
 */
package com.ge.dspnet.umf.busbridge.impl.jaxb;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

public class ParticipantNode {
    @XmlRootElement(name = "participant_1")
    public static class Participant1Node {
        private int domainId;
        private ParticipantQosNode participantQos;

        public int getDomainId() {
            return domainId;
        }

        /**
         * required = true shapes a generated schema but is not checked while unmarshalling without
         * one, so a missing domain_id leaves 0.
         */
        @XmlElement(name = "domain_id", required = true)
        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }

        public ParticipantQosNode getParticipantQos() {
            return participantQos;
        }

        @XmlElement(name = "participant_qos")
        public void setParticipantQos(ParticipantQosNode participantQos) {
            this.participantQos = participantQos;
        }
    }

    @XmlRootElement(name = "participant_2")
    public static class Participant2Node {
        private int domainId;
        private ParticipantQosNode participantQos;

        public int getDomainId() {
            return domainId;
        }

        @XmlElement(name = "domain_id", required = true)
        public void setDomainId(int domainId) {
            this.domainId = domainId;
        }

        public ParticipantQosNode getParticipantQos() {
            return participantQos;
        }

        @XmlElement(name = "participant_qos")
        public void setParticipantQos(ParticipantQosNode participantQos) {
            this.participantQos = participantQos;
        }
    }
}
