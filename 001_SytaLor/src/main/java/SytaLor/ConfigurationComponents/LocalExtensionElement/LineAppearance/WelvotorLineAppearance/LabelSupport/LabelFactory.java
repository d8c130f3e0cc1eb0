/*
 * Builds printable labels for a label type from a resource bundle, using entries keyed by that
 * type's prefix. A colour scheme from the user settings is read once, when the singleton is
 * created, and overrides the bundle's scheme for every label. getLabel returns one Label per
 * listed size. A type with a single size and a subLabel entry instead becomes one CompositeLabel:
 * the main label followed by sub-labels, each fed the next slice of key values. Errors of the
 * caught kinds are logged and produce an empty array.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.print.Printable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Factory for fetching Label instances.
 *
 */
public class LabelFactory {

    private static final Logger LOG = Logger.getLogger(LabelFactory.class.getName());
    
    /**
     * Created when the class loads, so the constructor reads the user setting only once for the
     * life of this instance.
     */
    private static LabelFactory INSTANCE = new LabelFactory();

    public static LabelFactory getInstance() {
        return INSTANCE;
    }
    
    private final ResourceBundle bundle = ResourceBundle
            .getBundle("SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport.label");

    /**
     * Null means there is no user override, and each label takes the scheme named by the bundle's
     * colourScheme entry.
     */
    private final Scheme userSettingsScheme;
    
