package cse.ecg.ecgexpert;

import java.util.Arrays;

public class HeartRate implements Protocol {

	/**
	 * Every buffer is exactly N samples, i.e. 10 s at 500 Hz; each input row needs at least N
	 * samples.
	 */
	public final static int N = 5000;
	public final static int HR_MAX = 240;
	public final static int HR_MIN = 20;
	public final static int FREQ = 500;

	/**
	 * Lag bounds in samples; only autocorrelation peaks strictly between them are accepted.
	 */
	public final static double maxlag = 1578.9473876953125;
	public final static double minlag = 124.48133087158203;

	/**
	 * Returns beats per minute, or 0 when no usable peak is found.
	 */
	public static int detect(short[][] signal, int nsignals) {

		// calculate energy signal
		final double[] ecgenergy = new double[N];
		double[] d = new double[N];

		// Each lead's mean is removed before squaring so DC offsets do not swamp the summed
		// energy.
		for (int nsamp, nsig = 0; nsig < nsignals; nsig++) {
			// calculate the mean of a signal
			double sum = 0;
			for (nsamp = 0; nsamp < N; nsamp++) {
				sum += signal[nsig][nsamp];
			}
			sum /= N;
			// subtract the mean of a signal and calculate energy
			for (nsamp = 0; nsamp < N; nsamp++) {
				d[nsamp] = signal[nsig][nsamp] - sum;
				ecgenergy[nsamp] += d[nsamp] * d[nsamp];
			}
		}

		// limit the max signal value
		final double max_value = 0.5 * max_element(ecgenergy, 0, N);
		for (int ns = 0; ns < N; ns++) {
			if (ecgenergy[ns] > max_value) {
				ecgenergy[ns] = max_value;
			}
		}

		// smooth signal in a span of half the minimal search window
		double[] signaltmp = boostSignal(ecgenergy, (int) Math.round(minlag / 2.0));

		// temporary local search window
		double df = minlag;
		int peaksLength = 0;
		double autocorr[] =  autoCorrelation(signaltmp);
		double hrwindow[] = new double[0];
		int[] maxautocorr = {};
		int[] peaks = new int[N];
		// the values of autocorr signal are made non-negative
		for (int i = 0; i < N; i++) {
			if (autocorr[i] < 0) {
				autocorr[i] = 0;
			}
		}
		// calculate the max peaks of autocorr signal and
		// compare with local search window peak locations
		boolean hrpeak = true;
		// At most three passes, with df = minlag, 0.75 and 0.5625 times minlag. Peaks accumulate
		// across passes because peaksLength is never reset.
		while (hrpeak) {
			// apply the filter
			hrwindow = boostSignal(autocorr, df);
			maxautocorr = findPeaks(hrwindow, df);
			// compare found peaks with local HR window
			for (int val : maxautocorr) {
				if (val > minlag && val < maxlag) {
					// limit the amplitude of peaks
					if (hrwindow[val] > 0.1 * max_element(hrwindow, 0, hrwindow.length)) {
						peaks[peaksLength++] = val;
					}
				}
			}
			if (((peaksLength == 0) || (maxautocorr.length < 4)) && (df >= (minlag * 0.75))) {
				df *= 0.75;
			} else {
				hrpeak = false;
			}
		}
		if (peaksLength != 0) {
			// peaks amplitude
			double[] V = new double[peaksLength];
			for (int i = 0; i < peaksLength; i++) {
				V[i] = hrwindow[peaks[i]];
			}
			// Only peaks above 75% of the strongest are kept. All V are positive, so at least the
			// largest passes and signalxtmp[0] is always set.
			double H = 0.75 * max_element(V, 0, V.length);
			int[] signalxtmp = new int[peaksLength];
			int start_index = 0;
			for (int i = 0; i < peaksLength; i++) {
				if (V[i] > H) {
					signalxtmp[start_index++] = peaks[i];
				}
			}
			// heart rate in beats per minute from the lag of the first strong peak
			return Math.round(30000.0f / (signalxtmp[0] + 1));
		}
		return 0;
	}

