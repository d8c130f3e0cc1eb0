package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader that uploads "PersonalGreeting<path>" to the mailbox greeting path given in
 * greetingData, reporting through the progress callback.
 */
public class VoiceMailGreetingLoader extends FileLoader {

    public VoiceMailGreetingLoader(Integer systemId, String filePath, Object[] greetingData, FileLoaderProgressIndication progress) {
        super(systemId, filePath, progress);
        // NOT YET IMPLEMENTED
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
