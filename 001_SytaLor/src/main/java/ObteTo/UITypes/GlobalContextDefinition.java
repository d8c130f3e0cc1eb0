package ObteTo.UITypes;

/**
 * Table option: copy the value of attribute dataValueName into the global context under
 * dataValueTranslation (TableController.java:606-630).
 */
public class GlobalContextDefinition {

    public GlobalContextDefinition(String dataValueName, String dataValueTranslation) {
        // NOT YET IMPLEMENTED
    }

    public String getDataValueName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getDataValueTranslation() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
