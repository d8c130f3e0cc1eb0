package GalneTix.Implem.InputFilters;

/**
 * checkFile(path): true when the WAV file has the format the system accepts (RIFF/WAVE, PCM
 * mono 8 kHz, 8 or 16 bit — exact format unknown; keep the rule in one place).
 */
public class VoiceFileHeader {

    public static boolean checkFile(String path) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
