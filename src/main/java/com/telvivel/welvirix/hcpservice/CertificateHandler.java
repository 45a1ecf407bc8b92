package com.telvivel.welvirix.hcpservice;

/**
 * Certificates and the TLS security level the native core uses for its HCA and appliance
 * connections. Certificates pass as raw bytes (DER or PEM as read from the assets).
 */
public interface CertificateHandler {
    byte[] getHCACertificateChain();

    void setHCACertificateChain(byte[] hcaCertificate);

    byte[] getHomeApplianceCertificateChain();

    void setHomeApplianceCertificateChain(byte[] homeApplianceCertificate);

    byte[] getSmmSubRootCertificate();

    void setSmmSubRootCertificate(byte[] rootCertificate);

    TLSSecurityLevel getSecurityLevel();

    void setSecurityLevel(TLSSecurityLevel level);
}
