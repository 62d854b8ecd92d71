// Stand-in for com.jiamm.bluetooth.MeasureDevice of the jiamm measuring SDK (not served by any
// registry). Decodes the distance readings MeasUtility hands to MeasCallback.GetResult.
package com.jiamm.bluetooth;

public class MeasureDevice {

    /** Length of one reading: a 4-byte big-endian signed distance in millimetres. */
    static final int READING_LENGTH = 4;

    private static final MeasureDevice INSTANCE = new MeasureDevice();

    public static MeasureDevice getInstance() {
        return INSTANCE;
    }

    /**
     * The distance in millimetres carried by one reading, e.g. {0, 0, 0x0D, 0x05} gives 3333.
     * -1 for null or a reading shorter than 4 bytes.
     */
    public int GetDistanceResult(byte[] data) {
        if (data == null || data.length < READING_LENGTH) {
            return -1;
        }
        return ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    }

    /** The reading for a distance, in the layout GetDistanceResult reads. */
    static byte[] encode(int millimetres) {
        return new byte[]{
                (byte) (millimetres >>> 24), (byte) (millimetres >>> 16),
                (byte) (millimetres >>> 8), (byte) millimetres};
    }
}
