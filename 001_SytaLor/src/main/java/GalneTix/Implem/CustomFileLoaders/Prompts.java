package GalneTix.Implem.CustomFileLoaders;

/**
 * TFLFileElement for prompt files (.TLP/.ADP), system path PROMPTS; referenced unqualified
 * by TFLFileElement.java:48 and PromptLoader.java:124, so it is a top-level class in this
 * package.
 */
public class Prompts extends TFLFileElement {

    public Prompts(long size, long offset, String crc, String version, String sysPath) {
        super(size, offset, crc, version, sysPath);
        // NOT YET IMPLEMENTED
    }

    public long getVersionOffset() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public long getSizeOffset() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public boolean isPersistantFile() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
