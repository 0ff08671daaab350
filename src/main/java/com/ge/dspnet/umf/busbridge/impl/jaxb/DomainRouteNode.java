package com.ge.dspnet.umf.busbridge.impl.jaxb;

import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant1Node;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant2Node;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of children on marshalling: both participants come first, then the
 * forward, reverse and metadata sessions.
 */
@XmlRootElement(name = "domain_route")
@XmlType(propOrder = { "participant1", "participant2", "forwardSession", "reverseSession", "metadataSession" })
public class DomainRouteNode {
    private String name;
    private Participant1Node participant1;
    private Participant2Node participant2;
    private SessionNode forwardSession;
    private SessionNode reverseSession;
    private SessionNode metadataSession;

    public String getName() {
        return name;
    }

    @XmlAttribute
    public void setName(String name) {
        this.name = name;
    }

    public Participant1Node getParticipant1() {
        return participant1;
    }

    // The required flag shapes a generated schema only. Unmarshalling does not reject a missing
    // participant_1; the field just stays null.
    @XmlElement(name = "participant_1", required = true)
    public void setParticipant1(Participant1Node participant1) {
        this.participant1 = participant1;
    }

    public Participant2Node getParticipant2() {
        return participant2;
    }

    @XmlElement(name = "participant_2", required = true)
    public void setParticipant2(Participant2Node participant2) {
        this.participant2 = participant2;
    }

    public SessionNode getForwardSession() {
        return forwardSession;
    }

    // All three sessions are written as session elements, in propOrder order. A null reverse or
    // metadata session is left out of the output.
    @XmlElement(name = "session", required = true)
    public void setForwardSession(SessionNode forwardSession) {
        this.forwardSession = forwardSession;
    }

    public SessionNode getReverseSession() {
        return reverseSession;
    }

    @XmlElement(name = "session", required = false)
    public void setReverseSession(SessionNode reverseSession) {
        this.reverseSession = reverseSession;
    }

    public SessionNode getMetadataSession() {
        return metadataSession;
    }

    @XmlElement(name = "session", required = false)
    public void setMetadataSession(SessionNode metadataSession) {
        this.metadataSession = metadataSession;
    }
}
