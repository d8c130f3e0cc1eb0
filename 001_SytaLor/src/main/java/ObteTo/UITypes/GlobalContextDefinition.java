package ObteTo.UITypes;

/**
 * Table option: copy the value of attribute dataValueName into the global context under
 * dataValueTranslation (TableController.java:606-630).
 */
public class GlobalContextDefinition {

    private final String dataValueName;

    private final String dataValueTranslation;

    /**
     * Both names are stored as given. Nothing checks them for null or empty.
     */
    public GlobalContextDefinition(String dataValueName, String dataValueTranslation) {
        this.dataValueName = dataValueName;
        this.dataValueTranslation = dataValueTranslation;
    }

    /** @return the attribute whose value is copied */
    public String getDataValueName() {
        return dataValueName;
    }

    /** @return the global context name the value is copied under */
    public String getDataValueTranslation() {
        return dataValueTranslation;
    }
}
