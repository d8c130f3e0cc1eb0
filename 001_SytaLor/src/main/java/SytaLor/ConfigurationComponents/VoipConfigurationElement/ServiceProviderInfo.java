package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.HashMap;
import java.util.Map;

/**
 * One provider template; Boolean/String getters return null when the template does not
 * specify the value; equals by name (VoIPConfigurationPanel finds a provider in its combo
 * with a new ServiceProviderInfo(name)); toString() is the name shown in the combo.
 * The package-private setters are for ServiceProviderDefaults, which fills the templates.
 */
public class ServiceProviderInfo {

    /**
     * The name is null when the name attribute is missing; equals, hashCode and toString all pass
     * that null through.
     */
    private final String name;
    private Boolean disablePublicIP;
    private Boolean userNameAuthentication;
    private Boolean keepAlive;
    private String keepAliveMethod;
    private String keepAliveTimer;
    private String supportedCodecs;
    private Boolean vad;
    private String proxy;
    private String registrar;
    private String outbound;
    private String realm;
    /** sign-up link text per language */
    private final Map<String, String> signupTexts = new HashMap<String, String>();
    /** sign-up URL per "region/language", and per "/language" for every region */
    private final Map<String, String> signupUrls = new HashMap<String, String>();

    public ServiceProviderInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unspecified values come back as null, so unboxing a result straight into boolean throws
     * NullPointerException.
     */
    public Boolean isDisablePublicIP() {
        return disablePublicIP;
    }

    public Boolean isUserNameAuthentication() {
        return userNameAuthentication;
    }

    public Boolean isKeepAlive() {
        return keepAlive;
    }

    public String getKeepAliveMethod() {
        return keepAliveMethod;
    }

    public String getKeepAliveTimer() {
        return keepAliveTimer;
    }

    public String getSupportedCodecs() {
        return supportedCodecs;
    }

    public Boolean isVad() {
        return vad;
    }

    public String getProxy() {
        return proxy;
    }

    public String getRegistrar() {
        return registrar;
    }

    public String getOutbound() {
        return outbound;
    }

    public String getRealm() {
        return realm;
    }

    /** @return true when the template has a sign-up link text for this language */
    public boolean hasSignupInfo(String language) {
        // This is true even when the signup had no text attribute, because the language key is
        // still stored with a null value.
        return signupTexts.containsKey(language);
    }

    /** @return the sign-up URL of the region and language, else the one of the language for every region, else null */
    public String getSignupurl(String region, String language) {
        // For example, region "NA" and language "en" try "NA/en" first and then fall back to
        // "/en".
        String url = signupUrls.get(region + "/" + language);
        return url != null ? url : signupUrls.get("/" + language);
    }

    public String getSignuptext(String language) {
        return signupTexts.get(language);
    }

    //--------------------------------------------------------------------------
    // Filled by ServiceProviderDefaults

    void setDisablePublicIP(Boolean disablePublicIP) {
        this.disablePublicIP = disablePublicIP;
    }

    void setUserNameAuthentication(Boolean userNameAuthentication) {
        this.userNameAuthentication = userNameAuthentication;
    }

    void setKeepAlive(Boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    void setKeepAliveMethod(String keepAliveMethod) {
        this.keepAliveMethod = keepAliveMethod;
    }

    void setKeepAliveTimer(String keepAliveTimer) {
        this.keepAliveTimer = keepAliveTimer;
    }

    void setSupportedCodecs(String supportedCodecs) {
        this.supportedCodecs = supportedCodecs;
    }

    void setVad(Boolean vad) {
        this.vad = vad;
    }

    void setProxy(String proxy) {
        this.proxy = proxy;
    }

    void setRegistrar(String registrar) {
        this.registrar = registrar;
    }

    void setOutbound(String outbound) {
        this.outbound = outbound;
    }

    void setRealm(String realm) {
        this.realm = realm;
    }

    /** @param region region of the URL, null when it serves every region */
    void setSignupInfo(String region, String language, String url, String text) {
        // A null region is stored under "/language", which is the key the fallback lookup uses;
        // the same key replaces the earlier URL.
        signupUrls.put((region == null ? "" : region) + "/" + language, url);
        // The text is keyed by language alone, so the text of the last signup for a language
        // applies to every region.
        signupTexts.put(language, text);
    }

    //--------------------------------------------------------------------------

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof ServiceProviderInfo)) {
            return false;
        }
        String other = ((ServiceProviderInfo) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: templates with the same name but different settings are equal
        // and hash alike.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
