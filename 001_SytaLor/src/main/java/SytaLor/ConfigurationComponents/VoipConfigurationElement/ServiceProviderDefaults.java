package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Parsed, cached service-provider auto-configuration file (SP_DEFAULTS_FILE, a working-
 * directory file refreshed by AutoUpdateFile); version "x.y.z".
 * <p>
 * File format (every element of a provider is optional; a flag is "1" or "0"):
 * <pre>
 * &lt;serviceProviders version="1.0.0"&gt;
 *   &lt;serviceProvider name="..."&gt;
 *     &lt;disablePublicIP/&gt; &lt;userNameAuthentication/&gt; &lt;keepAlive/&gt; &lt;keepAliveMethod/&gt;
 *     &lt;keepAliveTimer/&gt; &lt;supportedCodecs/&gt; &lt;vad/&gt; &lt;proxy/&gt; &lt;registrar/&gt;
 *     &lt;outbound/&gt; &lt;realm/&gt;
 *     &lt;signup language="en" region="NA" url="..." text="..."/&gt;  (region optional: every region)
 *   &lt;/serviceProvider&gt;
 * &lt;/serviceProviders&gt;
 * </pre>
 * new ServiceProviderDefaults() has no provider and version "0.0.0" (no file).
 */
public class ServiceProviderDefaults {

    public static String SP_DEFAULTS_FILE = "ApplicationFiles/Settings/itspautoconfig.xml";

    /** The file as last loaded. */
    private static ServiceProviderDefaults cached;

    private final List<ServiceProviderInfo> serviceProviders = new ArrayList<ServiceProviderInfo>();

    private String version = "0.0.0";

    public ServiceProviderDefaults() {
    }

    /** @return the file as loaded before, else loaded now */
    public static ServiceProviderDefaults loadServiceProviderDefaults() throws Exception {
        // The first call reads the file; later calls return that same object, even if the file
        // changed on disk, until a call with reload set to true.
        return loadServiceProviderDefaults(false);
    }

    /**
     * @param reload true to read the file again (after an update)
     * @return the parsed file
     * @throws Exception when the file is missing or cannot be parsed
     */
    public static synchronized ServiceProviderDefaults loadServiceProviderDefaults(boolean reload) throws Exception {
        // If parse throws, the assignment never happens, so a failed reload leaves the previously
        // cached object in place.
        if (cached == null || reload) {
            cached = parse(new File(SP_DEFAULTS_FILE));
        }
        return cached;
    }

    public Collection<ServiceProviderInfo> getServiceProviders() {
        return serviceProviders;
    }

    public String getVersion() {
        return version;
    }

    //--------------------------------------------------------------------------------------

    private static ServiceProviderDefaults parse(File file) throws Exception {
        // A missing or malformed file throws from here, and nothing in this class catches it.
        Document document = new SAXBuilder().build(file);
        Element root = document.getRootElement();
        ServiceProviderDefaults defaults = new ServiceProviderDefaults();
        // A root without a version attribute keeps "0.0.0".
        if (root.getAttributeValue("version") != null) {
            defaults.version = root.getAttributeValue("version");
        }
        // Providers keep file order; two elements with the same name give two entries, with no
        // check for duplicates.
        for (Object o : root.getChildren("serviceProvider")) {
            Element e = (Element) o;
            ServiceProviderInfo info = new ServiceProviderInfo(e.getAttributeValue("name"));
            info.setDisablePublicIP(flag(e, "disablePublicIP"));
            info.setUserNameAuthentication(flag(e, "userNameAuthentication"));
            info.setKeepAlive(flag(e, "keepAlive"));
            // getChildTextTrim gives null only when the child element is absent; an empty element
            // gives "", not null.
            info.setKeepAliveMethod(e.getChildTextTrim("keepAliveMethod"));
            info.setKeepAliveTimer(e.getChildTextTrim("keepAliveTimer"));
            info.setSupportedCodecs(e.getChildTextTrim("supportedCodecs"));
            info.setVad(flag(e, "vad"));
            info.setProxy(e.getChildTextTrim("proxy"));
            info.setRegistrar(e.getChildTextTrim("registrar"));
            info.setOutbound(e.getChildTextTrim("outbound"));
            info.setRealm(e.getChildTextTrim("realm"));
            // A later signup with the same region and language replaces the earlier URL, and the
            // last signup of a language sets the text.
            for (Object s : e.getChildren("signup")) {
                Element signup = (Element) s;
                info.setSignupInfo(signup.getAttributeValue("region"), signup.getAttributeValue("language"),
                                   signup.getAttributeValue("url"), signup.getAttributeValue("text"));
            }
            defaults.serviceProviders.add(info);
        }
        return defaults;
    }

    /** @return the flag of the child element, null when the template has none */
    private static Boolean flag(Element provider, String name) {
        String text = provider.getChildTextTrim(name);
        // Only "1" is true, so "0", "true" and an empty element all give false; only an absent
        // element gives null.
        return (text == null) ? null : Boolean.valueOf(text.equals("1"));
    }
}