    private LabelFactory() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        DataBunch labelScheme = fw.getFwProjectMgr_IF().getUserSettings(
                new DataEntry("userSettings/labelScheme"));
        if (labelScheme.isEmpty()) {
            userSettingsScheme = null;
        } else {
            String schemeDetails = labelScheme.getDataEntry(0).getMainValue();
            if (null == schemeDetails || schemeDetails.length() == 0) {
                userSettingsScheme = null; 
            } else if ("LIGHT".equals(schemeDetails) || "light".equals(schemeDetails)) {
                userSettingsScheme = LightScheme.getInstance();
            } else if ("DARK".equals(schemeDetails) || "dark".equals(schemeDetails)) {
                userSettingsScheme = DarkScheme.getInstance();                
            } else {
                userSettingsScheme = new CustomScheme(schemeDetails);
            }
        }
    }

    /**
     *
     * @param fwId the bundle key prefix of the required label.
     * @param keyValues the ordered labels for the keys of the required
     * Welvotor.
     * @param numberOfLeds the number of sub-labels to append when a sub-label
     * is configured
     * @return Printable[] an array of Printable instances
     */
    public Printable[] getLabel(String fwId, List<String> keyValues, int numberOfLeds) {
        // An empty keyValues list is accepted. Its lines print blank, because getText returns a
        // space past the end of the list.
        if (null == fwId || null == keyValues) {
            throw new RuntimeException("Args to getLabel() cannot be null");
        }
        try {
            double lineHeight = Double.parseDouble(bundle.getString(fwId + ".lineHeight"));
            double topMargin = Double.parseDouble(bundle.getString(fwId + ".topMargin"));
            String keysString = bundle.getString(fwId + ".keys");
            int keys;
            Label.TextAt textAt;
            // The keys entry is either a plain count such as "6", with text on every line, or a
            // count and a Label.TextAt name such as "6|ODDS". In the second form each key gets two
            // lines and only one of them carries text.
            if (keysString.contains("|")) {
                String[] split = keysString.split("\\|");
                keys = Integer.parseInt(split[0]);
                textAt = Label.TextAt.valueOf(split[1]);
            } else {
                keys = Integer.parseInt(keysString);
                textAt = Label.TextAt.ALL;
            }
            Class<? extends Label> instanceClass;

            // A non-empty class entry replaces LabelInstance. That class needs a public
            // constructor with exactly the six parameter types below, otherwise getConstructor
            // throws NoSuchMethodException, which is logged.
            if (bundle.containsKey(fwId + ".class")) {
                String instance = bundle.getString(fwId + ".class");
                if (null != instance && instance.length() != 0) {
                    instanceClass = (Class<? extends Label>) Class.forName(instance);
                } else {
                    instanceClass = LabelInstance.class;
                }
            } else {
                instanceClass = LabelInstance.class;
            }
            Constructor<? extends Label> c = instanceClass
                    .getConstructor(Dimension.class, double.class, double.class, int.class, Scheme.class, Label.TextAt.class);
            String labelSchemeClassName = bundle.getString(fwId + ".colourScheme");
            String sizeStr = bundle.getString(fwId + ".labelSize");
            // labelSize lists one or more "WIDTHxHEIGHT" sizes separated by commas. "30x80,40x80"
            // gives two labels that share every other setting.
            String[] array = sizeStr.split(",");
            Dimension[] result = new Dimension[array.length];
            Label[] labels = new Label[result.length];
            for (int index = 0; index < result.length; index++) {
                result[index] = parse(array[index]);
                Scheme scheme;
                // Any class name other than "default" is instantiated through a public no-argument
                // constructor, creating a new scheme for each size. The singleton schemes, whose
                // constructors are private, cannot be named here.
                if (null == userSettingsScheme) {
                    if ("default".equals(labelSchemeClassName)) {
                        scheme = DefaultScheme.getInstance();
                    } else {
                        scheme = (Scheme) Class.forName(
                                labelSchemeClassName).newInstance();
                    }
                } else {
                    scheme = userSettingsScheme;
                }
                labels[index] = c.newInstance(result[index], lineHeight, topMargin, keys, scheme, textAt);
                // Every label gets the same key value list.
                labels[index].setKeyValues(keyValues);
            }
            if (labels.length != 1 || !bundle.containsKey(fwId + ".subLabel")) {
                return labels;
            } else {
                // The second "|"-separated part of the subLabel entry is used as the sub-label's
                // own bundle prefix.
                String subLabel = bundle.getString(fwId + ".subLabel").split("\\|")[1];
                Label[] tempLabels = new Label[numberOfLeds + 1];
                tempLabels[0] = labels[0];

                // The main label covers the first `keys` values. With 12 main keys, 20-key
                // sub-labels and 40 values, sub-label one gets values 12 to 31 and sub-label two
                // gets values 32 to 39.
                int start = keys;
                for (int i = 0; i < numberOfLeds; i++) {
                    // This recursive lookup builds each sub-label from its own entries. Its key
                    // values are replaced just below.
                    tempLabels[i + 1] = (Label) getLabel(subLabel, keyValues, numberOfLeds)[0];
                    int end = Math.min(start + tempLabels[i + 1].keys, keyValues.size());
                    // Math.min keeps fromIndex no greater than toIndex once the values run out. A
                    // later sub-label then gets an empty slice and prints blank lines instead of
                    // throwing.
                    tempLabels[i + 1].setKeyValues(keyValues.subList(Math.min(start, end), end));
                    start += tempLabels[i + 1].keys;
                }
                return new Printable[]{new CompositeLabel(tempLabels)};
            }
        } catch (InvocationTargetException ite) {
            LOG.severe("getLabel(String, List<String>) - exception: " + ite); 
        } catch (NoSuchMethodException nsm) {
            LOG.severe("getLabel(String, List<String>) - exception: " + nsm); 
        } catch (NumberFormatException nfe) {
            LOG.severe("getLabel(String, List<String>) - exception: " + nfe); 
        } catch (InstantiationException ie) {
            LOG.severe("getLabel(String, List<String>) - exception: " + ie); 
        } catch (IllegalAccessException iae) {
            LOG.severe("getLabel(String, List<String>) - exception: " + iae); 
        } catch (ClassNotFoundException cnf) {
            LOG.severe("getLabel(String, List<String>) - exception: " + cnf); 
        }
        // Reached only after a logged exception, so the caller receives no labels.
        return new Label[]{};
    }
    
    /**
     * Turns "30x80" into a Dimension of width 30 and height 80. A non-numeric part throws
     * NumberFormatException, which getLabel catches.
     */
    private Dimension parse(String size) {
        String[] array = size.split("x");
        int width = Integer.parseInt(array[0]);
        int height = Integer.parseInt(array[1]);
        return new Dimension(width, height);
    }

}
