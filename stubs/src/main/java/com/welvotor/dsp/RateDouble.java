// Stand-in for the maker's Windows DSP program RateDouble.exe, which the Line Optimizer
// runs to calibrate a line (com/welvotor/mls/tasks/CalculateCoefficientsTask.java). Not the maker's code.
package com.welvotor.dsp;

import java.io.File;
import java.io.IOException;

//-----------------------------------------------------------------------------
/**
 * {@code RateDouble <in> <out>}: the impulse file at twice its sample rate (8 kHz to
 * 16 kHz), each new sample between two old ones their mean.
 */
public final class RateDouble {

    private RateDouble() {
    }

    public static void main(String[] args) throws IOException {
        double[] in = Signals.read(new File(args[0]));
        double[] out = new double[2 * in.length];
        for (int i = 0; i < in.length; i++) {
            out[2 * i] = in[i];
            out[2 * i + 1] = (in[i] + (i + 1 < in.length ? in[i + 1] : 0)) / 2;
        }
        Signals.write(new File(args[1]), out);
    }
}
