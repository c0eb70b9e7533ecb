/*
 * The settings core-banking calls need: API URL, tenant id, basic-auth credentials and lookup URL.
 */
package org.vellavex.interfaces;

public interface ICoreBankingProps {
    String getCbaUrl();
    String getFineractPlatformTenantId();
    String getConcatenatedBasicAuthCredentials();
    String getLookupUrl();
}
