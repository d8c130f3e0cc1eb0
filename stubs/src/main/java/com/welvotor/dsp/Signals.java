// Stand-in for the maker's Windows DSP programs of the Line Optimizer (MLSAnalysis.exe,
// ImpulseResponseDeconvolution.exe, RateDouble.exe, ImpulseResponsetoCoefficients.exe):
// helpers shared by their replacements. Not the maker's code.
package com.welvotor.dsp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//-----------------------------------------------------------------------------
/**
 * Signal files of the DSP stand-ins and the transform they share. A signal file
 * (impulse, magnitude and phase files) is text with one number per line; lines
 * that are empty or start with ";" are skipped.
 */
final class Signals {

    private Signals() {
    }

    /** Samples of a signal file. */
    static double[] read(File file) throws IOException {
        List<Double> values = new ArrayList<Double>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
            String s = line.trim();
            if (!s.isEmpty() && !s.startsWith(";")) {
                values.add(Double.valueOf(s));
            }
        }
        double[] samples = new double[values.size()];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = values.get(i);
        }
        return samples;
    }

    static void write(File file, double[] samples) throws IOException {
        StringBuilder text = new StringBuilder();
        for (double sample : samples) {
            text.append(String.format(Locale.ROOT, "%.6f%n", sample));
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Writes impulse.dat, and magnitude.dat (dB) and phase.dat (radians) of its
     * spectrum, bins 0 to M/2 of an M-point transform (M the power of two not below
     * twice the length), into the folder.
     */
    static void writeResponse(File folder, double[] impulse) throws IOException {
        int m = size(2 * impulse.length);
        double[][] spectrum = dft(impulse, m);
        double[] magnitude = new double[m / 2 + 1];
        double[] phase = new double[m / 2 + 1];
        for (int i = 0; i < magnitude.length; i++) {
            magnitude[i] = 20 * Math.log10(Math.max(1e-9, Math.hypot(spectrum[0][i], spectrum[1][i])));
            phase[i] = Math.atan2(spectrum[1][i], spectrum[0][i]);
        }
        write(new File(folder, "impulse.dat"), impulse);
        write(new File(folder, "magnitude.dat"), magnitude);
        write(new File(folder, "phase.dat"), phase);
    }

    /** Smallest power of two not below n. */
    static int size(int n) {
        int m = 1;
        while (m < n) {
            m *= 2;
        }
        return m;
    }

    /** M-point transform of a real signal (zero padded): {re, im}. */
    static double[][] dft(double[] signal, int m) {
        return dft(signal, new double[signal.length], m, false);
    }

    /**
     * M-point discrete Fourier transform of (re, im), zero padded or cut to M;
     * the inverse divides by M.
     */
    static double[][] dft(double[] re, double[] im, int m, boolean inverse) {
        double[][] out = new double[2][m];
        double sign = inverse ? 1 : -1;
        for (int k = 0; k < m; k++) {
            for (int n = 0; n < Math.min(m, re.length); n++) {
                double angle = sign * 2 * Math.PI * k * n / m;
                out[0][k] += re[n] * Math.cos(angle) - im[n] * Math.sin(angle);
                out[1][k] += re[n] * Math.sin(angle) + im[n] * Math.cos(angle);
            }
            if (inverse) {
                out[0][k] /= m;
                out[1][k] /= m;
            }
        }
        return out;
    }
}
