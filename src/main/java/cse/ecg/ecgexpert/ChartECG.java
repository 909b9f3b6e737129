/*
 * Turns a stream of per-lead 16-bit sample frames into ECG chart series and sample buffers. reset
 * builds the filters and buffers for a mode. updateChart and updateChartCont run the two measured
 * channels and the leads from index 6 through FIR filters into firData, and keep unfiltered copies
 * in rawData. updateChartRaw and updateChartRawCont store unfiltered values only, and with lpf 0
 * filterResp also subtracts a correction computed by the RES and INT filters. Every update derives
 * leads 2 to 5 from the measured channels, notes pacemaker flags in the pacemaker list and starts
 * HeartTask when the buffer position reaches NSAMPLES - 1; the Cont variants wrap the buffers and
 * overwrite the sweep in place, so orderData must run before getData, getViewData and getPmData
 * export them, as saveToDB does, while loadFromDB refills buffers and series from a stored record.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public class ChartECG extends Chart {
	/**
	 * Receives the heart rate that HeartTask computes.
	 */
	private Monitoring monitoring;
	/**
	 * Latest gain-scaled unfiltered values of the two measured channels: index 0 comes from msg
	 * word 1 and index 1 from msg word 0. The derived leads read both, so both must be set earlier
	 * in the same call.
	 */
	private short yRaw[];
	/**
	 * Indices 0 and 1 filter the measured channels, and 2 to 7 filter leads 6 to 11 through
	 * firs[lead - 4]. reset creates them, so it must run before any filtered update.
	 */
	private FIR firs[];
	/**
	 * Latest FIR outputs of the two measured channels, indexed like yRaw.
	 */
	private short filteredSamples[];
	/**
	 * Per-lead INT output indexed by sample position; filterResp fills up to 19 positions ahead of
	 * the current one.
	 */
	private short yRes[][];
	private RES ress[];
	private INT ints[];
	public static final short FIR_LENGTH=90; // number of FIR filter taps, also the sample delay of the filtered output
	/**
	 * Buffer position of the latest pacemaker flag. reset sets it to -200, so the marker test xi
	 * == spikePos + 50 (that is, -150) cannot match the priming calls, whose shifted xi starts at
	 * -90.
	 */
	private int spikePos;
	/**
	 * Number of samples after a pacemaker flag at which PACEMAKER is added to the plotted value.
	 */
	public static final short SPIKE_SAMPLES=50;
	public static final float GAIN=1.3F;
	/**
	 * raw is set for lpf 2 and makes orderData and getData use rawData; resp is set for lpf 0 and
	 * turns on filterResp.
	 */
	boolean raw,resp;
	/**
	 * Newest wrapped buffer position in continuous mode, which orderData reads.
	 */
	private int last;

	/**
	 * Only the two-element arrays, yRes and the empty filter array are made here. reset must still
	 * run to create the filters, the data buffers and the pacemaker list.
	 */
	public ChartECG(Context context, boolean twelve, int speed,
			int type, Monitoring monitoring) {
		super(context, twelve, speed, type);
		this.monitoring = monitoring;
		filteredSamples = new short[2];
		yRaw = new short[2];
		yRes = new short[nleads][RES.IN_LENGTH];
		firs = new FIR[8];
		mChartView.setOnClickListener(null);
	}
	/**
	 * Clears every series, including the extra one at index nleads that filterResp draws into, and
	 * rebuilds the filters and buffers for lpf.
	 */
	public void reset(int mode, int lpf) {
		int i;
		for (i = 0; i < nleads + 1; i++) {
			series[i].clear();
			xyseries[i].clear();
		}
		series[nleads].add(0, 0);
		xyseries[nleads].add(0, 0);
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(MAXDOMAIN);
		// switches min and max values depending on mode
		switch (mode) {
		case 1:
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(minRange);
			break;
		case 2:
			mRenderer.setYAxisMin(12000);
			mRenderer.setYAxisMax(minRange);
			break;
		case 3:
			mRenderer.setYAxisMin(6000);
			mRenderer.setYAxisMax(12000);
			break;
		case 4:
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(6000);
			break;
		// Any mode outside 1 to 4 gets the full range, minRange to MAXRANGE.
		default:
			mRenderer.setYAxisMin(minRange);
			mRenderer.setYAxisMax(MAXRANGE);
			break;
		}
		spikePos = -SPIKE_SAMPLES * 4; // initialize spike position
		pacemaker = new ArrayList<Integer>(); // initialize pacemaker list
		for (i = 0; i < 8; i++) {	// starts 8 FIR filters	
			// Each new filter starts with a zeroed delay line, so its first FIR_LENGTH outputs
			// still mix in zeros.
			firs[i] = new FIR(lpf);
		}
		raw = (lpf == 2);
		resp = (lpf == 0);
		if (resp) { // creates a RES and an INT filter for each lead
			ress = new RES[nleads];
			ints = new INT[nleads];
			for (i = 0; i < nleads; i++) {
				ress[i] = new RES();
				ints[i] = new INT();
			}
			// lpf 0 buffers hold OUT_LENGTH samples because filterResp corrects samples IL_OFFSET
			// positions behind the newest. The last corrected index is then OUT_LENGTH - IL_OFFSET
			// - 1 = 4999.
			firData = new short[nleads][RES.OUT_LENGTH];
			rawData = new short[nleads][RES.OUT_LENGTH];
		} 
		else {
			firData = new short[nleads][NSAMPLES];
			rawData = new short[nleads][NSAMPLES];
		}
		// A new recording starts with last at position 0.
		last = 0;
	}
	
	public boolean isEmpty() { // returns true if data is not available
		return series[0].getItemCount()==0;
	}

	public void orderData() { // reorders the circular buffers so that the sample at last ends up at the end
		short helper[][] = new short[nleads][NSAMPLES];	
		ArrayList<Integer> pmHelper = new ArrayList<Integer>();	
		int i;
		if (raw) { // samples up to last go to the end of helper
			for (i = 0; i < nleads; i++) {
				// With last = 2, elements 0 to 2 land at NSAMPLES-3 to NSAMPLES-1, and elements 3
				// onward fill helper from 0, so the oldest sample comes first.
				System.arraycopy(rawData[i], 0, helper[i], NSAMPLES-last-1, last+1);
				// When last is NSAMPLES - 1 the buffer is already in order, and the first copy
				// moves it whole.
				if (last+1 < NSAMPLES) 	
					System.arraycopy(rawData[i], last+1, helper[i], 0, NSAMPLES-last-1);
			}
			rawData = helper;
		}
		else {
			for (i = 0; i < nleads; i++) {
				System.arraycopy(firData[i], 0, helper[i], NSAMPLES-last-1, last+1);
				if (last+1 < NSAMPLES) 	
					System.arraycopy(firData[i], last+1, helper[i], 0, NSAMPLES-last-1);
			}
			firData = helper;
		}
		// Positions are stored in arrival order with indices that restart at 0 after each wrap.
		// Going back from the newest entry, the first loop skips current-lap entries below it and
		// the second skips previous-lap entries above it. Example: [100, 3000, 4500, 50, 900]
		// keeps [3000, 4500, 50, 900].
		int size = pacemaker.size(); //search last pacemaker position to align
		if (size > 0) {
			int counter = size - 1;
			int lastpm = pacemaker.get(counter);
			counter--;
			while ((counter >= 0) && (pacemaker.get(counter) < lastpm)) {
				counter--;
			}
			while ((counter >= 0) && (pacemaker.get(counter) > lastpm)) {
				counter--;
			}
			for (int j = counter+1; j < size; j++) {
				pmHelper.add(pacemaker.get(j)); //copy pacemaker align with data
			}
			pacemaker = pmHelper;
		}
		// The newest sample now sits at the end, so a repeated call leaves the order as it is.
		last = NSAMPLES - 1;
	}

	/**
	 * Handles one frame in a filtered mode, with xi counting frames from 0. Subtracting FIR_LENGTH
	 * makes the first 90 calls negative, so they only prime the filters. xVal is the time
	 * position: at speed 25, a shifted xi of 100 gives 200.
	 */
	public synchronized void updateChart(byte msg[], int xi) {
		xi -= FIR_LENGTH;
		int i;
		short y=0;
		boolean pm=false;
		double xVal = 2 * xi * speed / 25F;
		for (int lead = 0; lead < nleads; lead++) {
			i = lead;
			// Lead 0 is stored at index 1 and lead 1 at index 0 of every buffer and series; every
			// other lead keeps its index.
			switch(lead) {
			case 0:
				i = 1;
				break;
			case 1:
				i = 0;
				break;
			}
			switch(lead) {
			case 0:
			case 1:
				// Reads word lead*2 big-endian. Its top bit, checked on lead 0 only, flags a
				// pacemaker spike.
				yRaw[i] = (short) ((msg[lead * 2]) << 8 | (msg[lead * 2 + 1] & 0xff));
				if (lead == 0 && (yRaw[i]&0x8000)==0x8000) {
					spikePos =xi;
					pm = true;
				}
				// The shift pair drops bit 15 and sign-extends from bit 14, giving a 15-bit signed
				// value: 0x8005 becomes 5 and 0x4000 becomes -16384.
				yRaw[i] <<= 1;
				yRaw[i] >>= 1;
				// The float product is cast back to short, which truncates toward zero: 7 * 1.3
				// gives 9.
				yRaw[i] *= GAIN; // factor amplification, in ChartECG is 1.3
				if (xi >= 0)
					rawData[i][xi] = yRaw[i];
				filteredSamples[i] = firs[i].getOutputSample(yRaw[i]);
				y = filteredSamples[i];
				// The marker lands SPIKE_SAMPLES calls after the flagged one and stays in firData
				// as part of the sample.
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 2:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[1] - yRaw[0]);
				}
				y = (short) (filteredSamples[1] - filteredSamples[0]);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 3:
				if (xi >= 0) {
					rawData[lead][xi] = (short) ((yRaw[0]+yRaw[1]) / -2);
				}
				y = (short) ((filteredSamples[0]+filteredSamples[1]) / -2);
				// The marker is subtracted here, matching the negation in this lead's formula.
				if (xi == spikePos+SPIKE_SAMPLES)
					y -= PACEMAKER;
				break;
			case 4:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[0]-yRaw[1]/2);
				}
				y = (short) (filteredSamples[0]-filteredSamples[1]/2);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 5:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[1]-yRaw[0]/2);
				}
				y = (short) (filteredSamples[1]-filteredSamples[0]/2);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			default:
				// Leads from 6 on read their own word at (lead - 4) * 2, so lead 6 uses bytes 4
				// and 5 and lead 11 uses bytes 14 and 15. Their top bit is dropped without a flag
				// check.
				y = (short) ((msg[(lead - 4) * 2]) << 8 | (msg[(lead - 4) * 2 + 1] & 0xff));
				y <<= 1;
				y >>= 1;
				y *= GAIN; // factor amplification, in ChartECG is 1.3
				if (xi >= 0) {
					rawData[lead][xi] = y;
				}
				// firs[lead - 4] maps leads 6 to 11 onto filters 2 to 7.
				y = firs[lead - 4].getOutputSample(y);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			}
			// Only non-negative positions are stored. In lpf 0 mode, plotting is left to
			// filterResp, which first subtracts the yRes correction.
			if (xi >= 0) {
				firData[i][xi] = y;
				if (!resp) {
					// Adds the lead's display offset; firData keeps the value without it.
					y += OFFSET[i] * YSCALE;
					// xi * 2 % 5 == 0 holds exactly when xi is a multiple of 5. So xyseries keeps
					// every fifth sample plus the marker sample, while series keeps them all.
					if (xi * 2 % 5 == 0 || xi == spikePos+SPIKE_SAMPLES) {
						xyseries[i].add(xVal, y);
					}
					series[i].add(xVal, y);
				}
			}
		}
		if (xi >= 0) {
			if (pm) {
				pacemaker.add(xi);
				Log.e("pacemaker", ""+xi);
			}
			// Once position NSAMPLES - 1 is stored the buffers are full, and HeartTask computes
			// the heart rate from rawData.
			if (xi == NSAMPLES - 1) {
				new HeartTask().execute();
			}
			// filterResp reads firData[i][xi] for every lead, so it runs only after the loop has
			// written them all.
			if (resp)
				filterResp(xi, spikePos);
			else if (xi * 2 % 5 == 0 && mChartView != null) {
				mChartView.repaint();
			}
		}
	}

	/**
	 * Unfiltered counterpart of updateChart. xi is used unshifted and must lie within 0 to
	 * NSAMPLES - 1, since the array writes are not guarded. A flag on lead 0 adds PACEMAKER to
	 * every lead in that same frame.
	 */
	public synchronized void updateChartRaw(byte[] msg, int xi) {
		short y=0;
		boolean pm=false;
		double xVal = 2 * xi * speed / 25F;
		for (int lead = 0; lead < nleads; lead++) {
			int i=lead;
			switch(lead) {
			case 0:
				i = 1;
				break;
			case 1:
				i = 0;
				break;
			}
			switch(lead) {
			case 0:
			case 1:
				yRaw[i] = (short) ((msg[lead * 2]) << 8 | (msg[lead * 2 + 1] & 0xff));
				if (lead == 0 && (yRaw[i]&0x8000)==0x8000) {
					pm = true;
				}
				yRaw[i] <<= 1;
				yRaw[i] >>= 1;
				yRaw[i] *= GAIN; // factor amplification, in ChartECG is 1.3
				// y carries the marker but yRaw stays unmarked, so the derived leads add it only
				// once.
				y = yRaw[i];
				if (pm) {
					y += PACEMAKER;
				}
				rawData[i][xi] = y;
				break;
			case 2:
				y = (short) (yRaw[1] - yRaw[0]);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 3:
				y = (short) ((yRaw[0]+yRaw[1]) / -2);
				if (pm) {
					y -= PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 4:
				y = (short) (yRaw[0]-yRaw[1]/2);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 5:
				y = (short) (yRaw[1]-yRaw[0]/2);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			default:
				y = (short) ((msg[(lead - 4) * 2]) << 8 | (msg[(lead - 4) * 2 + 1] & 0xff));
				y <<= 1;
				y >>= 1;
				y *= GAIN; // factor amplification, in ChartECG is 1.3
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			}
			// firData receives the same values as rawData, so export gives them whatever the raw
			// flag is.
			firData[i][xi] = y;
			y += OFFSET[i] * YSCALE;
			if (xi * 2 % 5 == 0 || xi == spikePos+SPIKE_SAMPLES) {
				xyseries[i].add(xVal, y);
			}
			series[i].add(xVal, y);
		}
		if (pm) {
			pacemaker.add(xi);
		}
		if (xi == NSAMPLES - 1) {
			new HeartTask().execute();
		}
		if (xi * 2 % 5 == 0 && mChartView != null) {
			mChartView.repaint();
		}
	}
	
	/**
	 * x must advance by one per call from 0 and must not skip a multiple of 20, because yRes for
	 * the next 19 positions is only produced at each multiple of 20.
	 */
	public void filterResp(int x, int spikePos) {
		int i,j;
		// At x = 40, firData[i][40] passes through RES and INT into yRes[i][40], and the 19 zeros
		// fill yRes[i][41] to yRes[i][59]. So RES sees one sample in 20.
		if (x % 20 == 0) { 
			for (i = 0; i < nleads; i++) {
				// every 20th sample goes through both filters, the samples in between feed zeros to the INT filter
				yRes[i][x] = ints[i].getOutputSample(ress[i].getOutputSample(firData[i][x]));
				for (j = 1; j < 20; j++) {
					yRes[i][x + j] = ints[i].getOutputSample((short) 0);
				}
			}
		}
		// The correction lags by IL_OFFSET. At x = 1729, firData[i][0] has yRes[i][1729]
		// subtracted and is plotted at its own time position; nothing is plotted before that.
		if (x >= RES.IL_OFFSET) {
			for (i = 0; i < nleads; i++) {
				firData[i][x - RES.IL_OFFSET] -= yRes[i][x];	
				double xVal = 2 * (x - RES.IL_OFFSET) * speed / 25F;
				short y=(short) (firData[i][x - RES.IL_OFFSET] + (OFFSET[i] * YSCALE));
				// A flag at x - IL_OFFSET - 50 means this sample is the one updateChart marked, so
				// the point is kept in xyseries too.
				if (x % 5 == 0 || pacemaker.contains(x - RES.IL_OFFSET - 50)) {
					this.xyseries[i].add(xVal, y);
					// Lead index 1 also draws yRes itself, raised by its own offset, into the
					// extra series at index nleads.
					if (i == 1)
						xyseries[nleads].add(xVal, yRes[i][x] + OFFSET[i] * YSCALE);
				}
				series[i].add(xVal, y);
				if (i == 1)
					series[nleads].add(xVal, yRes[i][x] + OFFSET[i] * YSCALE);
			}
			if (x * 2 % 5 == 0 && mChartView != null) {
				mChartView.repaint();
			}
		}
	}
	/**
	 * The frame count keeps growing. xi is shifted by FIR_LENGTH and then wrapped into 0 to
	 * NSAMPLES - 1 for the buffers, while xVal comes from the unwrapped count. x stays -1 during
	 * the first sweep and afterwards is the position within the current sweep.
	 */
	synchronized public void updateChartCont(byte msg[], int xi) {
		xi -= FIR_LENGTH;
		int i;
		short y=0;
		boolean pm=false;
		int x=-1;
		double xVal = 2 * xi * speed / 25F;
		if (xVal >= MAXDOMAIN) {
			x = (int) (xVal % MAXDOMAIN);
		}
		if (xi >= NSAMPLES) {
			xi %= NSAMPLES;
		}
		for (int lead = 0; lead < nleads; lead++) {
			i = lead;
			switch(lead) {
			case 0:
				i = 1;
				break;
			case 1:
				i = 0;
				break;
			}
			switch(lead) {
			case 0:
			case 1:
				yRaw[i] = (short) ((msg[lead * 2]) << 8 | (msg[lead * 2 + 1] & 0xff));
				if (lead == 0 && (yRaw[i]&0x8000)==0x8000) {
					// spikePos holds a wrapped position here, like xi.
					spikePos =xi;
					pm = true;
				}
				yRaw[i] <<= 1;
				yRaw[i] >>= 1;
				yRaw[i] *= GAIN; // factor amplification, in ChartECG is 1.3
				if (xi >= 0)
					rawData[i][xi] = yRaw[i];
				filteredSamples[i] = firs[i].getOutputSample(yRaw[i]);
				y = filteredSamples[i];
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 2:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[1] - yRaw[0]);
				}
				y = (short) (filteredSamples[1] - filteredSamples[0]);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 3:
				if (xi >= 0) {
					rawData[lead][xi] = (short) ((yRaw[0]+yRaw[1]) / -2);
				}
				y = (short) ((filteredSamples[0]+filteredSamples[1]) / -2);
				if (xi == spikePos+SPIKE_SAMPLES)
					y -= PACEMAKER;
				break;
			case 4:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[0]-yRaw[1]/2);
				}
				y = (short) (filteredSamples[0]-filteredSamples[1]/2);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			case 5:
				if (xi >= 0) {
					rawData[lead][xi] = (short) (yRaw[1]-yRaw[0]/2);
				}
				y = (short) (filteredSamples[1]-filteredSamples[0]/2);
				if (xi == spikePos+SPIKE_SAMPLES)
					y += PACEMAKER;
				break;
			default:
				y = (short) ((msg[(lead - 4) * 2]) << 8 | (msg[(lead - 4) * 2 + 1] & 0xff));
				y <<= 1;
				y >>= 1;
				y *= GAIN; // factor amplification, in ChartECG is 1.3
				if (xi >= 0) {
					rawData[lead][xi] = y;
				}
				y = firs[lead - 4].getOutputSample(y);
				if (xi == spikePos+SPIKE_SAMPLES) 
					y += PACEMAKER;
				break;
			}
			if (xi >= 0) {
				firData[i][xi] = y;
				// Only every fifth position touches the chart, and series is never written in this
				// mode.
				if (xi*2 % 5 == 0) {
					y += OFFSET[i] * YSCALE;
					// The first sweep appends points; later sweeps rewrite existing points by
					// index, which needs at least one point.
					if (x < 0) {
						xyseries[i].add(xVal, y);
					}
					else if (xyseries[i].getItemCount() > 0) {
						// At the start of each later sweep, points 1 to 20 are reset to the
						// baseline, so the gap ahead of the sweep exists from its first point.
						if (x == 0) {
							for (int j=1; j<=20; j++) {
								xyseries[i].remove(j);
								xyseries[i].add(j, j * 2 * 5 * speed / 25, OFFSET[i] * YSCALE);
							}
						}
						// Point index x / 10 (x / 20 at speed 50, as points lie 10 * speed / 25
						// apart) is rewritten with the new sample, and the point 20 places ahead
						// is reset to the lead's baseline, leaving a blank gap ahead of the sweep.
						// At speed 25, a shifted xi of 5005 gives x = 10, so point 1 becomes
						// (10, y) and point 21 becomes (210, baseline).
						int pos=20+(x*25/speed/2/5);
						if (xyseries[i].getItemCount() > pos) {
							xyseries[i].remove(pos);
							xyseries[i].add(pos, pos*2*5*speed/25, OFFSET[i] * YSCALE);
						}
						xyseries[i].remove(x*25/speed/2/5);
						xyseries[i].add(x*25/speed/2/5, x, y);
					}
				}
			}
		}
		if (xi >= 0) {
			if (pm) {
				pacemaker.add(xi);
			}
			last = xi;
			// With wrapping, HeartTask runs again on each pass through position NSAMPLES - 1.
			if (xi == NSAMPLES - 1) {
				new HeartTask().execute();
			}
			if (xi * 2 % 5 == 0 && mChartView != null) {
				mChartView.repaint();
			}
		}
	}

	/**
	 * Unfiltered continuous mode. It wraps xi like updateChartCont but without the FIR_LENGTH
	 * shift, and writes only rawData. Leads 0 and 1 get the marker SPIKE_SAMPLES positions after
	 * the flag, the other leads in the flagged frame itself.
	 */
	synchronized public void updateChartRawCont(byte msg[], int xi) {
		short y=0;
		boolean pm=false;
		int x=-1;
		double xVal = 2 * xi * speed / 25F;
		if (xVal >= MAXDOMAIN) {
			x = (int) (xVal % MAXDOMAIN);
		}
		if (xi >= NSAMPLES) {
			xi %= NSAMPLES;
		}
		for (int lead = 0; lead < nleads; lead++) {
			int i = lead;
			switch(lead) {
			case 0:
				i = 1;
				break;
			case 1:
				i = 0;
				break;
			}
			switch(lead) {
			case 0:
			case 1:
				yRaw[i] = (short) ((msg[lead * 2]) << 8 | (msg[lead * 2 + 1] & 0xff));
				if (lead == 0 && (yRaw[i]&0x8000)==0x8000) {
					spikePos =xi;
					pm = true;
				}
				yRaw[i] <<= 1;
				yRaw[i] >>= 1;
				yRaw[i] *= GAIN; // factor amplification, in ChartECG is 1.3
				y = yRaw[i];
				if (xi == spikePos+SPIKE_SAMPLES) {
					y += PACEMAKER;
				}
				rawData[i][xi] = y;
				break;
			case 2:
				y = (short) (yRaw[1] - yRaw[0]);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 3:
				y = (short) ((yRaw[0]+yRaw[1]) / -2);
				if (pm) {
					y -= PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 4:
				y = (short) (yRaw[0]-yRaw[1]/2);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			case 5:
				y = (short) (yRaw[1]-yRaw[0]/2);
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			default:
				y = (short) ((msg[(lead - 4) * 2]) << 8 | (msg[(lead - 4) * 2 + 1] & 0xff));
				y <<= 1;
				y >>= 1;
				y *= GAIN; // factor amplification, in ChartECG is 1.3
				if (pm) {
					y += PACEMAKER;
				}
				rawData[lead][xi] = y;
				break;
			}
			if (xi * 2 % 5 == 0) {
				y += OFFSET[i] * YSCALE;
				if (x < 0) {
					xyseries[i].add(xVal, y);
				}
				else if (xyseries[i].getItemCount() > 0) {
					if (x == 0) {
						for (int j=1; j<=20; j++) {
							xyseries[i].remove(j);
							xyseries[i].add(j, j * 2 * 5 * speed / 25, OFFSET[i] * YSCALE);
						}
					}
					int pos=20+(x*25/speed/2/5);
					if (xyseries[i].getItemCount() > pos) {
						xyseries[i].remove(pos);
						xyseries[i].add(pos, pos*2*5*speed/25, OFFSET[i] * YSCALE);
					}
					xyseries[i].remove(x*25/speed/2/5);
					xyseries[i].add(x*25/speed/2/5, x, y);
				}
			}
		}
		if (pm) {
			pacemaker.add(xi);
		}
		last = xi;
		if (xi == NSAMPLES - 1) {
			new HeartTask().execute();
		}
		if (xi * 2 % 5 == 0 && mChartView != null) {
			mChartView.repaint();
		}
	}
	
	/**
	 * Packs one buffer lead after lead, as NSAMPLES little-endian shorts each, so lead k starts at
	 * byte NSAMPLES * 2 * k. raw selects rawData; otherwise firData is used.
	 */
	public byte[] getData() {
		byte[] data = new byte[nleads*NSAMPLES*2];
		
		if (raw) {
			for (int i = 0; i < nleads; i++) {
				// Each wrap covers one lead's byte range, and asShortBuffer starts at that offset.
				ByteBuffer.wrap(data, NSAMPLES*2*i, NSAMPLES*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(rawData[i]);
			}
		}
		else {
			if (resp) {
				for (int i = 0; i < nleads; i++) {
					// lpf 0 buffers are OUT_LENGTH long, so only their first NSAMPLES samples are
					// copied. The whole array would overflow the NSAMPLES-short view.
					ByteBuffer.wrap(data, NSAMPLES*2*i, NSAMPLES*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(Arrays.copyOf(firData[i], NSAMPLES));
				}
			}
			else {
				for (int i = 0; i < nleads; i++) {
					ByteBuffer.wrap(data, NSAMPLES*2*i, NSAMPLES*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(firData[i]);
				}
			}
		}
		return data;
	}
	
	/**
	 * Builds 1000 display points per lead as little-endian shorts that already include each lead's
	 * offset. Continuous mode takes every fifth buffer sample, index i * 5 up to 4995, so the
	 * buffer needs at least 4996 samples. Otherwise it copies the y values of the first 1000
	 * xyseries points.
	 */
	public byte[] getViewData() {
		int j;
		short viewData[][] = new short[nleads][1000];
		byte[] data = new byte[nleads*1000*2];
		if (Monitoring.continuous) {
			if (raw) {
				for (j = 0; j < nleads; j++) {
					for (int i = 0; i < 1000; i++) {
						viewData[j][i] = (short) (rawData[j][i*5] + OFFSET[j] * YSCALE);
					}
					ByteBuffer.wrap(data, 1000*2*j, 1000*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(viewData[j]);
				}
			}
			else {
				for (j = 0; j < nleads; j++) {
					for (int i = 0; i < 1000; i++) {
						viewData[j][i] = (short) (firData[j][i*5] + OFFSET[j] * YSCALE);
					}
					ByteBuffer.wrap(data, 1000*2*j, 1000*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(viewData[j]);
				}
			}
		}
		else {
			for (j = 0; j < nleads; j++) {
				for (int i = 0; i < 1000; i++) {
					viewData[j][i] = (short) xyseries[j].getY(i); //takes the values of the displayed series
				}
				ByteBuffer.wrap(data, 1000*2*j, 1000*2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(viewData[j]);
			}
		}
		return data;
	}
	
	/**
	 * Writes the pacemaker positions as 4-byte little-endian ints in list order; an empty list
	 * gives an empty array.
	 */
	public byte[] getPmData() {
		int data[] = new int[pacemaker.size()];
		for (int i = 0; i < pacemaker.size(); i++) {
			data[i] = pacemaker.get(i);
		}
		ByteBuffer buffer = ByteBuffer.allocate(pacemaker.size()*4);
		buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().put(data);
		return buffer.array();
	}
	
	public boolean saveToDB(Database db, int heartrate) {
		boolean result = false;
		// Saves only a completed recording: lead 0's full series holds exactly 5000 points, or, in
		// continuous mode, which draws the displayed series alone, the buffers have filled, as the
		// stop waits for the first heart rate. Otherwise nothing is written and false is returned.
		if (series[0].getItemCount() == NSAMPLES || Monitoring.continuous) {
			// The circular buffers of continuous mode are put in order first, as for a report.
			if (Monitoring.continuous)
				orderData();
			// getData runs after orderData, so in continuous mode the saved samples begin with the
			// oldest one.
			result = db.addEcg(nleads, NSAMPLES, FREQUENCY, heartrate, getData(), getPmData(), getViewData());
		}
		return result;
	}
	
	/**
	 * Rebuilds buffers, series and the pacemaker list from the first row of db.getEcg() and
	 * returns its heart rate; at least one row is expected. Columns 1 to 4 give the lead count,
	 * samples per lead, x step between series points and heart rate. Blobs 5, 6 and 7 use the
	 * layouts of getData, getPmData and getViewData.
	 */
	public int loadFromDB(Database db) {
		firData = new short[nleads][NSAMPLES];
		rawData = new short[nleads][NSAMPLES];
		pacemaker = new ArrayList<Integer>();
		Cursor c = db.getEcg();
		c.moveToFirst();
		// This local nleads shadows the field, so the loops follow the stored count. That count
		// must not exceed the chart's series, and the stored sample count must not exceed
		// NSAMPLES.
		int nleads = c.getInt(1);
		int param = c.getInt(2);
		int speed = c.getInt(3);
		int heart = c.getInt(4);
		byte wfData[] = c.getBlob(5);
		short wfs[] = new short[wfData.length/2];
		ByteBuffer.wrap(wfData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(wfs);
		int counter=0;
		for (int i = 0; i < nleads; i++) {
			for (int j = 0; j < param; j++) {
				series[i].add(j*speed, wfs[counter] + OFFSET[i] * YSCALE);
				// Both buffers get the same stored values, so a later getData returns them
				// whatever the raw flag is.
				firData[i][j] = wfs[counter];
				rawData[i][j] = wfs[counter];
				counter++;
			}
		}
		wfData = c.getBlob(7);
		wfs = new short[wfData.length/2];
		ByteBuffer.wrap(wfData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(wfs);
		// The view blob's length sets its points per lead; the points are placed 10 apart on the x
		// axis.
		param = wfs.length/nleads;
		counter = 0;
		for (int i = 0; i < nleads; i++) {
			for (int j = 0; j < param; j++) {
				// These values already include the lead offset, so none is added.
				xyseries[i].add(j*2*5, wfs[counter]);
				counter++;
			}
		}
		wfData = c.getBlob(6);
		int pmData[] = new int[wfData.length/4];
		ByteBuffer.wrap(wfData).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pmData);
		for (int i : pmData) {
			pacemaker.add(i);
		}
		c.close();
		return heart;
	}
	
	/**
	 * When enabled, panning and zooming are limited to x from 0 to 20200 at speed 50, or to
	 * MAXDOMAIN otherwise, and to y from MINRANGE to MAXRANGE.
	 */
	public void enableZoom(boolean enable) {
		mRenderer.setPanEnabled(enable, enable);
		mRenderer.setZoomEnabled(enable, enable);
		if (enable) {
			if (speed == 50) {
				mRenderer.setPanLimits(new double[] { 0, 20200, MINRANGE,
						MAXRANGE });
				mRenderer.setZoomLimits(new double[] { 0, 20200, MINRANGE,
						MAXRANGE });
			} else {
				mRenderer.setPanLimits(new double[] { 0, MAXDOMAIN, MINRANGE,
						MAXRANGE });
				mRenderer.setZoomLimits(new double[] { 0, MAXDOMAIN, MINRANGE,
						MAXRANGE });
			}
		}
	}

	/***
	 * Finite Impulse Response (FIR) filter with 90 taps.
	 * 
	 */
	public class FIR {

		/**
		 * Refers to one of the three coefficient arrays below.
		 */
		private double impulseResponse[];
		/**
		 * Ring of the last length inputs; count is the slot the next input overwrites.
		 */
		private double delayLine[];
		private int count, length;

		/***
		 * Creates an FIR filter with one of three coefficient sets.
		 * 
		 * @param lpf 0 selects coefs40, 1 selects coefs80, any other value coefs150.
		 * 
		 */
		public FIR(int lpf) {
			length = FIR_LENGTH; //number of filter taps 
			count = 0;
			delayLine = new double[length];
			// The coefficient arrays are instance fields, and Java runs field initializers before
			// the constructor body, so they are already filled here even though they are declared
			// later.
			if (lpf == 0)
				impulseResponse = coefs40;
			else if (lpf == 1)
				impulseResponse = coefs80;
			else 
				impulseResponse = coefs150;
		}

		/***
		 * This method is used to feed a sample to the FIR object an obtain the calculated output sample.
		 * It is used in filtering in real time.
		 * 
		 * @param inputSample One sample of the original signal.
		 * 
		 * @return Equivalent sample of the filtered output signal.
		 */
		public short getOutputSample(short inputSample) {
			int n, i;
			double result = 0;
			// The newest input replaces the oldest slot. The loop then walks back through the
			// ring, so coefficient n multiplies the input from n calls earlier.
			this.delayLine[count] = inputSample;
			i = count;
			for (n = 0; n < length; n++) {
				result += impulseResponse[n] * delayLine[i--];
				if (i < 0)
					i = length - 1;
			}
			count++;
			if (count >= length) {
				count = 0;
			}
			// Math.round returns a long, and the cast keeps its low 16 bits.
			return (short) Math.round(result);
		}
		/**
		 * Symmetric about a central peak, apart from the last digits of the final entry; only the
		 * first FIR_LENGTH entries are read.
		 */
		private double coefs40[] = { 

				-0.000266263,
				0.0000053483,
				0.0003042345,
				0.0005766749,
				0.0007570480,
				0.0007759829,
				0.0005787365,
				0.0001505745,
				-0.0004594072,
				-0.0011275065,
				-0.0016678282,
				-0.0018719841,
				-0.0015707341,
				-0.0007022933,
				0.0006347817,
				0.0021667059,
				0.0034828234,
				0.0041282031,
				0.0037337647,
				0.0021512784,
				-0.0004480638,
				-0.0035500563,
				-0.0063721006,
				-0.0080339880,
				-0.0077935882,
				-0.0052912082,
				-0.0007336812,
				0.0050456149,
				0.0106905173,
				0.0145904375,
				0.0152693459,
				0.0118122849,
				0.0042242100,
				-0.0063811981,
				-0.0178352927,
				-0.0272315076,
				-0.0314637909,
				-0.0278861022,
				-0.0149535220,
				0.0073030326,
				0.0370901697,
				0.0710181148,
				0.1046084931,
				0.1330556178,
				0.1520928043,
				0.1587866331,
				0.1520928043,
				0.1330556178,
				0.1046084931,
				0.0710181148,
				0.0370901697,
				0.0073030326,
				-0.0149535220,
				-0.0278861022,
				-0.0314637909,
				-0.0272315076,
				-0.0178352927,
				-0.0063811981,
				0.0042242100,
				0.0118122849,
				0.0152693459,
				0.0145904375,
				0.0106905173,
				0.0050456149,
				-0.0007336812,
				-0.0052912082,
				-0.0077935882,
				-0.0080339880,
				-0.0063721006,
				-0.0035500563,
				-0.0004480638,
				0.0021512784,
				0.0037337647,
				0.0041282031,
				0.0034828234,
				0.0021667059,
				0.0006347817,
				-0.0007022933,
				-0.0015707341,
				-0.0018719841,
				-0.0016678282,
				-0.0011275065,
				-0.0004594072,
				0.0001505745,
				0.0005787365,
				0.0007759829,
				0.0007570480,
				0.0005766749,
				0.0003042345,
				-0.00026091469999999997
		};

		/**
		 * Selected by lpf 1; symmetric about its central peak like the other sets.
		 */
		private double coefs80[] = {
				0.0005080703,
				0.0000681640,
				-0.0004833293,
				-0.0006473370,
				-0.0001886397,
				0.0005840066,
				0.0009598893,
				0.0004217700,
				-0.0007440561,
				-0.0014805548,
				-0.0008484119,
				0.0009049684,
				0.0022287591,
				0.0015562954,
				-0.0009846327,
				-0.0032053982,
				-0.0026378314,
				0.0008767204,
				0.0043912649,
				0.0041906506,
				-0.0004482847,
				-0.0057472398,
				-0.0063236913,
				-0.0004677822,
				0.0072162914,
				0.0091743270,
				0.0020926021,
				-0.0087271626,
				-0.0129490127,
				-0.0047506755,
				0.0101994558,
				0.0180205395,
				0.0089966780,
				-0.0115496925,
				-0.0251865202,
				-0.0159812274,
				0.0126978223,
				0.0365072549,
				0.0287691961,
				-0.0135736085,
				-0.0591486185,
				-0.0596031163,
				0.0141223157,
				0.1437666023,
				0.2679193383,
				0.3190076813,
				0.2679193383,
				0.1437666023,
				0.0141223157,
				-0.0596031163,
				-0.0591486185,
				-0.0135736085,
				0.0287691961,
				0.0365072549,
				0.0126978223,
				-0.0159812274,
				-0.0251865202,
				-0.0115496925,
				0.0089966780,
				0.0180205395,
				0.0101994558,
				-0.0047506755,
				-0.0129490127,
				-0.0087271626,
				0.0020926021,
				0.0091743270,
				0.0072162914,
				-0.0004677822,
				-0.0063236913,
				-0.0057472398,
				-0.0004482847,
				0.0041906506,
				0.0043912649,
				0.0008767204,
				-0.0026378314,
				-0.0032053982,
				-0.0009846327,
				0.0015562954,
				0.0022287591,
				0.0009049684,
				-0.0008484119,
				-0.0014805548,
				-0.0007440561,
				0.0004217700,
				0.0009598893,
				0.0005840066,
				-0.0001886397,
				-0.0006473370,
				-0.0004833293,
				0.0000681640,
				0.0005080703
		};


		private double coefs150[] = {
				0.0000778017,
				0.0005268396,
				-0.0004297018,
				-0.0003257304,
				0.0007438774,
				-0.0001048616,
				-0.0008845254,
				0.0007582530,
				0.0006331706,
				-0.0014500932,
				0.0001827289,
				0.0017847682,
				-0.0014900491,
				-0.0012888572,
				0.0028289173,
				-0.0003020971,
				-0.0034101760,
				0.0027337916,
				0.0024295033,
				-0.0050977743,
				0.0004486151,
				0.0060317702,
				-0.0046595935,
				-0.0042738789,
				0.0086278596,
				-0.0006046223,
				-0.0101527213,
				0.0076113107,
				0.0072597202,
				-0.0142273253,
				0.0007512872,
				0.0169695623,
				-0.0124795577,
				-0.0125311182,
				0.0242012350,
				-0.0008708903,
				-0.0303766161,
				0.0224679308,
				0.0245222812,
				-0.0487042436,
				0.0009489735,
				0.0739948648,
				-0.0624877740,
				-0.0922970924,
				0.3025460211,
				0.5987364327,
				0.3025460211,
				-0.0922970924,
				-0.0624877740,
				0.0739948648,
				0.0009489735,
				-0.0487042436,
				0.0245222812,
				0.0224679308,
				-0.0303766161,
				-0.0008708903,
				0.0242012350,
				-0.0125311182,
				-0.0124795577,
				0.0169695623,
				0.0007512872,
				-0.0142273253,
				0.0072597202,
				0.0076113107,
				-0.0101527213,
				-0.0006046223,
				0.0086278596,
				-0.0042738789,
				-0.0046595935,
				0.0060317702,
				0.0004486151,
				-0.0050977743,
				0.0024295033,
				0.0027337916,
				-0.0034101760,
				-0.0003020971,
				0.0028289173,
				-0.0012888572,
				-0.0014900491,
				0.0017847682,
				0.0001827289,
				-0.0014500932,
				0.0006331706,
				0.0007582530,
				-0.0008845254,
				-0.0001048616,
				0.0007438774,
				-0.0003257304,
				-0.0004297018,
				0.0005268396,
				0.0000778017
		};
	}

	/**
	 * Computes the heart rate off the UI thread from rawData and the pacemaker list, then hands it
	 * to monitoring on the UI thread.
	 */
	private class HeartTask extends AsyncTask<Void,Void,Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Continuous mode goes on writing the buffers and the list in the synchronized updates.
			synchronized (ChartECG.this) {
				return new Annotation().getHR(nleads, NSAMPLES, rawData, pacemaker);
			}
		}
		@Override
		protected void onPostExecute(Integer result) {
			monitoring.setHeartRate(result);
		}
	}

	/**
	 * Same ring-buffer filter as FIR with its own coefficients; filterResp calls it once every 20
	 * samples.
	 */
	public class RES {

		private double impulseResponse[];
		private double delayLine[];
		private int count, length;
		public static final int IN_LENGTH = 6749; // length of the yRes buffers
		public static final int OUT_LENGTH = 6729; // length of the data buffers in respiration mode
		public static final int IL_OFFSET = 1729; // delay between a sample and its filtered correction

		public RES() {
			impulseResponse = coefs;
			// length is one less than the coefficient count, so the loop reads coefs[0] to
			// coefs[length - 1].
			length = impulseResponse.length - 1;
			count=0;
			delayLine = new double[length];
		}

		public short getOutputSample(short inputSample) {
			int n, i;
			double output = 0;

			delayLine[count] = inputSample;
			i = count;
			for (n = 0; n < length; n++) {
				output += impulseResponse[n] * delayLine[i--];
				if (i < 0)
					i = length - 1;
			}
			count++;
			if (count >= length)
				count = 0;
			return (short) Math.round(output);
		}

		/**
		 * Symmetric about its two equal central values.
		 */
		private double coefs[] = { 
				0.0001239558,
				0.0000607807,
				-0.0000077692,
				-0.0000799224,
				-0.0001535804,
				-0.0002262136,
				-0.0002947935,
				-0.0003557808,
				-0.0004051873,
				-0.0004387218,
				-0.0004520231,
				-0.0004409718,
				-0.0004020673,
				-0.0003328427,
				-0.0002322850,
				-0.0001012245,
				0.0000573501,
				0.0002380899,
				0.0004332328,
				0.0006327288,
				0.0008245614,
				0.0009952672,
				0.0011306452,
				0.0012166269,
				0.0012402639,
				0.0011907781,
				0.0010606039,
				0.0008463479,
				0.0005495890,
				0.0001774406,
				-0.0002571888,
				-0.0007356922,
				-0.0012342504,
				-0.0017247201,
				-0.0021759081,
				-0.0025551902,
				-0.0028304051,
				-0.0029719303,
				-0.0029548250,
				-0.0027609107,
				-0.0023806531,
				-0.0018147068,
				-0.0010749956,
				-0.0001852171,
				0.0008193131,
				0.0018925295,
				0.0029792108,
				0.0040172708,
				0.0049406732,
				0.0056828566,
				0.0061805152,
				0.0063775512,
				0.0062289898,
				0.0057046347,
				0.0047922435,
				0.0035000119,
				0.0018581787,
				-0.0000803945,
				-0.0022407766,
				-0.0045276989,
				-0.0068284548,
				-0.0090168931,
				-0.0109583669,
				-0.0125154459,
				-0.0135541467,
				-0.0139503994,
				-0.0135964418,
				-0.0124068236,
				-0.0103237069,
				-0.0073211746,
				-0.0034082943,
				0.0013692601,
				0.0069291636,
				0.0131540327,
				0.0198946356,
				0.0269746252,
				0.0341966171,
				0.0413493703,
				0.0482157675,
				0.0545812472,
				0.0602423113,
				0.0650147250,
				0.0687410307,
				0.0712970310,
				0.0725969360,
				0.0725969360,
				0.0712970310,
				0.0687410307,
				0.0650147250,
				0.0602423113,
				0.0545812472,
				0.0482157675,
				0.0413493703,
				0.0341966171,
				0.0269746252,
				0.0198946356,
				0.0131540327,
				0.0069291636,
				0.0013692601,
				-0.0034082943,
				-0.0073211746,
				-0.0103237069,
				-0.0124068236,
				-0.0135964418,
				-0.0139503994,
				-0.0135541467,
				-0.0125154459,
				-0.0109583669,
				-0.0090168931,
				-0.0068284548,
				-0.0045276989,
				-0.0022407766,
				-0.0000803945,
				0.0018581787,
				0.0035000119,
				0.0047922435,
				0.0057046347,
				0.0062289898,
				0.0063775512,
				0.0061805152,
				0.0056828566,
				0.0049406732,
				0.0040172708,
				0.0029792108,
				0.0018925295,
				0.0008193131,
				-0.0001852171,
				-0.0010749956,
				-0.0018147068,
				-0.0023806531,
				-0.0027609107,
				-0.0029548250,
				-0.0029719303,
				-0.0028304051,
				-0.0025551902,
				-0.0021759081,
				-0.0017247201,
				-0.0012342504,
				-0.0007356922,
				-0.0002571888,
				0.0001774406,
				0.0005495890,
				0.0008463479,
				0.0010606039,
				0.0011907781,
				0.0012402639,
				0.0012166269,
				0.0011306452,
				0.0009952672,
				0.0008245614,
				0.0006327288,
				0.0004332328,
				0.0002380899,
				0.0000573501,
				-0.0001012245,
				-0.0002322850,
				-0.0003328427,
				-0.0004020673,
				-0.0004409718,
				-0.0004520231,
				-0.0004387218,
				-0.0004051873,
				-0.0003557808,
				-0.0002947935,
				-0.0002262136,
				-0.0001535804,
				-0.0000799224,
				-0.0000077692,
				0.0000607807,
				0.0001239558
		};

	}
	/**
	 * Same ring-buffer filter again. filterResp feeds it one RES output followed by 19 zeros, so
	 * the outputs between two RES values come from those sparse inputs alone.
	 */
	public class INT {

		private double impulseResponse[];
		private double delayLine[];
		private int count, length;

		public INT() {
			impulseResponse = coefs;
			this.length = impulseResponse.length - 1;
			this.count = 0;
			delayLine = new double[length];
		}

		public short getOutputSample(short inputSample) {
			int n, i;
			double result = 0;
			this.delayLine[count] = inputSample;
			i = count;
			for (n = 0; n < this.length; n++) {
				result += impulseResponse[n] * this.delayLine[i--];
				if (i < 0)
					i = length - 1;
			}
			this.count++;
			if (this.count >= length)
				this.count = 0;
			return (short) Math.round(result);
		}

		/**
		 * Rises from 0 at index 19 to 1.0 at index 39 and falls back to 0 at index 59, with small
		 * negative tails on both sides.
		 */
		private double coefs[] = {
				-0.0083125000,
				-0.0165000000,
				-0.0244375000,
				-0.0320000000,
				-0.0390625000,
				-0.0455000000,
				-0.0511875000,
				-0.0560000000,
				-0.0598125000,
				-0.0625000000,
				-0.0639375000,
				-0.0640000000,
				-0.0625625000,
				-0.0595000000,
				-0.0546875000,
				-0.0480000000,
				-0.0393125000,
				-0.0285000000,
				-0.0154375000,
				0.0000000000,
				0.0511875000,
				0.1045000000,
				0.1595625000,
				0.2160000000,
				0.2734375000,
				0.3315000000,
				0.3898125000,
				0.4480000000,
				0.5056875000,
				0.5625000000,
				0.6180625000,
				0.6720000000,
				0.7239375000,
				0.7735000000,
				0.8203125000,
				0.8640000000,
				0.9041875000,
				0.9405000000,
				0.9725625000,
				1.0000000000,
				0.9725625000,
				0.9405000000,
				0.9041875000,
				0.8640000000,
				0.8203125000,
				0.7735000000,
				0.7239375000,
				0.6720000000,
				0.6180625000,
				0.5625000000,
				0.5056875000,
				0.4480000000,
				0.3898125000,
				0.3315000000,
				0.2734375000,
				0.2160000000,
				0.1595625000,
				0.1045000000,
				0.0511875000,
				-0.0000000000,
				-0.0154375000,
				-0.0285000000,
				-0.0393125000,
				-0.0480000000,
				-0.0546875000,
				-0.0595000000,
				-0.0625625000,
				-0.0640000000,
				-0.0639375000,
				-0.0625000000,
				-0.0598125000,
				-0.0560000000,
				-0.0511875000,
				-0.0455000000,
				-0.0390625000,
				-0.0320000000,
				-0.0244375000,
				-0.0165000000,
				-0.0083125000
		};
	}
}
