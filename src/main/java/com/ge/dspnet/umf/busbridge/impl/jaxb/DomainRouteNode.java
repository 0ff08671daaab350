package com.ge.dspnet.umf.busbridge.impl.jaxb;

import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant1Node;
import com.ge.dspnet.umf.busbridge.impl.jaxb.ParticipantNode.Participant2Node;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of children on marshalling: both participants come first, then the
 * forward, reverse and metadata sessions.
 */
@XmlRootElement(name = "domain_route")
@XmlType(propOrder = { "participant1", "participant2", "sessions" })
public class DomainRouteNode {
    private String name;
    private Participant1Node participant1;
    private Participant2Node participant2;
    private SessionNode forwardSession;
    private SessionNode reverseSession;
    private SessionNode metadataSession;

    // The three sessions share the session element name, so they are bound as this one list.
    @XmlElement(name = "session", required = true)
    private List<SessionNode> sessions;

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

    // All three sessions are written as session elements, forward, reverse and metadata, by
    // beforeMarshal. A null reverse or metadata session is left out of the output.
    @XmlTransient
    public void setForwardSession(SessionNode forwardSession) {
        this.forwardSession = forwardSession;
    }

    public SessionNode getReverseSession() {
        return reverseSession;
    }

    @XmlTransient
    public void setReverseSession(SessionNode reverseSession) {
        this.reverseSession = reverseSession;
    }

    public SessionNode getMetadataSession() {
        return metadataSession;
    }

    @XmlTransient
    public void setMetadataSession(SessionNode metadataSession) {
        this.metadataSession = metadataSession;
    }

    void beforeMarshal(Marshaller marshaller) {
        sessions = new ArrayList<>();
        for (SessionNode session : new SessionNode[] { forwardSession, reverseSession, metadataSession }) {
            if (session != null) {
                sessions.add(session);
            }
        }
    }

    // The first session is the forward one. A later one is the metadata session when its name ends
    // in "_metadata", as RoutingServiceHelper names it, and the reverse session otherwise.
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        for (int i = 0; sessions != null && i < sessions.size(); i++) {
            SessionNode session = sessions.get(i);
            if (i == 0) {
                forwardSession = session;
            } else if (String.valueOf(session.getName()).endsWith("_metadata")) {
                metadataSession = session;
            } else {
                reverseSession = session;
            }
        }
    }
}
