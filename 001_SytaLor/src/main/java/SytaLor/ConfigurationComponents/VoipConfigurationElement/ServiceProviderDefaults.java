package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.Collection;

/**
 * Parsed, cached service-provider auto-configuration file (SP_DEFAULTS_FILE, a working-
 * directory file refreshed by AutoUpdateFile); version "x.y.z".
 */
public class ServiceProviderDefaults {

    public static String SP_DEFAULTS_FILE;

    public ServiceProviderDefaults() {
        // NOT YET IMPLEMENTED
    }

    public static ServiceProviderDefaults loadServiceProviderDefaults() throws Exception {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static ServiceProviderDefaults loadServiceProviderDefaults(boolean reload) throws Exception {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Collection<ServiceProviderInfo> getServiceProviders() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getVersion() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
