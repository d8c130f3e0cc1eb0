// Stand-in for the maker's Windows DSP program ImpulseResponsetoCoefficients.exe, which the
// Line Optimizer runs to calibrate a line (com/welvotor/mls/tasks/CalculateCoefficientsTask.java).
// Not the maker's code.
package com.welvotor.dsp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

//-----------------------------------------------------------------------------
/**
 * {@code ImpulseResponsetoCoefficients <count> <config> <impulse> <out>}: the
 * coefficients file the unit loads. It repeats the lines of the config page except
 * COE=, LINE= and NETBOOT= lines, then gives the first {@code count} samples of the
 * impulse file as signed bytes (128 = 1.0, limited to -128..127) in {@code COE=} lines
 * of up to 8 comma-separated two-digit hex values (UploadCoefficientsTask reads them).
 */
public final class ImpulseResponsetoCoefficients {
    private static final int PER_LINE = 8;

    private ImpulseResponsetoCoefficients() {
    }

    public static void main(String[] args) throws IOException {
        int count = Integer.parseInt(args[0]);
        double[] impulse = Signals.read(new File(args[2]));
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.ISO_8859_1)) {
            String s = line.trim();
            if (!s.startsWith("COE=") && !s.startsWith("LINE=") && !s.startsWith("NETBOOT=")) {
                text.append(line).append('\n');
            }
        }
        text.append("; ").append(count).append(" echo canceller coefficients from ").append(args[2]).append('\n');
        for (int i = 0; i < count; i++) {
            long value = Math.round((i < impulse.length ? impulse[i] : 0) * 128);
            value = Math.max(-128, Math.min(127, value));
            text.append(i % PER_LINE == 0 ? "COE=" : ",").append(String.format(Locale.ROOT, "%02X", value & 0xFF));
            if (i % PER_LINE == PER_LINE - 1 || i == count - 1) {
                text.append('\n');
            }
        }
        Files.write(new File(args[3]).toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));
    }
}
