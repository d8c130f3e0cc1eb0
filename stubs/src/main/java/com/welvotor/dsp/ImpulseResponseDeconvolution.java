// Stand-in for the maker's Windows DSP program ImpulseResponseDeconvolution.exe, which the
// Line Optimizer runs to calibrate a line (com/welvotor/mls/tasks/CalculateCoefficientsTask.java).
// Not the maker's code.
package com.welvotor.dsp;

import java.io.File;
import java.io.IOException;

//-----------------------------------------------------------------------------
/**
 * {@code ImpulseResponseDeconvolution <taps> <delay> <mode> <a> <b>} on two impulse
 * files: mode 1 gives the difference a - b, mode 0 the response x with b * x = a
 * (convolution), by regularised division of the spectra. The result, from sample
 * {@code delay} on, {@code taps} samples long, is written as impulse.dat,
 * magnitude.dat and phase.dat into the working folder.
 */
public final class ImpulseResponseDeconvolution {

    private ImpulseResponseDeconvolution() {
    }

    public static void main(String[] args) throws IOException {
        int taps = Integer.parseInt(args[0]);
        int delay = Integer.parseInt(args[1]);
        boolean difference = Integer.parseInt(args[2]) == 1;
        double[] a = Signals.read(new File(args[3]));
        double[] b = Signals.read(new File(args[4]));
        double[] result;
        if (difference) {
            result = new double[Math.max(a.length, b.length)];
            for (int i = 0; i < result.length; i++) {
                result[i] = (i < a.length ? a[i] : 0) - (i < b.length ? b[i] : 0);
            }
        } else {
            int m = Signals.size(2 * Math.max(Math.max(a.length, b.length), delay + taps));
            double[][] sa = Signals.dft(a, m);
            double[][] sb = Signals.dft(b, m);
            double peak = 0;
            for (int k = 0; k < m; k++) {
                peak = Math.max(peak, sb[0][k] * sb[0][k] + sb[1][k] * sb[1][k]);
            }
            double floor = Math.max(1e-3 * peak, 1e-12);
            double[] re = new double[m];
            double[] im = new double[m];
            for (int k = 0; k < m; k++) {
                double power = sb[0][k] * sb[0][k] + sb[1][k] * sb[1][k] + floor;
                re[k] = (sa[0][k] * sb[0][k] + sa[1][k] * sb[1][k]) / power;
                im[k] = (sa[1][k] * sb[0][k] - sa[0][k] * sb[1][k]) / power;
            }
            result = Signals.dft(re, im, m, true)[0];
        }
        double[] impulse = new double[taps];
        for (int i = 0; i < taps; i++) {
            impulse[i] = delay + i < result.length ? result[delay + i] : 0;
        }
        Signals.writeResponse(new File("."), impulse);
    }
}
