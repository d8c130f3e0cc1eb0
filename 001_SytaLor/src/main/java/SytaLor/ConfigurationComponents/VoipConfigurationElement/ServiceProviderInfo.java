package SytaLor.ConfigurationComponents.VoipConfigurationElement;

/**
 * One provider template; Boolean/String getters return null when the template does not
 * specify the value; equals by name.
 */
public class ServiceProviderInfo {

    public ServiceProviderInfo(String name) {
        // NOT YET IMPLEMENTED
    }

    public String getName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Boolean isDisablePublicIP() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Boolean isUserNameAuthentication() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Boolean isKeepAlive() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getKeepAliveMethod() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getKeepAliveTimer() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSupportedCodecs() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Boolean isVad() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getProxy() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getRegistrar() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getOutbound() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getRealm() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean hasSignupInfo(String language) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public String getSignupurl(String region, String language) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSignuptext(String language) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
