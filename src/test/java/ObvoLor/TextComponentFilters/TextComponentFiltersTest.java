package ObvoLor.TextComponentFilters;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

/**
 * Accept rules of the key filters, as the pages use them: each character of an insertion
 * is kept or dropped, AND-chained filters judge the text of the filtered field.
 */
public class TextComponentFiltersTest {

    /** Inserts text at the end, as typing or setText does, and returns the field text. */
    private static String type(JTextField field, String text) throws BadLocationException {
        Document doc = field.getDocument();
        doc.insertString(doc.getLength(), text, null);
        return field.getText();
    }

    @Test
    public void customCharsAndLengthAreChained() throws BadLocationException {
        JTextField field = new JTextField();
        new CustomCharTextComponentFilter(field, new char[]{'(', ')', '-', '1', '2', '3'})
            .addANDMap(new LimitedDigitTextComponentFilter(5));
        assertEquals("(12)-", type(field, "(1a2)b-33"));
    }

    @Test
    public void orFilterWidensTheAcceptedCharacters() throws BadLocationException {
        JTextField field = new JTextField();
        CustomCharTextComponentFilter digits = new CustomCharTextComponentFilter(field, new char[]{'1', '2', '3'});
        digits.addORMap(new CustomCharTextComponentFilter(null, new char[]{'-'}));
        digits.addANDMap(new LimitedDigitTextComponentFilter(4));
        assertEquals("1-23", type(field, "1-2a33"));
    }

    @Test
    public void limitedLengthAcceptsAnyCharacter() throws BadLocationException {
        JTextField field = new JTextField();
        new LimitedDigitTextComponentFilter(field, 4);
        assertEquals("Ab 1", type(field, "Ab 1xyz"));
    }

    @Test
    public void numberStaysWithinRange() throws BadLocationException {
        JTextField port = new JTextField();
        new LimitedValueNumberTextComponentFilter(port, 1, 65535);
        assertEquals("", type(port, "0"));          // below the minimum
        assertEquals("6553", type(port, "6553x6"));   // 65536 would exceed the maximum
        port.getDocument().insertString(0, "7", null);
        assertEquals("6553", port.getText());        // 76553 too, inserted in front

        JTextField password = new JTextField();
        new LimitedValueNumberTextComponentFilter(password, 0, 99999999);
        assertEquals("0099", type(password, "0099"));   // leading zeros: the value is 99
        password.setText("");
        assertEquals("99999999", type(password, "999999999"));
    }

    @Test
    public void macAddressIsTwelveHexDigits() throws BadLocationException {
        JTextField mac = new JTextField();
        new MACAddressTextComponentFilter(mac);
        assertEquals("00aB12cd34Ef", type(mac, "00:aB-12cd34Ef56g"));
    }

    @Test
    public void voipNumberTakesDashOnlyWhenAllowed() throws BadLocationException {
        JTextField number = new JTextField();
        new VoIPNumberFilter(number, true);
        assertEquals("1-613-555*#", type(number, "1-613-555*#+a"));

        JTextField countryCode = new JTextField();
        new VoIPNumberFilter(countryCode);
        assertEquals("1613", type(countryCode, "1-613"));
    }
}
