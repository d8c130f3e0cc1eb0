// Stand-in for the maker's Windows DSP program MLSAnalysis.exe, which the Line Optimizer
// runs to calibrate a line (com/welvotor/mls/tasks/CalculateCoefficientsTask.java). Not the maker's code.
package com.welvotor.dsp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

//-----------------------------------------------------------------------------
/**
 * {@code MLSAnalysis <order> <stimulus> <recording>}: the impulse response of the line
 * from the recording of a maximum-length sequence. Both files hold signed 8-bit
 * samples; the first 2^order - 1 samples of each make one period. The response is
 * the circular cross-correlation of recording and stimulus, scaled by the stimulus
 * energy, for the first 64 lags; written as impulse.dat, magnitude.dat and phase.dat
 * into the working folder.
 */
public final class MLSAnalysis {
    private static final int LENGTH = 64;

    private MLSAnalysis() {
    }

    public static void main(String[] args) throws IOException {
        int period = (1 << Integer.parseInt(args[0])) - 1;
        byte[] stimulus = Files.readAllBytes(new File(args[1]).toPath());
        byte[] recording = Files.readAllBytes(new File(args[2]).toPath());
        if (stimulus.length < period || recording.length < period) {
            throw new IOException("One period is " + period + " samples: " + args[1] + " has " + stimulus.length
                    + ", " + args[2] + " has " + recording.length);
        }
        double energy = 0;
        for (int n = 0; n < period; n++) {
            energy += stimulus[n] * stimulus[n];
        }
        double[] impulse = new double[LENGTH];
        for (int k = 0; k < LENGTH; k++) {
            double sum = 0;
            for (int n = 0; n < period; n++) {
                sum += recording[n] * stimulus[Math.floorMod(n - k, period)];
            }
            impulse[k] = energy == 0 ? 0 : sum * period / ((period + 1) * energy);
        }
        Signals.writeResponse(new File("."), impulse);
    }
}