	// find peaks after sliding max and min filtering
	private static int[] findPeaks(double[] signal, double window) {
		// Half the window, minimum 3 (window 5). E.g. window 124.48 gives 62.
		int quantize_mask = (int)Math.round((window < 5 ? 5 : window) / 2.0);
		int l;
		double[] maxbuf = new double[N];
		for (l = 0; l < quantize_mask - 1; l++) {
			maxbuf[l] = max_element(signal, 0, quantize_mask - 1 + l + 1);
		}
		// A sliding max followed by a sliding min fills narrow dips, so one broad hump yields one
		// maximum.
		for (l = quantize_mask - 1; l < N - (quantize_mask - 1); l++) {
			maxbuf[l] = max_element(signal, l - (quantize_mask - 1), quantize_mask - 1 + l + 1);
		}
		for (l = N - (quantize_mask - 1); l < N; l++) {
			maxbuf[l] = max_element(signal, l - (quantize_mask - 1), N);
		}
		double[] minbuf = new double[N];
		for (l = 0; l < quantize_mask - 1; l++) {
			minbuf[l] = min_element(maxbuf, 0, quantize_mask - 1 + l + 1);
		}
		for (l = quantize_mask - 1; l < N - (quantize_mask - 1); l++) {
			minbuf[l] = min_element(maxbuf, l - (quantize_mask - 1), quantize_mask - 1 + l + 1);
		}
		for (l = N - (quantize_mask - 1); l < N; l++) {
			minbuf[l] = min_element(maxbuf, l - (quantize_mask - 1), N);
		}
		return localMaxima(minbuf);
	}

	/**
	 * Scans [start_index, stop_index). An empty range returns values[start_index], which must be a
	 * valid index.
	 */
	private static double min_element(double[] values, int start_index, int stop_index) {
		int j;
		double temp;
		temp = values[start_index];
		for (j = start_index; j < stop_index; j++) {
			if (values[j] < temp) {
				temp = values[j];
			}
		}
		return temp;
	}

	private static double max_element(double[] values, int start_index, int stop_index) {
		int j;
		double temp;
		temp = values[start_index];
		for (j = start_index; j < stop_index; j++) {
			if (values[j] > temp) {
				temp = values[j];
			}
		}
		return temp;
	}

	/**
	 * flag holds the last rising index, so a flat top is reported at its first sample. Index 0 and
	 * N-1 are never reported.
	 */
	private static int[] localMaxima(double[] signal) {
		int flag = 0;
		int j = 0;
		int array_size = 0;
		int[] peaks = new int[N];
		for (j = 1; j < N - 1; j++) {
			if (signal[j] > signal[j - 1]) {
				flag = j;
			}
			if ((flag > 0) && (signal[j] > signal[j + 1])) {
				peaks[array_size++] = flag;
				flag = 0;
			}
		}
		return Arrays.copyOf(peaks, array_size);
	}

	/**
	 * Unnormalised: lag i sums only N-i products, so values shrink with lag.
	 */
	private static double[] autoCorrelation(double[] signal) {
		double[] ecgautocorr = new double[N];
		for (int i = 0; i < N; i++) {
			double s = 0;
			for (int j = 0; j < N - i; j++) {
				s += signal[j] * signal[j + i];
			}
			ecgautocorr[i] = s;
		}
		return ecgautocorr;
	}

	private static double max_abs_element(double[] values, int start_index, int stop_index) {
		double temp = Math.abs(values[start_index]);
		for (int j = start_index; j < stop_index; ++j) {
			if (Math.abs(values[j]) > temp) {
				temp = Math.abs(values[j]);
			}
		}
		return temp;
	}

	// boost signal for finding short peaks
	// step 1. find MEAN-1(index) in SPAN(nspan) for signal values
	// step 2. find the MAX-1(index) in SPAN(nspan) for signal values
	// step 3. MAX-1(index) = c1 * MAX-1(index) + c2 * MEAN-1(index)
	private static double[] boostSignal(double[] signal, double window) {
		double[] signal_boost = new double[N];
		double c1 = 0.9, c2 = 0.1;
		int L;
		// win_start works out to max(0, L-m), giving a window of L-m..L+m clipped at the ends.
		// E.g. window 62 gives m=31 and 63 samples.
		int m = (int)(window / 2);
		for (L = 0; L < N; L++) {
			int win_start = Math.max(1, (L - m + 1)) - 1;
			int win_end = Math.min(N, (L + m + 1));
			double sum = 0.0;
			for (int w = win_start; w < win_end; w++) {
				sum += signal[w];
			}
			signal_boost[L] = c1 * max_abs_element(signal, win_start, win_end) + c2 * sum / (win_end - win_start);
		}
		return signal_boost;
	}
}
